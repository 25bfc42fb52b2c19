/*
 * Carries a request with three string fields and one unsigned 32-bit field, and converts it to and
 * from the protocol buffer wire format with the Wire library. An instance never changes after
 * construction. To change one, newBuilder() copies every field and any unknown fields into a
 * mutable Builder, and build() makes a new instance. The nested adapter, exposed as ADAPTER,
 * writes fields under tags 1 to 4 and reads them back through a Builder. It keeps tags it has no
 * member for as raw unknown fields, so they survive a decode and re-encode.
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
 * 日记详情
 */
public final class DayGetDiaryReq extends Message<DayGetDiaryReq, DayGetDiaryReq.Builder> {
  /**
   * Every constructor passes this to the superclass, so all instances share this one stateless
   * codec.
   */
  public static final ProtoAdapter<DayGetDiaryReq> ADAPTER = new ProtoAdapter_DayGetDiaryReq();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_SELFID = "";

  public static final String DEFAULT_PUBID = "";

  public static final String DEFAULT_BOOID = "";

  public static final Integer DEFAULT_CREATEDATE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String SelfID;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String PubID;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String BooID;

  /**
   * The value is held as a signed Java Integer but encoded as uint32, so wire values above
   * 2147483647 read back negative; for example, 4294967295 decodes as -1.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer CreateDate;

  /**
   * Builds a message with no unknown fields. Any argument may be null, and a null field is left
   * off the wire when encoding.
   */
  public DayGetDiaryReq(String SelfID, String PubID, String BooID, Integer CreateDate) {
    this(SelfID, PubID, BooID, CreateDate, ByteString.EMPTY);
  }

  public DayGetDiaryReq(String SelfID, String PubID, String BooID, Integer CreateDate, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.SelfID = SelfID;
    this.PubID = PubID;
    this.BooID = BooID;
    this.CreateDate = CreateDate;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.SelfID = SelfID;
    builder.PubID = PubID;
    builder.BooID = BooID;
    builder.CreateDate = CreateDate;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayGetDiaryReq)) return false;
    DayGetDiaryReq o = (DayGetDiaryReq) other;
    // Unknown fields count toward equality, so two requests with equal known fields but different
    // preserved unknown bytes are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(SelfID, o.SelfID)
        && Internal.equals(PubID, o.PubID)
        && Internal.equals(BooID, o.BooID)
        && Internal.equals(CreateDate, o.CreateDate);
  }

  @Override
  public int hashCode() {
    // Reads the hash cached in the superclass field. A value of 0 means it has not been computed
    // yet, so a hash that really is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (SelfID != null ? SelfID.hashCode() : 0);
      result = result * 37 + (PubID != null ? PubID.hashCode() : 0);
      result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
      result = result * 37 + (CreateDate != null ? CreateDate.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (SelfID != null) builder.append(", SelfID=").append(SelfID);
    if (PubID != null) builder.append(", PubID=").append(PubID);
    if (BooID != null) builder.append(", BooID=").append(BooID);
    if (CreateDate != null) builder.append(", CreateDate=").append(CreateDate);
    // Each present field was appended with a leading ", ", and replacing the first two characters
    // turns that into the class prefix. For example, SelfID "a" with CreateDate 5 gives
    // DayGetDiaryReq{SelfID=a, CreateDate=5}. With all fields null, the empty buffer becomes
    // DayGetDiaryReq{}.
    return builder.replace(0, 2, "DayGetDiaryReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayGetDiaryReq, Builder> {
    public String SelfID;

    public String PubID;

    public String BooID;

    public Integer CreateDate;

    public Builder() {
    }

    public Builder SelfID(String SelfID) {
      this.SelfID = SelfID;
      return this;
    }

    public Builder PubID(String PubID) {
      this.PubID = PubID;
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

    @Override
    public DayGetDiaryReq build() {
      // Builder fields are not checked, so any field left unset stays null in the built message.
      return new DayGetDiaryReq(SelfID, PubID, BooID, CreateDate, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayGetDiaryReq extends ProtoAdapter<DayGetDiaryReq> {
    public ProtoAdapter_DayGetDiaryReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DayGetDiaryReq.class);
    }

    @Override
    public int encodedSize(DayGetDiaryReq value) {
      // The size is each field's key plus value bytes, plus the raw unknown-field bytes, with null
      // fields adding nothing. For example, SelfID "ab" takes 1 key byte, 1 length byte and 2 data
      // bytes, and CreateDate 300 takes 1 key byte and a 2-byte varint, 7 bytes in all.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.SelfID)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.PubID)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.BooID)
          + ProtoAdapter.UINT32.encodedSizeWithTag(4, value.CreateDate)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayGetDiaryReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.SelfID);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.PubID);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.BooID);
      ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.CreateDate);
      // Unknown fields kept from decoding are written back unchanged after the known ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayGetDiaryReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessage after the loop. nextTag returns
      // -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value through the setter, so the last occurrence
          // wins.
          case 1: builder.SelfID(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.PubID(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.CreateDate(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // Tags with no matching member are decoded by their wire type alone and stored on the
            // builder, so they are kept rather than lost.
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
    public DayGetDiaryReq redact(DayGetDiaryReq value) {
      // No field of this message is marked redacted, so redaction only drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
