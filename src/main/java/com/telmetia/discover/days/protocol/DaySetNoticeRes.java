/*
 * Immutable protobuf message with a single optional string under tag 1, a Builder that assembles
 * it, and a nested ProtoAdapter for wire conversion. Decoding reads tag 1 into the Builder and
 * keeps any other tag as raw unknown bytes, and encoding writes tag 1 and then re-emits those
 * bytes, so unrecognised data is carried through unchanged.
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

public final class DaySetNoticeRes extends Message<DaySetNoticeRes, DaySetNoticeRes.Builder> {
  public static final ProtoAdapter<DaySetNoticeRes> ADAPTER = new ProtoAdapter_DaySetNoticeRes();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MSG = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String Msg;

  public DaySetNoticeRes(String Msg) {
    this(Msg, ByteString.EMPTY);
  }

  /**
   * Msg may be null; the one-argument constructor supplies ByteString.EMPTY for the unknown
   * fields.
   */
  public DaySetNoticeRes(String Msg, ByteString unknownFields) {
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
    if (!(other instanceof DaySetNoticeRes)) return false;
    DaySetNoticeRes o = (DaySetNoticeRes) other;
    // Unknown-field bytes are compared along with Msg.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Msg, o.Msg);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field after the first call; a hash of exactly 0 gets recomputed
    // every time.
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
    // replace(0, 2, ...) removes the leading ", ": Msg "done" gives "DaySetNoticeRes{Msg=done}",
    // and a null Msg gives "DaySetNoticeRes{}".
    return builder.replace(0, 2, "DaySetNoticeRes{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DaySetNoticeRes, Builder> {
    public String Msg;

    public Builder Msg(String Msg) {
      this.Msg = Msg;
      return this;
    }

    @Override
    public DaySetNoticeRes build() {
      return new DaySetNoticeRes(Msg, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DaySetNoticeRes extends ProtoAdapter<DaySetNoticeRes> {
    public ProtoAdapter_DaySetNoticeRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DaySetNoticeRes.class);
    }

    @Override
    public int encodedSize(DaySetNoticeRes value) {
      // Must agree with encode: a null Msg adds 0 bytes, and "hi" adds 4 (key, length and two data
      // bytes).
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.Msg)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DaySetNoticeRes value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.Msg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DaySetNoticeRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the end of this message's region; a repeated tag
      // 1 keeps the last value.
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
    public DaySetNoticeRes redact(DaySetNoticeRes value) {
      // Msg is not marked redacted, so only the preserved unknown fields are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
