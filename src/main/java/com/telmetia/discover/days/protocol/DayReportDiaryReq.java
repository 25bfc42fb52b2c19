/*
 * Immutable protobuf message with three optional string fields and one unsigned 32-bit field, plus
 * a Builder for assembling it and a nested ProtoAdapter for converting to and from wire bytes.
 * Decoding fills a Builder tag by tag and then calls build. Encoding writes tags 1 to 4 in order
 * and then appends any unknown-field bytes kept from an earlier decode, so fields this class does
 * not model survive a decode-encode round trip. newBuilder copies a message back into a Builder,
 * and redact uses that copy to drop the unknown bytes.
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

public final class DayReportDiaryReq extends Message<DayReportDiaryReq, DayReportDiaryReq.Builder> {
  /**
   * Single shared adapter, passed to Message by every constructor, so encoding and decoding any
   * instance goes through this one object.
   */
  public static final ProtoAdapter<DayReportDiaryReq> ADAPTER = new ProtoAdapter_DayReportDiaryReq();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BOOID = "";

  public static final String DEFAULT_PUBID = "";

  public static final String DEFAULT_PUBBOOID = "";

  public static final Integer DEFAULT_CREATEDATE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String BooID;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String PubID;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String PubBooID;

  /**
   * Encoded as an unsigned varint but held in a signed Integer, so a wire value above 2147483647
   * reads back negative: 4294967295 decodes as -1.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer CreateDate;

  /**
   * For messages built in code: with no unknown fields, re-encoding emits only tags 1 to 4.
   */
  public DayReportDiaryReq(String BooID, String PubID, String PubBooID, Integer CreateDate) {
    this(BooID, PubID, PubBooID, CreateDate, ByteString.EMPTY);
  }

  public DayReportDiaryReq(String BooID, String PubID, String PubBooID, Integer CreateDate, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.BooID = BooID;
    this.PubID = PubID;
    this.PubBooID = PubBooID;
    this.CreateDate = CreateDate;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.BooID = BooID;
    builder.PubID = PubID;
    builder.PubBooID = PubBooID;
    builder.CreateDate = CreateDate;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayReportDiaryReq)) return false;
    DayReportDiaryReq o = (DayReportDiaryReq) other;
    // Preserved unknown bytes take part in equality, so two messages with identical fields but
    // different unknown tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BooID, o.BooID)
        && Internal.equals(PubID, o.PubID)
        && Internal.equals(PubBooID, o.PubBooID)
        && Internal.equals(CreateDate, o.CreateDate);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // message whose hash really works out to 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
      result = result * 37 + (PubID != null ? PubID.hashCode() : 0);
      result = result * 37 + (PubBooID != null ? PubBooID.hashCode() : 0);
      result = result * 37 + (CreateDate != null ? CreateDate.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (BooID != null) builder.append(", BooID=").append(BooID);
    if (PubID != null) builder.append(", PubID=").append(PubID);
    if (PubBooID != null) builder.append(", PubBooID=").append(PubBooID);
    if (CreateDate != null) builder.append(", CreateDate=").append(CreateDate);
    // Each present field added a leading ", ", and replacing the first two chars with the prefix
    // removes it: only BooID "a" gives "DayReportDiaryReq{BooID=a}". With every field null the
    // buffer is empty, replace clamps its end, and the result is "DayReportDiaryReq{}".
    return builder.replace(0, 2, "DayReportDiaryReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayReportDiaryReq, Builder> {
    public String BooID;

    public String PubID;

    public String PubBooID;

    public Integer CreateDate;

    public Builder BooID(String BooID) {
      this.BooID = BooID;
      return this;
    }

    public Builder PubID(String PubID) {
      this.PubID = PubID;
      return this;
    }

    public Builder PubBooID(String PubBooID) {
      this.PubBooID = PubBooID;
      return this;
    }

    public Builder CreateDate(Integer CreateDate) {
      this.CreateDate = CreateDate;
      return this;
    }

    @Override
    public DayReportDiaryReq build() {
      // Fields never set stay null rather than taking the DEFAULT_ values, and null fields are
      // skipped on encode.
      return new DayReportDiaryReq(BooID, PubID, PubBooID, CreateDate, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayReportDiaryReq extends ProtoAdapter<DayReportDiaryReq> {
    public ProtoAdapter_DayReportDiaryReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DayReportDiaryReq.class);
    }

    @Override
    public int encodedSize(DayReportDiaryReq value) {
      // Must match the byte count encode writes, because the writer sizes length prefixes from it;
      // a null field adds 0 bytes and unknown fields add their raw length.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.PubID)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.PubBooID)
          + ProtoAdapter.UINT32.encodedSizeWithTag(4, value.CreateDate)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayReportDiaryReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.PubID);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.PubBooID);
      ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.CreateDate);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayReportDiaryReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage(token) bracket this message's bytes, and nextTag returns -1
      // once that region is used up. A repeated tag overwrites the earlier value, so the last
      // occurrence wins.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.PubID(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.PubBooID(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.CreateDate(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // An unrecognised tag is read raw according to its wire encoding and stored on the
            // builder, so encode can write it back out unchanged.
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
    public DayReportDiaryReq redact(DayReportDiaryReq value) {
      // No field is marked redacted, so all four values are kept and only the preserved unknown
      // fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
