/*
 * Models a reply with a single string, Msg, at protobuf field 1, plus any unrecognised fields that
 * came in on the wire. Construction runs through a constructor or the Builder, whose build() joins
 * the set Msg with the collected unknown fields, and newBuilder() goes the other way. The private
 * adapter held in ADAPTER writes and reads the wire form. Equality, hashing and encoding all
 * include the unknown bytes alongside Msg.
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

public final class DayClearNewPushUserRes extends Message<DayClearNewPushUserRes, DayClearNewPushUserRes.Builder> {
  public static final ProtoAdapter<DayClearNewPushUserRes> ADAPTER = new ProtoAdapter_DayClearNewPushUserRes();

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

  public DayClearNewPushUserRes(String Msg) {
    this(Msg, ByteString.EMPTY);
  }

  public DayClearNewPushUserRes(String Msg, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.Msg = Msg;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.Msg = Msg;
    // Copying the unknown fields keeps a later build() equal to this message when nothing else
    // changes.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayClearNewPushUserRes)) return false;
    DayClearNewPushUserRes o = (DayClearNewPushUserRes) other;
    // Two replies with equal Msg still differ if either carries unknown bytes the other lacks.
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
    // When Msg is null nothing is appended; replace on the empty builder just inserts the prefix,
    // giving DayClearNewPushUserRes{}.
    return builder.replace(0, 2, "DayClearNewPushUserRes{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayClearNewPushUserRes, Builder> {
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
    public DayClearNewPushUserRes build() {
      // Nothing is validated, so a Msg left unset becomes null in the built reply.
      return new DayClearNewPushUserRes(Msg, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayClearNewPushUserRes extends ProtoAdapter<DayClearNewPushUserRes> {
    public ProtoAdapter_DayClearNewPushUserRes() {
      // Declared length-delimited, as a message nested in another is written with a length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, DayClearNewPushUserRes.class);
    }

    @Override
    public int encodedSize(DayClearNewPushUserRes value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.Msg)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayClearNewPushUserRes value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.Msg);
      // Written after Msg, as encodedSize counts them; changing one method means changing the
      // other.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayClearNewPushUserRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag 1 replaces the builder's Msg, so with duplicates the last one read wins.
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
    public DayClearNewPushUserRes redact(DayClearNewPushUserRes value) {
      Builder builder = value.newBuilder();
      // Drops only the unknown fields; Msg is not marked redacted and passes through.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
