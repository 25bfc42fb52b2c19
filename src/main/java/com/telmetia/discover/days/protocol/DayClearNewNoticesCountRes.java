/*
 * Represents a reply whose only known content is the string Msg at protobuf field 1, with
 * unrecognised wire fields kept beside it. Values are put together by a constructor or the
 * Builder, and newBuilder() reverses that for copy-and-change. Encoding and decoding go through
 * the private adapter exposed as ADAPTER, which every instance hands to its superclass. Tags it
 * does not know are stored and written back, so a round trip loses nothing.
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

public final class DayClearNewNoticesCountRes extends Message<DayClearNewNoticesCountRes, DayClearNewNoticesCountRes.Builder> {
  public static final ProtoAdapter<DayClearNewNoticesCountRes> ADAPTER = new ProtoAdapter_DayClearNewNoticesCountRes();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MSG = "";

  /**
   * 返回消息
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String Msg;

  public DayClearNewNoticesCountRes(String Msg) {
    // Starts with no unknown fields, so encode writes only Msg.
    this(Msg, ByteString.EMPTY);
  }

  public DayClearNewNoticesCountRes(String Msg, ByteString unknownFields) {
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
    if (!(other instanceof DayClearNewNoticesCountRes)) return false;
    DayClearNewNoticesCountRes o = (DayClearNewNoticesCountRes) other;
    // Msg and the unknown bytes both have to match, so a decoded reply carrying extra fields
    // differs from one built directly with the same Msg.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Msg, o.Msg);
  }

  @Override
  public int hashCode() {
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
    // Msg "ok" gives ", Msg=ok", whose first two characters become the prefix:
    // DayClearNewNoticesCountRes{Msg=ok}.
    return builder.replace(0, 2, "DayClearNewNoticesCountRes{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayClearNewNoticesCountRes, Builder> {
    public String Msg;

    public Builder() {
    }

    /**
     * 返回消息
     */
    public Builder Msg(String Msg) {
      this.Msg = Msg;
      return this;
    }

    @Override
    public DayClearNewNoticesCountRes build() {
      return new DayClearNewNoticesCountRes(Msg, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayClearNewNoticesCountRes extends ProtoAdapter<DayClearNewNoticesCountRes> {
    public ProtoAdapter_DayClearNewNoticesCountRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DayClearNewNoticesCountRes.class);
    }

    @Override
    public int encodedSize(DayClearNewNoticesCountRes value) {
      // The sum must equal the bytes encode writes: Msg "done" takes one key byte, one length byte
      // and four text bytes, 6, plus the unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.Msg)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayClearNewNoticesCountRes value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.Msg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayClearNewNoticesCountRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and the matching endMessage(token) bound this message's bytes; the loop stops
      // when nextTag returns -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier value, so the last one wins.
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
    public DayClearNewNoticesCountRes redact(DayClearNewNoticesCountRes value) {
      Builder builder = value.newBuilder();
      // Redaction drops only the unknown fields; Msg has no redacted mark and is kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
