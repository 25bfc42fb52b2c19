/*
 * Carries one optional string, BooID, at tag 1 as a Wire protocol buffer message and converts it
 * to and from bytes. Instances are immutable. The nested Builder collects a value, and build()
 * fixes it together with any unknown fields. The private adapter, exposed as ADAPTER, computes
 * sizes, writes, reads and redacts. decode() always fills a fresh Builder, so tags this class does
 * not know are kept and written back on the next encode.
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

public final class DayGetNewNoticesCountReq extends Message<DayGetNewNoticesCountReq, DayGetNewNoticesCountReq.Builder> {
  /**
   * Every instance passes this adapter to the superclass constructor, so all encoding, decoding
   * and size work for this type goes through this one object.
   */
  public static final ProtoAdapter<DayGetNewNoticesCountReq> ADAPTER = new ProtoAdapter_DayGetNewNoticesCountReq();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BOOID = "";

  /**
   * Null means tag 1 was absent on the wire. decode() does not substitute DEFAULT_BOOID, so
   * callers must handle null themselves.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String BooID;

  public DayGetNewNoticesCountReq(String BooID) {
    this(BooID, ByteString.EMPTY);
  }

  public DayGetNewNoticesCountReq(String BooID, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.BooID = BooID;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.BooID = BooID;
    // Copying the unknown fields makes newBuilder().build() equal to this message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayGetNewNoticesCountReq)) return false;
    DayGetNewNoticesCountReq o = (DayGetNewNoticesCountReq) other;
    // Unknown fields take part in equality. Two requests with the same BooID still differ if one
    // of them carried an extra tag.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BooID, o.BooID);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not yet computed. A message
    // whose hash really is 0 therefore recomputes on every call.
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
    // Each present field is appended with a leading comma and space, and replace(0, 2, ...) swaps
    // that first prefix for the class name. BooID "x" gives DayGetNewNoticesCountReq{BooID=x}. A
    // null BooID leaves the buffer empty and gives DayGetNewNoticesCountReq{}.
    return builder.replace(0, 2, "DayGetNewNoticesCountReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayGetNewNoticesCountReq, Builder> {
    public String BooID;

    public Builder() {
    }

    public Builder BooID(String BooID) {
      this.BooID = BooID;
      return this;
    }

    @Override
    public DayGetNewNoticesCountReq build() {
      return new DayGetNewNoticesCountReq(BooID, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayGetNewNoticesCountReq extends ProtoAdapter<DayGetNewNoticesCountReq> {
    public ProtoAdapter_DayGetNewNoticesCountReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DayGetNewNoticesCountReq.class);
    }

    @Override
    public int encodedSize(DayGetNewNoticesCountReq value) {
      // A null BooID contributes 0 bytes. For "abc" the size is 1 key byte, plus 1 length byte,
      // plus 3 data bytes, which makes 5.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayGetNewNoticesCountReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayGetNewNoticesCountReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag() returns -1 at the end of this message. A repeated tag 1 overwrites
      // the earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is decoded by its wire type and stored in the builder, so encode()
            // writes it back after BooID.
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
    public DayGetNewNoticesCountReq redact(DayGetNewNoticesCountReq value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are dropped. BooID stays because no field here is marked as
      // redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
