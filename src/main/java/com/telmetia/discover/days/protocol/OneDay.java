/*
 * Holds one day's record as an immutable Wire protocol buffer message with two uint32 fields: a
 * creation date under tag 1 and a total under tag 2. ADAPTER converts between bytes and instances.
 * On decode it fills a Builder tag by tag, and on encode it writes the two fields and then the
 * unknown fields preserved from decoding. The other methods use the inherited unknown-field store
 * and the cached hash: newBuilder for copy-and-edit, plus equals, hashCode and toString.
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

public final class OneDay extends Message<OneDay, OneDay.Builder> {
  public static final ProtoAdapter<OneDay> ADAPTER = new ProtoAdapter_OneDay();

  private static final long serialVersionUID = 0L;

  /**
   * Neither this constant nor DEFAULT_TOTAL is applied by the shown code. An absent tag decodes to
   * null, not zero.
   */
  public static final Integer DEFAULT_CREATEDATE = 0;

  public static final Integer DEFAULT_TOTAL = 0;

  /**
   * 创建日期
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer CreateDate;

  /**
   * This field is stored as uint32 in a signed Integer, so wire values of 2^31 and above read back
   * as negative Java ints.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer Total;

  public OneDay(Integer CreateDate, Integer Total) {
    this(CreateDate, Total, ByteString.EMPTY);
  }

  public OneDay(Integer CreateDate, Integer Total, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.CreateDate = CreateDate;
    this.Total = Total;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.CreateDate = CreateDate;
    builder.Total = Total;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OneDay)) return false;
    OneDay o = (OneDay) other;
    // Unknown fields take part in equality, so two days with equal dates and totals differ if
    // either kept extra tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(CreateDate, o.CreateDate)
        && Internal.equals(Total, o.Total);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // For example, an unknown-field hash of 2, CreateDate 10 and Total 3 gives (2*37+10)*37+3 =
      // 3111. A computed result of 0 is never cached and is recomputed on every call.
      result = result * 37 + (CreateDate != null ? CreateDate.hashCode() : 0);
      result = result * 37 + (Total != null ? Total.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (CreateDate != null) builder.append(", CreateDate=").append(CreateDate);
    if (Total != null) builder.append(", Total=").append(Total);
    // Total 3 alone becomes ", Total=3" and then "OneDay{Total=3}".
    return builder.replace(0, 2, "OneDay{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OneDay, Builder> {
    public Integer CreateDate;

    public Integer Total;

    public Builder() {
    }

    /**
     * 创建日期
     */
    public Builder CreateDate(Integer CreateDate) {
      this.CreateDate = CreateDate;
      return this;
    }

    public Builder Total(Integer Total) {
      this.Total = Total;
      return this;
    }

    @Override
    public OneDay build() {
      return new OneDay(CreateDate, Total, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OneDay extends ProtoAdapter<OneDay> {
    public ProtoAdapter_OneDay() {
      super(FieldEncoding.LENGTH_DELIMITED, OneDay.class);
    }

    @Override
    public int encodedSize(OneDay value) {
      // Each varint field costs one key byte plus one byte per seven bits of value. With
      // CreateDate 100 and Total 300, that is 1+1 plus 1+2, which is 5 bytes before unknown
      // fields.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.CreateDate)
          + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.Total)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OneDay value) throws IOException {
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.CreateDate);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.Total);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OneDay decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A field that appears twice keeps only the later value.
          case 1: builder.CreateDate(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.Total(ProtoAdapter.UINT32.decode(reader)); break;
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
    public OneDay redact(OneDay value) {
      // With no redacted fields, redaction only clears unknown fields; the date and total stay as
      // they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
