/*
 * Holds the reply to a follow action as one optional text field, Msg, and converts it to and from
 * protobuf bytes through the Wire library. The nested adapter reads tags into a Builder, and build
 * turns the Builder into the immutable message; newBuilder goes the other way so an edited copy
 * can be made. Tags the adapter does not know are kept as raw unknown-field bytes, written back
 * after Msg, and counted by equals and hashCode.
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

/** 
 * 
 * 关注返回
 * 
 *
 */
public final class DayFollowRes extends Message<DayFollowRes, DayFollowRes.Builder> {
  /**
   * One shared, stateless codec for this type; the superclass constructor receives it so each
   * message instance can encode itself.
   */
  public static final ProtoAdapter<DayFollowRes> ADAPTER = new ProtoAdapter_DayFollowRes();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MSG = "";

  /**
   * 返回信息
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String Msg;

  public DayFollowRes(String Msg) {
    this(Msg, ByteString.EMPTY);
  }

  public DayFollowRes(String Msg, ByteString unknownFields) {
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
    if (!(other instanceof DayFollowRes)) return false;
    DayFollowRes o = (DayFollowRes) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Msg, o.Msg);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, where zero means not yet computed, so a hash that
    // works out to zero is recomputed on every call.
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
    // Each present field adds a leading comma and space, and replace swaps those two characters
    // for the type name: Msg "ok" gives "DayFollowRes{Msg=ok}", while a null Msg leaves the buffer
    // empty and replace clamps its end, giving "DayFollowRes{}".
    return builder.replace(0, 2, "DayFollowRes{").append('}').toString();
  }

  private static final class ProtoAdapter_DayFollowRes extends ProtoAdapter<DayFollowRes> {
    public ProtoAdapter_DayFollowRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DayFollowRes.class);
    }

    @Override
    public int encodedSize(DayFollowRes value) {
      // Must equal what encode writes, because an enclosing message uses it as the length prefix;
      // a null Msg adds nothing, and "ok" costs one key byte, one length byte and two data bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.Msg)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayFollowRes value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.Msg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayFollowRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag 1 overwrites the earlier
      // value, and any other tag is kept raw so re-encoding preserves it.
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
    public DayFollowRes redact(DayFollowRes value) {
      // Only the unknown fields are dropped; Msg passes through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<DayFollowRes, Builder> {
    public String Msg;

    public Builder Msg(String Msg) {
      this.Msg = Msg;
      return this;
    }

    @Override
    public DayFollowRes build() {
      return new DayFollowRes(Msg, super.buildUnknownFields());
    }
  }
}
