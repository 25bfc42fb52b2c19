/*
 * Represents an immutable single-string protocol buffer message on the Wire runtime, with a
 * Builder for construction and a nested adapter for the wire format. Decoding reads tag 1 into the
 * Builder and keeps any other tag as raw unknown bytes. Encoding writes the string followed by
 * those bytes, so unread data survives a round trip.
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

public final class DayUnFollowRes extends Message<DayUnFollowRes, DayUnFollowRes.Builder> {
  public static final ProtoAdapter<DayUnFollowRes> ADAPTER = new ProtoAdapter_DayUnFollowRes();

  private static final long serialVersionUID = 0L;

  /**
   * Not applied on construction or decode; an absent Msg stays null.
   */
  public static final String DEFAULT_MSG = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String Msg;

  public DayUnFollowRes(String Msg) {
    this(Msg, ByteString.EMPTY);
  }

  public DayUnFollowRes(String Msg, ByteString unknownFields) {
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
    if (!(other instanceof DayUnFollowRes)) return false;
    DayUnFollowRes o = (DayUnFollowRes) other;
    // Unknown bytes count toward equality as well as Msg.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Msg, o.Msg);
  }

  @Override
  public int hashCode() {
    // Computed once and cached in the inherited field; 0 marks it as not computed, so a true hash
    // of 0 is recomputed on each call.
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
    // Strips the leading comma and space of the first field; when Msg is null the builder is empty
    // and the result is DayUnFollowRes{}.
    return builder.replace(0, 2, "DayUnFollowRes{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayUnFollowRes, Builder> {
    public String Msg;

    public Builder() {
    }

    public Builder Msg(String Msg) {
      this.Msg = Msg;
      return this;
    }

    @Override
    public DayUnFollowRes build() {
      return new DayUnFollowRes(Msg, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayUnFollowRes extends ProtoAdapter<DayUnFollowRes> {
    public ProtoAdapter_DayUnFollowRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DayUnFollowRes.class);
    }

    @Override
    public int encodedSize(DayUnFollowRes value) {
      // A null Msg contributes 0 bytes, matching encode, which writes nothing for it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.Msg)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayUnFollowRes value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.Msg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayUnFollowRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag reports -1 at the message end; a repeated tag 1 overwrites, so the
      // last Msg wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.Msg(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are decoded with their own encoding and stored raw so encode can
            // write them back.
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
    public DayUnFollowRes redact(DayUnFollowRes value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are removed; Msg is kept because it carries no redaction marker.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
