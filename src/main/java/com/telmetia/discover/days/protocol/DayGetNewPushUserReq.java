/*
 * Wraps one optional string, BooID, at tag 1 as an immutable Wire message. The nested Builder
 * gathers the value for build(), and the private adapter behind ADAPTER sizes, writes, reads and
 * redacts it. Reading always goes through a new Builder, which also keeps unrecognised tags so
 * that they are written out again.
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

public final class DayGetNewPushUserReq extends Message<DayGetNewPushUserReq, DayGetNewPushUserReq.Builder> {
  /**
   * Passed to the superclass by every constructor call, so all serialization of this type uses
   * this one adapter.
   */
  public static final ProtoAdapter<DayGetNewPushUserReq> ADAPTER = new ProtoAdapter_DayGetNewPushUserReq();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BOOID = "";

  /**
   * Left null when tag 1 is missing. DEFAULT_BOOID is not filled in by this class.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String BooID;

  public DayGetNewPushUserReq(String BooID) {
    this(BooID, ByteString.EMPTY);
  }

  public DayGetNewPushUserReq(String BooID, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.BooID = BooID;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.BooID = BooID;
    // Copying the unknown fields lets a rebuilt message compare equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayGetNewPushUserReq)) return false;
    DayGetNewPushUserReq o = (DayGetNewPushUserReq) other;
    // Messages with equal BooID values but different unknown fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BooID, o.BooID);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited hashCode field, with 0 standing for not computed. A true
    // hash of 0 is therefore recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (BooID != null) builder.append(", BooID=").append(BooID);
    // The leading comma and space of the first appended field is replaced by the class name. BooID
    // "a" gives DayGetNewPushUserReq{BooID=a}, and a null BooID gives DayGetNewPushUserReq{}.
    return builder.replace(0, 2, "DayGetNewPushUserReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayGetNewPushUserReq, Builder> {
    public String BooID;

    public Builder() {
    }

    public Builder BooID(String BooID) {
      this.BooID = BooID;
      return this;
    }

    @Override
    public DayGetNewPushUserReq build() {
      return new DayGetNewPushUserReq(BooID, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayGetNewPushUserReq extends ProtoAdapter<DayGetNewPushUserReq> {
    public ProtoAdapter_DayGetNewPushUserReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DayGetNewPushUserReq.class);
    }

    @Override
    public int encodedSize(DayGetNewPushUserReq value) {
      // A null BooID adds nothing. A 10-character ASCII BooID adds 12 bytes: one key byte, one
      // length byte and ten data bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayGetNewPushUserReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayGetNewPushUserReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reading stops when nextTag() returns -1. A second tag 1 replaces the first value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are decoded according to their wire type and kept, so they survive
            // a decode and encode round trip.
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
    public DayGetNewPushUserReq redact(DayGetNewPushUserReq value) {
      Builder builder = value.newBuilder();
      // Clears only the unknown fields and keeps BooID, since it is not marked as redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
