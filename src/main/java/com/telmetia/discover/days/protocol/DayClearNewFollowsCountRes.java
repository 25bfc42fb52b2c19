/*
 * Holds a reply of one string, Msg, carried as protobuf field 1, together with any unrecognised
 * fields read off the wire. It is made through a constructor or the Builder, and newBuilder()
 * turns it back into a Builder for copy-and-change. The private adapter, shared as ADAPTER and
 * passed to each instance's superclass, writes and reads the wire form. It keeps unknown tags so
 * they survive a decode and re-encode.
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

public final class DayClearNewFollowsCountRes extends Message<DayClearNewFollowsCountRes, DayClearNewFollowsCountRes.Builder> {
  public static final ProtoAdapter<DayClearNewFollowsCountRes> ADAPTER = new ProtoAdapter_DayClearNewFollowsCountRes();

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

  public DayClearNewFollowsCountRes(String Msg) {
    this(Msg, ByteString.EMPTY);
  }

  public DayClearNewFollowsCountRes(String Msg, ByteString unknownFields) {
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
    if (!(other instanceof DayClearNewFollowsCountRes)) return false;
    DayClearNewFollowsCountRes o = (DayClearNewFollowsCountRes) other;
    // Unknown bytes must match as well, so equal Msg values alone do not make two decoded replies
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Msg, o.Msg);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field with 0 meaning not yet computed, so a hash that works out to 0
    // is recomputed on each call.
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
    // The leading ", " is replaced by the class name: Msg "ok" gives
    // DayClearNewFollowsCountRes{Msg=ok}; with Msg null the builder is empty and the result is
    // DayClearNewFollowsCountRes{}.
    return builder.replace(0, 2, "DayClearNewFollowsCountRes{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayClearNewFollowsCountRes, Builder> {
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
    public DayClearNewFollowsCountRes build() {
      return new DayClearNewFollowsCountRes(Msg, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayClearNewFollowsCountRes extends ProtoAdapter<DayClearNewFollowsCountRes> {
    public ProtoAdapter_DayClearNewFollowsCountRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DayClearNewFollowsCountRes.class);
    }

    @Override
    public int encodedSize(DayClearNewFollowsCountRes value) {
      // Has to equal what encode writes: for Msg "ok", one key byte, one length byte and two text
      // bytes, 4 in all, plus the unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.Msg)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayClearNewFollowsCountRes value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.Msg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayClearNewFollowsCountRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag gives -1 once the message is used up; a repeated tag 1 leaves the last value read.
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
    public DayClearNewFollowsCountRes redact(DayClearNewFollowsCountRes value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; Msg stays because it is not marked redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
