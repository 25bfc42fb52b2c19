/*
 * Defines a Wire protobuf message with one optional string field, PubID, at tag 1. Instances are
 * immutable, made through Builder by callers or by the nested adapter's decode, which reads tags
 * into a Builder and then calls build. The static ADAPTER encodes PubID followed by any unknown
 * fields kept from decoding, so tags this class does not know are carried through a round trip.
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

public final class DayCreateDiaryRes extends Message<DayCreateDiaryRes, DayCreateDiaryRes.Builder> {
  /**
   * Set up once at class load; every constructor passes it to the superclass, so all instances
   * encode through it.
   */
  public static final ProtoAdapter<DayCreateDiaryRes> ADAPTER = new ProtoAdapter_DayCreateDiaryRes();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_PUBID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String PubID;

  public DayCreateDiaryRes(String PubID) {
    this(PubID, ByteString.EMPTY);
  }

  /**
   * The unknown fields given here are compared in equals, hashed in hashCode and written after
   * PubID by encode.
   */
  public DayCreateDiaryRes(String PubID, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.PubID = PubID;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.PubID = PubID;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayCreateDiaryRes)) return false;
    DayCreateDiaryRes o = (DayCreateDiaryRes) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(PubID, o.PubID);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field with 0 as "not computed", so a hash
    // that happens to be 0 is worked out again on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (PubID != null ? PubID.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (PubID != null) builder.append(", PubID=").append(PubID);
    // The first two characters, the leading ", ", become the class name: PubID "p1" gives
    // "DayCreateDiaryRes{PubID=p1}", and a null PubID gives "DayCreateDiaryRes{}".
    return builder.replace(0, 2, "DayCreateDiaryRes{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayCreateDiaryRes, Builder> {
    public String PubID;

    public Builder() {
    }

    public Builder PubID(String PubID) {
      this.PubID = PubID;
      return this;
    }

    @Override
    public DayCreateDiaryRes build() {
      return new DayCreateDiaryRes(PubID, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayCreateDiaryRes extends ProtoAdapter<DayCreateDiaryRes> {
    public ProtoAdapter_DayCreateDiaryRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DayCreateDiaryRes.class);
    }

    @Override
    public int encodedSize(DayCreateDiaryRes value) {
      // Must add up to exactly what encode writes, so any field added to encode needs a matching
      // term here.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.PubID)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayCreateDiaryRes value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.PubID);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayCreateDiaryRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Stops when nextTag returns -1; a repeated tag 1 overwrites PubID, and other tags are kept
      // as unknown fields in their wire encoding.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.PubID(ProtoAdapter.STRING.decode(reader)); break;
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
    public DayCreateDiaryRes redact(DayCreateDiaryRes value) {
      Builder builder = value.newBuilder();
      // Redaction drops only the unknown fields and keeps PubID.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
