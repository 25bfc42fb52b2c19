/*
 * Carries a request with three string fields (SelfID, BooID, PubID) and two unsigned 32-bit fields
 * (CreateDate, Limit) as a Wire protobuf message, on tags 1 to 5. Every field is a nullable
 * reference, and a null field is left out of toString and out of the encoded bytes. ADAPTER's
 * decode sets fields on a Builder through its setters as tags arrive, and build hands them, with
 * any unrecognised bytes, to the full constructor. encode, encodedSize and equals all cover the
 * five fields plus the unknown bytes, and redact keeps every field and drops only the unknown
 * bytes.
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

public final class DayGetDiaryOfDayReq extends Message<DayGetDiaryOfDayReq, DayGetDiaryOfDayReq.Builder> {
  public static final ProtoAdapter<DayGetDiaryOfDayReq> ADAPTER = new ProtoAdapter_DayGetDiaryOfDayReq();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_SELFID = "";

  public static final String DEFAULT_BOOID = "";

  public static final Integer DEFAULT_CREATEDATE = 0;

  public static final String DEFAULT_PUBID = "";

  public static final Integer DEFAULT_LIMIT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String SelfID;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String BooID;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer CreateDate;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String PubID;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer Limit;

  public DayGetDiaryOfDayReq(String SelfID, String BooID, Integer CreateDate, String PubID,
      Integer Limit) {
    // Messages built this way carry no unknown fields; only decode or a Builder with added unknown
    // fields produces any.
    this(SelfID, BooID, CreateDate, PubID, Limit, ByteString.EMPTY);
  }

  public DayGetDiaryOfDayReq(String SelfID, String BooID, Integer CreateDate, String PubID,
      Integer Limit, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.SelfID = SelfID;
    this.BooID = BooID;
    this.CreateDate = CreateDate;
    this.PubID = PubID;
    this.Limit = Limit;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.SelfID = SelfID;
    builder.BooID = BooID;
    builder.CreateDate = CreateDate;
    builder.PubID = PubID;
    builder.Limit = Limit;
    // Copying the unknown bytes into the builder means that a value rebuilt from this builder
    // re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayGetDiaryOfDayReq)) return false;
    DayGetDiaryOfDayReq o = (DayGetDiaryOfDayReq) other;
    // Internal.equals is used for each field because any of them may be null. Unknown bytes are
    // compared first, so equal fields with different unknown data still compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(SelfID, o.SelfID)
        && Internal.equals(BooID, o.BooID)
        && Internal.equals(CreateDate, o.CreateDate)
        && Internal.equals(PubID, o.PubID)
        && Internal.equals(Limit, o.Limit);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, and 0 triggers a recompute. Each null
    // field adds 0 after the running value is multiplied by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (SelfID != null ? SelfID.hashCode() : 0);
      result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
      result = result * 37 + (CreateDate != null ? CreateDate.hashCode() : 0);
      result = result * 37 + (PubID != null ? PubID.hashCode() : 0);
      result = result * 37 + (Limit != null ? Limit.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (SelfID != null) builder.append(", SelfID=").append(SelfID);
    if (BooID != null) builder.append(", BooID=").append(BooID);
    if (CreateDate != null) builder.append(", CreateDate=").append(CreateDate);
    if (PubID != null) builder.append(", PubID=").append(PubID);
    if (Limit != null) builder.append(", Limit=").append(Limit);
    // Only non-null fields are appended. For example, with just Limit set to 20 the string is
    // DayGetDiaryOfDayReq{Limit=20}, because the leading ", " is replaced by the class name.
    return builder.replace(0, 2, "DayGetDiaryOfDayReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayGetDiaryOfDayReq, Builder> {
    public String SelfID;

    public String BooID;

    public Integer CreateDate;

    public String PubID;

    public Integer Limit;

    public Builder() {
    }

    public Builder SelfID(String SelfID) {
      this.SelfID = SelfID;
      return this;
    }

    public Builder BooID(String BooID) {
      this.BooID = BooID;
      return this;
    }

    public Builder CreateDate(Integer CreateDate) {
      this.CreateDate = CreateDate;
      return this;
    }

    public Builder PubID(String PubID) {
      this.PubID = PubID;
      return this;
    }

    public Builder Limit(Integer Limit) {
      this.Limit = Limit;
      return this;
    }

    @Override
    public DayGetDiaryOfDayReq build() {
      // buildUnknownFields gathers the unknown bytes added to this builder, either by decode or by
      // newBuilder.
      return new DayGetDiaryOfDayReq(SelfID, BooID, CreateDate, PubID, Limit, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayGetDiaryOfDayReq extends ProtoAdapter<DayGetDiaryOfDayReq> {
    public ProtoAdapter_DayGetDiaryOfDayReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DayGetDiaryOfDayReq.class);
    }

    @Override
    public int encodedSize(DayGetDiaryOfDayReq value) {
      // This total must equal the byte count that encode writes. A null field contributes 0 here,
      // just as encodeWithTag writes nothing for it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.SelfID)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.BooID)
          + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.CreateDate)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.PubID)
          + ProtoAdapter.UINT32.encodedSizeWithTag(5, value.Limit)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayGetDiaryOfDayReq value) throws IOException {
      // Fields are written in tag order 1 to 5, followed by the raw unknown bytes.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.SelfID);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.BooID);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.CreateDate);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.PubID);
      ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.Limit);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayGetDiaryOfDayReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop reads until nextTag returns -1. If a tag occurs twice, the setter runs twice and
      // the later value replaces the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.SelfID(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          // UINT32 is read into a Java Integer, so a wire value above 2147483647 appears as a
          // negative number. For example, 4294967295 decodes to -1.
          case 3: builder.CreateDate(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.PubID(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.Limit(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // Unrecognised tags are stored along with their wire encoding, so encode can write
            // them back.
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
    public DayGetDiaryOfDayReq redact(DayGetDiaryOfDayReq value) {
      Builder builder = value.newBuilder();
      // No field here is treated as sensitive, so redaction keeps all five values and removes only
      // the unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
