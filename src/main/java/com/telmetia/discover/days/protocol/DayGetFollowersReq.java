/*
 * Immutable protocol-buffer message with two optional string fields, BooID under tag 1 and SelfID
 * under tag 2, serialized through the Wire library. Callers either use a constructor or fill a
 * Builder and call build(). The nested adapter, published as ADAPTER, sizes, writes and reads the
 * message. Decoding fills a fresh Builder, and tags other than 1 and 2 are kept as unknown-field
 * bytes that encode appends after the known fields, so a decode-then-encode pass keeps them.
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

public final class DayGetFollowersReq extends Message<DayGetFollowersReq, DayGetFollowersReq.Builder> {
  public static final ProtoAdapter<DayGetFollowersReq> ADAPTER = new ProtoAdapter_DayGetFollowersReq();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BOOID = "";

  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_SELFID = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String BooID;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String ID;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String SelfID;

  public DayGetFollowersReq(String BooID, String ID, String SelfID) {
    this(BooID, ID, SelfID, ByteString.EMPTY);
  }

  public DayGetFollowersReq(String BooID, String ID, String SelfID, ByteString unknownFields) {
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
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayGetFollowersReq)) return false;
    DayGetFollowersReq o = (DayGetFollowersReq) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BooID, o.BooID)
        && Internal.equals(ID, o.ID)
        && Internal.equals(SelfID, o.SelfID);
  }

  @Override
  public int hashCode() {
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
    return builder.replace(0, 2, "DayGetFollowersReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayGetFollowersReq, Builder> {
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
    public DayGetFollowersReq build() {
      return new DayGetFollowersReq(BooID, ID, SelfID, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayGetFollowersReq extends ProtoAdapter<DayGetFollowersReq> {
    public ProtoAdapter_DayGetFollowersReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DayGetFollowersReq.class);
    }

    @Override
    public int encodedSize(DayGetFollowersReq value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.ID)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.SelfID)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayGetFollowersReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ID);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.SelfID);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayGetFollowersReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.ID(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.SelfID(ProtoAdapter.STRING.decode(reader)); break;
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
    public DayGetFollowersReq redact(DayGetFollowersReq value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
