/*
 * Carries a request made of a BooID string and two unsigned 32-bit values, CreateDate and Num, and
 * converts it to and from protobuf bytes through Wire. The adapter writes the fields in tag order
 * BooID, CreateDate, Num, followed by any retained unknown bytes, and decode fills a Builder that
 * build turns into the immutable message. Fields absent from the input stay null after decoding.
 * newBuilder copies every field and the unknown bytes back into a Builder so a changed copy can be
 * made.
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
 * 获取相册索引的请求消息结构
 * 
 *
 */
public final class DayGetAlbumsReq extends Message<DayGetAlbumsReq, DayGetAlbumsReq.Builder> {
  public static final ProtoAdapter<DayGetAlbumsReq> ADAPTER = new ProtoAdapter_DayGetAlbumsReq();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_CREATEDATE = 0;

  public static final Integer DEFAULT_NUM = 0;

  public static final String DEFAULT_BOOID = "";

  /**
   * 查询的创建时间
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 2
  )
  public final Integer CreateDate;

  /**
   * 查询的数量
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 3
  )
  public final Integer Num;

  /**
   * 查询者的BooID
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String BooID;

  /**
   * Parameter order follows the tag numbers, not the order the fields are declared in, so
   * CreateDate is the second argument.
   */
  public DayGetAlbumsReq(String BooID, Integer CreateDate, Integer Num) {
    this(BooID, CreateDate, Num, ByteString.EMPTY);
  }

  public DayGetAlbumsReq(String BooID, Integer CreateDate, Integer Num, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.BooID = BooID;
    this.CreateDate = CreateDate;
    this.Num = Num;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.BooID = BooID;
    builder.CreateDate = CreateDate;
    builder.Num = Num;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayGetAlbumsReq)) return false;
    DayGetAlbumsReq o = (DayGetAlbumsReq) other;
    // Unknown bytes are compared first, so two requests with equal fields but different retained
    // unknown tags are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BooID, o.BooID)
        && Internal.equals(CreateDate, o.CreateDate)
        && Internal.equals(Num, o.Num);
  }

  @Override
  public int hashCode() {
    // Folds in BooID, CreateDate and Num in tag order with multiplier 37, letting int overflow
    // wrap, then caches the result; a null field adds zero.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
      result = result * 37 + (CreateDate != null ? CreateDate.hashCode() : 0);
      result = result * 37 + (Num != null ? Num.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (BooID != null) builder.append(", BooID=").append(BooID);
    if (CreateDate != null) builder.append(", CreateDate=").append(CreateDate);
    if (Num != null) builder.append(", Num=").append(Num);
    return builder.replace(0, 2, "DayGetAlbumsReq{").append('}').toString();
  }

  private static final class ProtoAdapter_DayGetAlbumsReq extends ProtoAdapter<DayGetAlbumsReq> {
    public ProtoAdapter_DayGetAlbumsReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DayGetAlbumsReq.class);
    }

    @Override
    public int encodedSize(DayGetAlbumsReq value) {
      // A UINT32 field costs one key byte plus a varint of one to five bytes: Num 20 takes two
      // bytes, while a negative Integer, read as an unsigned value above 2^31-1, takes six.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
          + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.CreateDate)
          + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.Num)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayGetAlbumsReq value) throws IOException {
      // Written in ascending tag order; encodeWithTag skips a null field, which matches the zero
      // size counted for it above.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.CreateDate);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.Num);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayGetAlbumsReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order; each known tag sets its Builder field, the last occurrence
      // wins, and unknown tags are kept raw.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.CreateDate(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.Num(ProtoAdapter.UINT32.decode(reader)); break;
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
    public DayGetAlbumsReq redact(DayGetAlbumsReq value) {
      // Redaction keeps all three fields and removes only the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Fields start null and nothing checks them, so build accepts a Builder with any field unset.
   */
  public static final class Builder extends Message.Builder<DayGetAlbumsReq, Builder> {
    public String BooID;

    public Integer CreateDate;

    public Integer Num;

    public Builder BooID(String BooID) {
      this.BooID = BooID;
      return this;
    }

    public Builder CreateDate(Integer CreateDate) {
      this.CreateDate = CreateDate;
      return this;
    }

    public Builder Num(Integer Num) {
      this.Num = Num;
      return this;
    }

    @Override
    public DayGetAlbumsReq build() {
      return new DayGetAlbumsReq(BooID, CreateDate, Num, super.buildUnknownFields());
    }
  }
}
