/*
 * Immutable protobuf message holding one optional string under tag 1, with a Builder and a nested
 * ProtoAdapter for wire conversion. decode reads tag 1 into the Builder and keeps every other tag
 * as an unknown field, build assembles the message, and encode writes tag 1 followed by those
 * preserved bytes, so unrecognised data survives a decode-encode round trip.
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

public final class DayReportDiaryRes extends Message<DayReportDiaryRes, DayReportDiaryRes.Builder> {
  public static final ProtoAdapter<DayReportDiaryRes> ADAPTER = new ProtoAdapter_DayReportDiaryRes();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MSG = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String Msg;

  public DayReportDiaryRes(String Msg) {
    this(Msg, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of tags not modeled here; the one-argument constructor
   * passes ByteString.EMPTY.
   */
  public DayReportDiaryRes(String Msg, ByteString unknownFields) {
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
    if (!(other instanceof DayReportDiaryRes)) return false;
    DayReportDiaryRes o = (DayReportDiaryRes) other;
    // Preserved unknown bytes count toward equality as well as Msg.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Msg, o.Msg);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field; a computed 0 cannot be told apart from not yet computed, so
    // it is recomputed on each call.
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
    // Dropping the leading ", " gives "DayReportDiaryRes{Msg=ok}" for Msg "ok", or
    // "DayReportDiaryRes{}" when Msg is null.
    return builder.replace(0, 2, "DayReportDiaryRes{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayReportDiaryRes, Builder> {
    public String Msg;

    public Builder Msg(String Msg) {
      this.Msg = Msg;
      return this;
    }

    @Override
    public DayReportDiaryRes build() {
      return new DayReportDiaryRes(Msg, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayReportDiaryRes extends ProtoAdapter<DayReportDiaryRes> {
    public ProtoAdapter_DayReportDiaryRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DayReportDiaryRes.class);
    }

    @Override
    public int encodedSize(DayReportDiaryRes value) {
      // Has to match what encode writes. A null Msg adds 0 bytes, while an empty string still
      // costs 2: one key byte for tag 1 and one zero-length byte.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.Msg)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayReportDiaryRes value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.Msg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayReportDiaryRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag yields -1 at the end of the region opened by beginMessage; a repeated tag 1
      // overwrites, so the last Msg wins.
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
    public DayReportDiaryRes redact(DayReportDiaryRes value) {
      // Msg is not marked redacted, so redaction keeps it and removes only the unknown-field
      // bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
