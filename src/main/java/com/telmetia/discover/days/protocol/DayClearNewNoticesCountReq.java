/*
 * Carries a request with one string, BooID, as protobuf field 1, plus any unrecognised fields met
 * while decoding. Instances come from a constructor or the Builder, and newBuilder() copies an
 * instance back into a Builder so one field can be changed without touching the rest. The private
 * adapter behind ADAPTER encodes and decodes the wire form. It stores tags it does not know, so
 * they are written out again on re-encode.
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

public final class DayClearNewNoticesCountReq extends Message<DayClearNewNoticesCountReq, DayClearNewNoticesCountReq.Builder> {
  public static final ProtoAdapter<DayClearNewNoticesCountReq> ADAPTER = new ProtoAdapter_DayClearNewNoticesCountReq();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BOOID = "";

  /**
   * Left null when never set on the Builder or absent from decoded bytes.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String BooID;

  public DayClearNewNoticesCountReq(String BooID) {
    this(BooID, ByteString.EMPTY);
  }

  public DayClearNewNoticesCountReq(String BooID, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.BooID = BooID;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.BooID = BooID;
    // Unknown fields are carried over too, so building the untouched copy yields a message equal
    // to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayClearNewNoticesCountReq)) return false;
    DayClearNewNoticesCountReq o = (DayClearNewNoticesCountReq) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BooID, o.BooID);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The hash starts from the unknown bytes and folds in BooID with factor 37, a null BooID
      // adding 0; it is kept in the inherited cache field unless it comes out as 0.
      result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Empty when BooID is null, which leaves replace only prepending the prefix, giving
    // DayClearNewNoticesCountReq{}.
    if (BooID != null) builder.append(", BooID=").append(BooID);
    return builder.replace(0, 2, "DayClearNewNoticesCountReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayClearNewNoticesCountReq, Builder> {
    public String BooID;

    public Builder() {
    }

    public Builder BooID(String BooID) {
      this.BooID = BooID;
      return this;
    }

    @Override
    public DayClearNewNoticesCountReq build() {
      return new DayClearNewNoticesCountReq(BooID, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayClearNewNoticesCountReq extends ProtoAdapter<DayClearNewNoticesCountReq> {
    public ProtoAdapter_DayClearNewNoticesCountReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DayClearNewNoticesCountReq.class);
    }

    @Override
    public int encodedSize(DayClearNewNoticesCountReq value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayClearNewNoticesCountReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
      // Unknown fields follow the known one, matching what encodedSize adds, so the two methods
      // must change together.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayClearNewNoticesCountReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any tag other than 1 is read by its wire encoding and kept; a repeated tag 1 keeps
            // the last value.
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
    public DayClearNewNoticesCountReq redact(DayClearNewNoticesCountReq value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
