/*
 * Defines a Wire protobuf message with one optional string field, BooID, at tag 1. Instances are
 * immutable and are made through Builder, either by a caller or by the nested adapter's decode,
 * which fills a Builder tag by tag and then calls build. The static ADAPTER turns instances into
 * bytes and back, and keeps tags it does not recognise as unknown fields, so re-encoding a decoded
 * message carries them along.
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

public final class DayClearNoticeReq extends Message<DayClearNoticeReq, DayClearNoticeReq.Builder> {
  /**
   * Created once when the class loads and handed to the Message superclass by each constructor, so
   * every instance encodes through this one adapter.
   */
  public static final ProtoAdapter<DayClearNoticeReq> ADAPTER = new ProtoAdapter_DayClearNoticeReq();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BOOID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String BooID;

  public DayClearNoticeReq(String BooID) {
    this(BooID, ByteString.EMPTY);
  }

  /**
   * Unknown fields are stored beside BooID and count in equals, hashCode and encoding.
   */
  public DayClearNoticeReq(String BooID, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.BooID = BooID;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.BooID = BooID;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayClearNoticeReq)) return false;
    DayClearNoticeReq o = (DayClearNoticeReq) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BooID, o.BooID);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a result
    // that really is 0 is recomputed on each call, giving the same value each time.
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
    // Each present field is appended with a leading ", " and replace(0, 2, ...) swaps that first
    // separator for the class name: BooID "a" gives "DayClearNoticeReq{BooID=a}", and a null BooID
    // leaves the builder empty, giving "DayClearNoticeReq{}".
    return builder.replace(0, 2, "DayClearNoticeReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayClearNoticeReq, Builder> {
    public String BooID;

    public Builder() {
    }

    public Builder BooID(String BooID) {
      this.BooID = BooID;
      return this;
    }

    @Override
    public DayClearNoticeReq build() {
      return new DayClearNoticeReq(BooID, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayClearNoticeReq extends ProtoAdapter<DayClearNoticeReq> {
    public ProtoAdapter_DayClearNoticeReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DayClearNoticeReq.class);
    }

    @Override
    public int encodedSize(DayClearNoticeReq value) {
      // Must count exactly the bytes encode writes, so a field added to one method must be added
      // to the other in the same way.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayClearNoticeReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayClearNoticeReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; if tag 1 appears more than once, each
      // setter call overwrites BooID and the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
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
    public DayClearNoticeReq redact(DayClearNoticeReq value) {
      Builder builder = value.newBuilder();
      // Redaction only drops the unknown fields; BooID is kept as it is.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
