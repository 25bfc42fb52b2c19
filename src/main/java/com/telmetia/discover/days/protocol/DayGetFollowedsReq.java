/*
 * Carries a request with three string fields, BooID, ID and SelfID, under tags 1 to 3. It encodes
 * to and decodes from the protocol buffer wire format through the Wire library. An instance does
 * not change: newBuilder() copies its fields and unknown fields into a Builder, and build() makes
 * a fresh instance. ADAPTER does the wire work, reading tags back through a Builder and holding
 * any other tags as unknown fields, which it writes out again on encode.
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
 * 拉取关注人的日记列表
 */
public final class DayGetFollowedsReq extends Message<DayGetFollowedsReq, DayGetFollowedsReq.Builder> {
  /**
   * Each constructor passes this to the superclass, so all instances share one stateless codec.
   */
  public static final ProtoAdapter<DayGetFollowedsReq> ADAPTER = new ProtoAdapter_DayGetFollowedsReq();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BOOID = "";

  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_SELFID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String BooID;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ID;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String SelfID;

  /**
   * Builds a message with no unknown fields. Null arguments are accepted, and those fields are
   * omitted when encoding.
   */
  public DayGetFollowedsReq(String BooID, String ID, String SelfID) {
    this(BooID, ID, SelfID, ByteString.EMPTY);
  }

  public DayGetFollowedsReq(String BooID, String ID, String SelfID, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.BooID = BooID;
    this.ID = ID;
    this.SelfID = SelfID;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.BooID = BooID;
    builder.ID = ID;
    builder.SelfID = SelfID;
    // Carrying the unknown fields over keeps them through a newBuilder() and build() round trip.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayGetFollowedsReq)) return false;
    DayGetFollowedsReq o = (DayGetFollowedsReq) other;
    // Both the preserved unknown bytes and each string are compared. Internal.equals handles
    // nulls, so two absent fields count as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BooID, o.BooID)
        && Internal.equals(ID, o.ID)
        && Internal.equals(SelfID, o.SelfID);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the superclass, which relies on the fields never changing after
    // construction; a cached 0 triggers a recomputation. Each step multiplies the running result
    // by 37 and adds the field's hash, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
      result = result * 37 + (ID != null ? ID.hashCode() : 0);
      result = result * 37 + (SelfID != null ? SelfID.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (BooID != null) builder.append(", BooID=").append(BooID);
    if (ID != null) builder.append(", ID=").append(ID);
    if (SelfID != null) builder.append(", SelfID=").append(SelfID);
    // Fields are listed in tag order, skipping nulls, and the leading ", " of the first entry is
    // replaced by the prefix. For example, ID "x" alone gives DayGetFollowedsReq{ID=x}.
    return builder.replace(0, 2, "DayGetFollowedsReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayGetFollowedsReq, Builder> {
    public String BooID;

    public String ID;

    public String SelfID;

    public Builder() {
    }

    public Builder BooID(String BooID) {
      this.BooID = BooID;
      return this;
    }

    public Builder ID(String ID) {
      this.ID = ID;
      return this;
    }

    public Builder SelfID(String SelfID) {
      this.SelfID = SelfID;
      return this;
    }

    @Override
    public DayGetFollowedsReq build() {
      // The unknown fields gathered by the builder become a ByteString here.
      return new DayGetFollowedsReq(BooID, ID, SelfID, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayGetFollowedsReq extends ProtoAdapter<DayGetFollowedsReq> {
    public ProtoAdapter_DayGetFollowedsReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DayGetFollowedsReq.class);
    }

    @Override
    public int encodedSize(DayGetFollowedsReq value) {
      // Each present string costs a one-byte key, a varint length and its UTF-8 bytes, so ID "abc"
      // adds 5 bytes. Null fields add nothing.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.ID)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.SelfID)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayGetFollowedsReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ID);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.SelfID);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayGetFollowedsReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the loop so the reader stops at the end of this
      // message, where nextTag yields -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears twice, the setter keeps only the last value.
          case 1: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.ID(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.SelfID(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is read by its wire type and saved as an unknown field, so re-encoding
            // reproduces it.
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
    public DayGetFollowedsReq redact(DayGetFollowedsReq value) {
      Builder builder = value.newBuilder();
      // None of the three strings is marked redacted, so only the unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
