/*
 * Immutable protobuf request carrying three strings (PubID, BooID and PubBooID at tags 1 to 3) and
 * an unsigned 32-bit CreateDate at tag 4, plus any unrecognised fields kept as raw bytes.
 * ADAPTER.decode fills a Builder field by field and calls build. ADAPTER.encode writes the known
 * fields in tag order and then appends the kept unknown bytes, so a round trip keeps data this
 * class does not know. newBuilder copies every field and the unknown bytes, which lets callers
 * change one field of an existing message without losing the rest.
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
 * 取消点赞
 */
public final class DayDiaryUnlikeReq extends Message<DayDiaryUnlikeReq, DayDiaryUnlikeReq.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<DayDiaryUnlikeReq> ADAPTER = new ProtoAdapter_DayDiaryUnlikeReq();

  public static final String DEFAULT_PUBID = "";

  public static final String DEFAULT_BOOID = "";

  public static final String DEFAULT_PUBBOOID = "";

  /**
   * The DEFAULT_ constants are not substituted anywhere here: a field never set stays null, and
   * the adapter skips null fields when sizing and encoding.
   */
  public static final Integer DEFAULT_CREATEDATE = 0;

  /**
   * 点子Id
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String PubID;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String BooID;

  /**
   * 关联的PubID & BooID
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String PubBooID;

  /**
   * Held as a signed Integer although encoded as uint32, so wire values above Integer.MAX_VALUE
   * come back negative; 4294967295 decodes to -1.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 4
  )
  public final Integer CreateDate;

  public DayDiaryUnlikeReq(String PubID, String BooID, String PubBooID, Integer CreateDate) {
    this(PubID, BooID, PubBooID, CreateDate, ByteString.EMPTY);
  }

  public DayDiaryUnlikeReq(String PubID, String BooID, String PubBooID, Integer CreateDate, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.PubID = PubID;
    this.BooID = BooID;
    this.PubBooID = PubBooID;
    this.CreateDate = CreateDate;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.PubID = PubID;
    builder.BooID = BooID;
    builder.PubBooID = PubBooID;
    builder.CreateDate = CreateDate;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayDiaryUnlikeReq)) return false;
    DayDiaryUnlikeReq o = (DayDiaryUnlikeReq) other;
    // Unknown fields take part in equality, so two messages with the same four values but
    // different unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(PubID, o.PubID)
        && Internal.equals(BooID, o.BooID)
        && Internal.equals(PubBooID, o.PubBooID)
        && Internal.equals(CreateDate, o.CreateDate);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Starts from the hash of the unknown bytes and folds in each field with multiplier 37, with
      // null counting as 0. The value is cached in the inherited hashCode field unless it comes
      // out as 0.
      result = unknownFields().hashCode();
      result = result * 37 + (PubID != null ? PubID.hashCode() : 0);
      result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
      result = result * 37 + (PubBooID != null ? PubBooID.hashCode() : 0);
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
    if (PubBooID != null) builder.append(", PubBooID=").append(PubBooID);
    if (CreateDate != null) builder.append(", CreateDate=").append(CreateDate);
    // Only non-null fields are printed, and the leading ", " of the first one is replaced by the
    // prefix. PubID "p" and CreateDate 5 print as "DayDiaryUnlikeReq{PubID=p, CreateDate=5}".
    return builder.replace(0, 2, "DayDiaryUnlikeReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayDiaryUnlikeReq, Builder> {
    public String PubID;

    public String BooID;

    public String PubBooID;

    public Integer CreateDate;

    /**
     * 点子Id
     */
    public Builder PubID(String PubID) {
      this.PubID = PubID;
      return this;
    }

    public Builder BooID(String BooID) {
      this.BooID = BooID;
      return this;
    }

    /**
     * 关联的PubID & BooID
     */
    public Builder PubBooID(String PubBooID) {
      this.PubBooID = PubBooID;
      return this;
    }

    public Builder CreateDate(Integer CreateDate) {
      this.CreateDate = CreateDate;
      return this;
    }

    @Override
    public DayDiaryUnlikeReq build() {
      return new DayDiaryUnlikeReq(PubID, BooID, PubBooID, CreateDate, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayDiaryUnlikeReq extends ProtoAdapter<DayDiaryUnlikeReq> {
    public ProtoAdapter_DayDiaryUnlikeReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DayDiaryUnlikeReq.class);
    }

    @Override
    public int encodedSize(DayDiaryUnlikeReq value) {
      // Must match what encode writes: each tagged field adds its tag and value size (0 when
      // null), and the unknown bytes count at their stored length, since encode copies them
      // unchanged.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.PubID)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.BooID)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.PubBooID)
          + ProtoAdapter.UINT32.encodedSizeWithTag(4, value.CreateDate)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayDiaryUnlikeReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.PubID);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.BooID);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.PubBooID);
      ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.CreateDate);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayDiaryUnlikeReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Runs until nextTag returns -1 at the end of this message; tags may come in any order, and
      // a repeated tag keeps the last value read.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.PubID(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.PubBooID(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.CreateDate(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // Any other tag is decoded with the raw adapter for its wire type and kept as an
            // unknown field instead of being dropped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the message opened by beginMessage, using the token it returned.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public DayDiaryUnlikeReq redact(DayDiaryUnlikeReq value) {
      // Redaction here only strips the unknown fields; none of the four known fields is marked
      // redacted, so their values are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
