/*
 * Immutable protobuf request with two string fields, BooID at tag 1 and FollowedID at tag 2, plus
 * any unrecognised fields kept as raw bytes. Builder collects values, and build creates the
 * message together with the unknown bytes gathered during decoding. ADAPTER turns messages into
 * bytes and back, and newBuilder goes the other way so a copy can be changed. equals, hashCode and
 * toString all work from the two fields, and the first two also include the unknown bytes.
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
 * 点子关注相关接口
 */
public final class DayFollowReq extends Message<DayFollowReq, DayFollowReq.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<DayFollowReq> ADAPTER = new ProtoAdapter_DayFollowReq();

  /**
   * Neither default is applied by build or the constructors; an unset field remains null, and the
   * adapter writes nothing for it.
   */
  public static final String DEFAULT_BOOID = "";

  public static final String DEFAULT_FOLLOWEDID = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String BooID;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String FollowedID;

  public DayFollowReq(String BooID, String FollowedID) {
    this(BooID, FollowedID, ByteString.EMPTY);
  }

  public DayFollowReq(String BooID, String FollowedID, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.BooID = BooID;
    this.FollowedID = FollowedID;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.BooID = BooID;
    builder.FollowedID = FollowedID;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayFollowReq)) return false;
    DayFollowReq o = (DayFollowReq) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BooID, o.BooID)
        && Internal.equals(FollowedID, o.FollowedID);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
      // A worked fold: with no unknown fields the start value is the empty bytes' hash h, then
      // h*37 plus the BooID hash, then that times 37 plus the FollowedID hash. The result is
      // cached unless it is 0.
      result = result * 37 + (FollowedID != null ? FollowedID.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (BooID != null) builder.append(", BooID=").append(BooID);
    if (FollowedID != null) builder.append(", FollowedID=").append(FollowedID);
    // If both fields are null, replace on the empty builder just inserts the prefix, and the
    // result is "DayFollowReq{}".
    return builder.replace(0, 2, "DayFollowReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayFollowReq, Builder> {
    public String BooID;

    public String FollowedID;

    public Builder BooID(String BooID) {
      this.BooID = BooID;
      return this;
    }

    public Builder FollowedID(String FollowedID) {
      this.FollowedID = FollowedID;
      return this;
    }

    @Override
    public DayFollowReq build() {
      return new DayFollowReq(BooID, FollowedID, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayFollowReq extends ProtoAdapter<DayFollowReq> {
    public ProtoAdapter_DayFollowReq() {
      // LENGTH_DELIMITED is the wire type this message uses when it appears as a field inside
      // another message.
      super(FieldEncoding.LENGTH_DELIMITED, DayFollowReq.class);
    }

    @Override
    public int encodedSize(DayFollowReq value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.FollowedID)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayFollowReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.FollowedID);
      // Unknown bytes are written after the known fields, so a re-encoded message may place them
      // differently than the input did.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayFollowReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Fields may arrive in any order; if a tag appears twice, the later value replaces the
      // earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.FollowedID(ProtoAdapter.STRING.decode(reader)); break;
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
    public DayFollowReq redact(DayFollowReq value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
