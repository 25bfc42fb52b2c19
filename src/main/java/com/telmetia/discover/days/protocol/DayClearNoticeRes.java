/*
 * Defines a Wire protobuf message with one optional string field, Msg, at tag 1. Callers build
 * instances through Builder, and the nested adapter's decode reads each tag into a Builder before
 * calling build. The static ADAPTER writes Msg and then any unknown fields kept from decoding, so
 * tags this class does not know survive a decode and re-encode.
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

public final class DayClearNoticeRes extends Message<DayClearNoticeRes, DayClearNoticeRes.Builder> {
  /**
   * Built once at class load and passed to the superclass by every constructor, so all instances
   * share this adapter for encoding.
   */
  public static final ProtoAdapter<DayClearNoticeRes> ADAPTER = new ProtoAdapter_DayClearNoticeRes();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MSG = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String Msg;

  public DayClearNoticeRes(String Msg) {
    this(Msg, ByteString.EMPTY);
  }

  /**
   * The unknown fields passed here take part in equals and hashCode and are written back out by
   * encode.
   */
  public DayClearNoticeRes(String Msg, ByteString unknownFields) {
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
    if (!(other instanceof DayClearNoticeRes)) return false;
    DayClearNoticeRes o = (DayClearNoticeRes) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Msg, o.Msg);
  }

  @Override
  public int hashCode() {
    // Computed lazily and stored in the inherited hashCode field; 0 marks it as not yet computed,
    // so a hash that works out to 0 is simply recomputed on every call.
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
    // The first ", " is replaced by the class name and brace: Msg "ok" yields
    // "DayClearNoticeRes{Msg=ok}", while a null Msg yields "DayClearNoticeRes{}".
    return builder.replace(0, 2, "DayClearNoticeRes{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayClearNoticeRes, Builder> {
    public String Msg;

    public Builder() {
    }

    public Builder Msg(String Msg) {
      this.Msg = Msg;
      return this;
    }

    @Override
    public DayClearNoticeRes build() {
      return new DayClearNoticeRes(Msg, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayClearNoticeRes extends ProtoAdapter<DayClearNoticeRes> {
    public ProtoAdapter_DayClearNoticeRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DayClearNoticeRes.class);
    }

    @Override
    public int encodedSize(DayClearNoticeRes value) {
      // Has to match encode byte for byte, since the sum is used as the message size; changing
      // either method means changing both.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.Msg)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayClearNoticeRes value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.Msg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayClearNoticeRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1; a second tag 1 replaces the first Msg, and any other tag
      // is kept raw as an unknown field.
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
    public DayClearNoticeRes redact(DayClearNoticeRes value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are removed; Msg passes through unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
