/*
 * Defines an immutable Wire protobuf request message with a single optional string, tag 1.
 * Decoding collects that tag and any unrecognized ones into a Builder, then builds; encoding
 * writes tag 1, if set, and then the preserved unknown bytes. newBuilder and Builder.build convert
 * between the frozen message and an editable copy without losing unknown fields.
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

public final class DayClearNewFollowsCountReq extends Message<DayClearNewFollowsCountReq, DayClearNewFollowsCountReq.Builder> {
  /**
   * Adapter shared by all instances and passed to the base class at construction.
   */
  public static final ProtoAdapter<DayClearNewFollowsCountReq> ADAPTER = new ProtoAdapter_DayClearNewFollowsCountReq();

  private static final long serialVersionUID = 0L;

  /**
   * Empty-string default; not applied by decode, which leaves a missing BooID null.
   */
  public static final String DEFAULT_BOOID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String BooID;

  public DayClearNewFollowsCountReq(String BooID) {
    // Uses ByteString.EMPTY, so two requests built this way are equal exactly when their BooID
    // values are equal.
    this(BooID, ByteString.EMPTY);
  }

  public DayClearNewFollowsCountReq(String BooID, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.BooID = BooID;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.BooID = BooID;
    // Keeps unknown fields so an unedited rebuild equals the original.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayClearNewFollowsCountReq)) return false;
    DayClearNewFollowsCountReq o = (DayClearNewFollowsCountReq) other;
    // Unknown fields are compared first; a null BooID equals only another null BooID.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BooID, o.BooID);
  }

  @Override
  public int hashCode() {
    // Uses the inherited cached hash; 0 marks it as not yet computed, so a true hash of 0 is
    // recomputed on each call.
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
    // With BooID null nothing is appended, and replacing the empty range yields
    // DayClearNewFollowsCountReq{}.
    return builder.replace(0, 2, "DayClearNewFollowsCountReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayClearNewFollowsCountReq, Builder> {
    public String BooID;

    public Builder() {
    }

    public Builder BooID(String BooID) {
      this.BooID = BooID;
      return this;
    }

    @Override
    public DayClearNewFollowsCountReq build() {
      return new DayClearNewFollowsCountReq(BooID, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayClearNewFollowsCountReq extends ProtoAdapter<DayClearNewFollowsCountReq> {
    public ProtoAdapter_DayClearNewFollowsCountReq() {
      // LENGTH_DELIMITED because embedded messages are length-prefixed on the wire.
      super(FieldEncoding.LENGTH_DELIMITED, DayClearNewFollowsCountReq.class);
    }

    @Override
    public int encodedSize(DayClearNewFollowsCountReq value) {
      // Must equal the bytes encode writes; a null BooID adds 0, so a request with no fields and
      // no unknown bytes has size 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayClearNewFollowsCountReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayClearNewFollowsCountReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1 at the end of this message's bracketed bytes.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the previous value; the last occurrence wins.
          case 1: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          // Any other tag is read by the raw adapter for its wire type and kept as an unknown
          // field.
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
    public DayClearNewFollowsCountReq redact(DayClearNewFollowsCountReq value) {
      // BooID is not marked redacted, so only unknown fields are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
