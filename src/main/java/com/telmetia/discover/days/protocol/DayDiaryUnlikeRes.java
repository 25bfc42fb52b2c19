/*
 * Immutable protobuf response holding one string, Msg, at tag 1, plus any unrecognised fields kept
 * as raw bytes. ADAPTER.decode reads tags into a Builder and builds the message. ADAPTER.encode
 * writes Msg and then the stored unknown bytes, and encodedSize adds up the same two parts so the
 * length prefix matches what is written.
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

public final class DayDiaryUnlikeRes extends Message<DayDiaryUnlikeRes, DayDiaryUnlikeRes.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<DayDiaryUnlikeRes> ADAPTER = new ProtoAdapter_DayDiaryUnlikeRes();

  /**
   * build does not fall back to this value: a Msg left unset stays null, is omitted on the wire
   * and is dropped from toString.
   */
  public static final String DEFAULT_MSG = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String Msg;

  public DayDiaryUnlikeRes(String Msg) {
    this(Msg, ByteString.EMPTY);
  }

  public DayDiaryUnlikeRes(String Msg, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.Msg = Msg;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.Msg = Msg;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayDiaryUnlikeRes)) return false;
    DayDiaryUnlikeRes o = (DayDiaryUnlikeRes) other;
    // Two responses are equal only when Msg and the unknown bytes both match; a null Msg equals
    // only another null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Msg, o.Msg);
  }

  @Override
  public int hashCode() {
    // 0 marks the inherited cache as empty. The hash is built once, as the unknown bytes' hash
    // times 37 plus the Msg hash, and reused after that.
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
    // With Msg "ok" the builder holds ", Msg=ok", and its first two characters give way to the
    // prefix, yielding "DayDiaryUnlikeRes{Msg=ok}".
    return builder.replace(0, 2, "DayDiaryUnlikeRes{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayDiaryUnlikeRes, Builder> {
    public String Msg;

    public Builder Msg(String Msg) {
      this.Msg = Msg;
      return this;
    }

    @Override
    public DayDiaryUnlikeRes build() {
      return new DayDiaryUnlikeRes(Msg, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayDiaryUnlikeRes extends ProtoAdapter<DayDiaryUnlikeRes> {
    public ProtoAdapter_DayDiaryUnlikeRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DayDiaryUnlikeRes.class);
    }

    @Override
    public int encodedSize(DayDiaryUnlikeRes value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.Msg)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayDiaryUnlikeRes value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.Msg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayDiaryUnlikeRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.Msg(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Fields with unknown tags are read with the raw adapter for their wire type and kept,
            // so they survive a later encode.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public DayDiaryUnlikeRes redact(DayDiaryUnlikeRes value) {
      // Only the unknown fields are removed; Msg is copied as it is.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
