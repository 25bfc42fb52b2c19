/*
 * Holds an immutable protobuf message with a single string, Msg, under tag 1, with a Builder for
 * copies and a nested Wire ProtoAdapter for the wire form. Parsing fills the Builder and builds
 * the message. Writing emits Msg followed by the unknown-field bytes kept from parsing.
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

public final class DayDelNoticeRes extends Message<DayDelNoticeRes, DayDelNoticeRes.Builder> {
  /**
   * Every instance receives this adapter through the Message constructor.
   */
  public static final ProtoAdapter<DayDelNoticeRes> ADAPTER = new ProtoAdapter_DayDelNoticeRes();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MSG = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String Msg;

  public DayDelNoticeRes(String Msg) {
    this(Msg, ByteString.EMPTY);
  }

  public DayDelNoticeRes(String Msg, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.Msg = Msg;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The unknown fields are carried into the Builder, so building from it round-trips them.
    builder.Msg = Msg;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayDelNoticeRes)) return false;
    DayDelNoticeRes o = (DayDelNoticeRes) other;
    // Equality compares the unknown fields first, so differing unrecognized data makes two
    // messages unequal even when Msg matches.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Msg, o.Msg);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, and a computed value of 0 looks
    // uncomputed, so it is redone on each call. A null Msg contributes 0, which leaves the
    // unknown-field hash times 37.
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
    // Dropping the first two characters removes the leading ", ", so Msg "ok" prints
    // "DayDelNoticeRes{Msg=ok}". A null Msg leaves the builder empty, the end index is clamped,
    // and the result is "DayDelNoticeRes{}".
    return builder.replace(0, 2, "DayDelNoticeRes{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayDelNoticeRes, Builder> {
    public String Msg;

    public Builder() {
    }

    public Builder Msg(String Msg) {
      this.Msg = Msg;
      return this;
    }

    @Override
    public DayDelNoticeRes build() {
      return new DayDelNoticeRes(Msg, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayDelNoticeRes extends ProtoAdapter<DayDelNoticeRes> {
    public ProtoAdapter_DayDelNoticeRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DayDelNoticeRes.class);
    }

    @Override
    public int encodedSize(DayDelNoticeRes value) {
      // This must agree with encode byte for byte, covering the tagged Msg plus the stored unknown
      // bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.Msg)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayDelNoticeRes value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.Msg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayDelNoticeRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 when the message ends. Any tag other than 1 is read raw by its wire
      // encoding and kept, so nothing is lost when the message is passed on.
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
    public DayDelNoticeRes redact(DayDelNoticeRes value) {
      // Msg is kept as it is, and only the unknown fields are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
