/*
 * Holds an immutable protobuf message with one string, Msg, under tag 1, along with a Builder and
 * a nested Wire ProtoAdapter that turns it into bytes and back. Decoding reads tags into the
 * Builder, and encoding writes Msg and then the unknown bytes retained from decoding.
 */
package com.telmetia.discover.days.protocol;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class DayDeleteDiaryRes extends Message<DayDeleteDiaryRes, DayDeleteDiaryRes.Builder> {
  /**
   * The constructors pass this adapter to Message, which ties each instance to its own serializer.
   */
  public static final ProtoAdapter<DayDeleteDiaryRes> ADAPTER = new ProtoAdapter_DayDeleteDiaryRes();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MSG = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String Msg;

  public DayDeleteDiaryRes(String Msg) {
    this(Msg, ByteString.EMPTY);
  }

  public DayDeleteDiaryRes(String Msg, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.Msg = Msg;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Copying the unknown fields here lets a message rebuilt from the Builder keep data this type
    // does not model.
    builder.Msg = Msg;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayDeleteDiaryRes)) return false;
    DayDeleteDiaryRes o = (DayDeleteDiaryRes) other;
    // Two responses are equal only when both their unknown fields and their Msg match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Msg, o.Msg);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 standing for not computed yet.
    // A null Msg adds 0, so the hash becomes the unknown-field hash times 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (Msg != null ? Msg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (Msg != null) builder.append(", Msg=").append(Msg);
    // replace(0, 2, ...) swaps the leading ", " for the prefix, so Msg "done" gives
    // "DayDeleteDiaryRes{Msg=done}". An empty builder has its end index clamped, which yields
    // "DayDeleteDiaryRes{}".
    return builder.replace(0, 2, "DayDeleteDiaryRes{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayDeleteDiaryRes, Builder> {
    public String Msg;

    public Builder() {
    }

    public Builder Msg(String Msg) {
      this.Msg = Msg;
      return this;
    }

    @Override
    public DayDeleteDiaryRes build() {
      return new DayDeleteDiaryRes(Msg, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayDeleteDiaryRes extends ProtoAdapter<DayDeleteDiaryRes> {
    public ProtoAdapter_DayDeleteDiaryRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DayDeleteDiaryRes.class);
    }

    @Override
    public int encodedSize(DayDeleteDiaryRes value) {
      // The size must equal what encode writes: the tagged Msg plus the raw unknown-field bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.Msg)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayDeleteDiaryRes value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.Msg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayDeleteDiaryRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop stops when nextTag returns -1. Tags other than 1 are decoded by their wire
      // encoding and stored, so they are written back on encode.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.Msg(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public DayDeleteDiaryRes redact(DayDeleteDiaryRes value) {
      // Msg is kept, and only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
