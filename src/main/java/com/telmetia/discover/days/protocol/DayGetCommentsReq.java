/*
 * Carries a request made of three optional strings, PubID, ID and SelfID, under tags 1 to 3, and
 * converts it to and from protobuf bytes through Wire. The static adapter is the single codec:
 * encode writes the present fields in tag order and then the retained unknown bytes, and decode
 * reads tags into a Builder that build turns into the immutable message. equals and hashCode cover
 * the three strings and the unknown bytes, while toString shows only the strings.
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
 * 
 * 获取评论的请求消息结构
 * 
 *
 */
public final class DayGetCommentsReq extends Message<DayGetCommentsReq, DayGetCommentsReq.Builder> {
  public static final ProtoAdapter<DayGetCommentsReq> ADAPTER = new ProtoAdapter_DayGetCommentsReq();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_PUBID = "";

  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_SELFID = "";

  /**
   * 发布ID
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String PubID;

  /**
   * ID
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String ID;

  /**
   * 查询者的booID
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String SelfID;

  /**
   * Starts with no unknown fields; decoding reaches the four-argument form through build instead.
   */
  public DayGetCommentsReq(String PubID, String ID, String SelfID) {
    this(PubID, ID, SelfID, ByteString.EMPTY);
  }

  public DayGetCommentsReq(String PubID, String ID, String SelfID, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.PubID = PubID;
    this.ID = ID;
    this.SelfID = SelfID;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.PubID = PubID;
    builder.ID = ID;
    builder.SelfID = SelfID;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayGetCommentsReq)) return false;
    DayGetCommentsReq o = (DayGetCommentsReq) other;
    // Each string may be null, and Internal.equals counts two nulls as equal, so a request missing
    // ID matches only another request missing ID.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(PubID, o.PubID)
        && Internal.equals(ID, o.ID)
        && Internal.equals(SelfID, o.SelfID);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 before adding, so swapping the PubID and ID values normally
      // changes the hash.
      result = result * 37 + (PubID != null ? PubID.hashCode() : 0);
      result = result * 37 + (ID != null ? ID.hashCode() : 0);
      result = result * 37 + (SelfID != null ? SelfID.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (PubID != null) builder.append(", PubID=").append(PubID);
    if (ID != null) builder.append(", ID=").append(ID);
    if (SelfID != null) builder.append(", SelfID=").append(SelfID);
    // With only PubID "p1" set, the buffer holds ", PubID=p1" and the result is
    // "DayGetCommentsReq{PubID=p1}".
    return builder.replace(0, 2, "DayGetCommentsReq{").append('}').toString();
  }

  private static final class ProtoAdapter_DayGetCommentsReq extends ProtoAdapter<DayGetCommentsReq> {
    public ProtoAdapter_DayGetCommentsReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DayGetCommentsReq.class);
    }

    @Override
    public int encodedSize(DayGetCommentsReq value) {
      // Each string costs a key byte, a varint length and its UTF-8 bytes: an ID of "abc" adds
      // five bytes, and a null adds none.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.PubID)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.ID)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.SelfID)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayGetCommentsReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.PubID);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ID);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.SelfID);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayGetCommentsReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reading stops when nextTag returns -1; a field sent twice keeps its last value, and a
      // field never sent stays null.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.PubID(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.ID(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.SelfID(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            // Unknown tags are decoded by their wire type alone and kept, so encode writes them
            // back after tag 3.
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public DayGetCommentsReq redact(DayGetCommentsReq value) {
      // Redaction removes only the unknown bytes; all three strings survive.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Plain public fields with chaining setters; nothing is validated, so build succeeds with any
   * field null.
   */
  public static final class Builder extends Message.Builder<DayGetCommentsReq, Builder> {
    public String PubID;

    public String ID;

    public String SelfID;

    public Builder PubID(String PubID) {
      this.PubID = PubID;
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
    public DayGetCommentsReq build() {
      return new DayGetCommentsReq(PubID, ID, SelfID, super.buildUnknownFields());
    }
  }
}
