/*
 * Holds an immutable protobuf message with PubID and BooID strings under tags 1 and 2 and a
 * CreateDate UINT32 under tag 3. It comes with a Builder and a nested Wire ProtoAdapter. Decoding
 * fills the Builder from each tag and builds the message. Encoding writes the three fields in tag
 * order and then appends the unknown-field bytes kept from decoding.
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

public final class DayDeleteDiaryReq extends Message<DayDeleteDiaryReq, DayDeleteDiaryReq.Builder> {
  /**
   * Message instances receive this adapter through the superclass constructor, and it serves as
   * the entry point for converting to and from bytes.
   */
  public static final ProtoAdapter<DayDeleteDiaryReq> ADAPTER = new ProtoAdapter_DayDeleteDiaryReq();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_PUBID = "";

  public static final String DEFAULT_BOOID = "";

  public static final Integer DEFAULT_CREATEDATE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String PubID;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String BooID;

  /**
   * UINT32 carries an unsigned 32-bit value in a signed Java Integer, so a wire value above
   * 2147483647 reads back as a negative number.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer CreateDate;

  public DayDeleteDiaryReq(String PubID, String BooID, Integer CreateDate) {
    this(PubID, BooID, CreateDate, ByteString.EMPTY);
  }

  public DayDeleteDiaryReq(String PubID, String BooID, Integer CreateDate, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.PubID = PubID;
    this.BooID = BooID;
    this.CreateDate = CreateDate;
  }

  @Override
  public Builder newBuilder() {
    // The copy includes the unknown fields, so building from it keeps them, and edits to the
    // Builder do not reach this instance.
    Builder builder = new Builder();
    builder.PubID = PubID;
    builder.BooID = BooID;
    builder.CreateDate = CreateDate;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayDeleteDiaryReq)) return false;
    DayDeleteDiaryReq o = (DayDeleteDiaryReq) other;
    // The unknown fields are part of equality, so two requests with equal PubID, BooID and
    // CreateDate but different unrecognized data compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(PubID, o.PubID)
        && Internal.equals(BooID, o.BooID)
        && Internal.equals(CreateDate, o.CreateDate);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not yet computed. Each field
    // folds in as result times 37 plus its hash, with null adding 0, so three null fields give the
    // unknown-field hash times 50653.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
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
    if (PubID != null) builder.append(", PubID=").append(PubID);
    if (BooID != null) builder.append(", BooID=").append(BooID);
    if (CreateDate != null) builder.append(", CreateDate=").append(CreateDate);
    // The leading ", " of the first present field is replaced by the type prefix. For example,
    // BooID "b" with CreateDate 5 prints "DayDeleteDiaryReq{BooID=b, CreateDate=5}", and no fields
    // prints "DayDeleteDiaryReq{}".
    return builder.replace(0, 2, "DayDeleteDiaryReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayDeleteDiaryReq, Builder> {
    public String PubID;

    public String BooID;

    public Integer CreateDate;

    public Builder() {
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
    public DayDeleteDiaryReq build() {
      // Nothing is validated here, so any of the three fields may be null in the built message.
      return new DayDeleteDiaryReq(PubID, BooID, CreateDate, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayDeleteDiaryReq extends ProtoAdapter<DayDeleteDiaryReq> {
    public ProtoAdapter_DayDeleteDiaryReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DayDeleteDiaryReq.class);
    }

    @Override
    public int encodedSize(DayDeleteDiaryReq value) {
      // The sum must match what encode writes, using the same three adapters and tags plus the
      // unknown-field byte count.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.PubID)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.BooID)
          + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.CreateDate)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayDeleteDiaryReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.PubID);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.BooID);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.CreateDate);
      // Unknown fields go out after the known ones, so a request decoded and then re-encoded keeps
      // fields this type does not model.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayDeleteDiaryReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage to close this message. If a tag
      // repeats, the last value wins because each setter overwrites.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.PubID(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.CreateDate(ProtoAdapter.UINT32.decode(reader)); break;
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
    public DayDeleteDiaryReq redact(DayDeleteDiaryReq value) {
      // All three known fields are kept unchanged, and only the unknown fields are stripped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
