/*
 * Carries a request of three strings and an unsigned 32-bit count, and converts it to and from
 * protobuf wire format through the Wire library. Instances are immutable. Changes go through
 * newBuilder(), which copies every field and the retained unknown bytes into a mutable Builder,
 * and build() creates a fresh message from it. The nested adapter, published as ADAPTER and handed
 * to the superclass, does sizing, encoding, decoding and redaction. Its decode fills a Builder tag
 * by tag and then builds.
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

public final class DayGetNoticesReq extends Message<DayGetNoticesReq, DayGetNoticesReq.Builder> {
  public static final ProtoAdapter<DayGetNoticesReq> ADAPTER = new ProtoAdapter_DayGetNoticesReq();

  private static final long serialVersionUID = 0L;

  /**
   * Absent fields stay null in the message. The constructors never substitute these constants, so
   * callers that want proto defaults must read them explicitly.
   */
  public static final String DEFAULT_BOOID = "";

  public static final String DEFAULT_NOTICEID = "";

  public static final Integer DEFAULT_LIMIT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String BooID;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String NoticeID;

  /**
   * UINT32 values travel as a Java Integer, so a wire value above 2147483647 reads back negative;
   * for example 4294967295 decodes as -1.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer Limit;

  public DayGetNoticesReq(String BooID, String NoticeID, Integer Limit) {
    this(BooID, NoticeID, Limit, ByteString.EMPTY);
  }

  /**
   * Unknown fields kept here are written back by encode and take part in equals and hashCode.
   */
  public DayGetNoticesReq(String BooID, String NoticeID, Integer Limit, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.BooID = BooID;
    this.NoticeID = NoticeID;
    this.Limit = Limit;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.BooID = BooID;
    builder.NoticeID = NoticeID;
    builder.Limit = Limit;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayGetNoticesReq)) return false;
    DayGetNoticesReq o = (DayGetNoticesReq) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BooID, o.BooID)
        && Internal.equals(NoticeID, o.NoticeID)
        && Internal.equals(Limit, o.Limit);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose hash really is 0 is recomputed on each call. Example: with unknown-field hash
    // u, BooID and NoticeID null and Limit 5, the result is u*37*37*37 + 5, with int overflow
    // wrapping.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
      result = result * 37 + (NoticeID != null ? NoticeID.hashCode() : 0);
      result = result * 37 + (Limit != null ? Limit.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (BooID != null) builder.append(", BooID=").append(BooID);
    if (NoticeID != null) builder.append(", NoticeID=").append(NoticeID);
    if (Limit != null) builder.append(", Limit=").append(Limit);
    // Each present field is appended after a leading ", ", and replacing the first two characters
    // swaps that separator for the class prefix. For BooID "a" and Limit 3, ", BooID=a, Limit=3"
    // becomes DayGetNoticesReq{BooID=a, Limit=3}. With every field null, the empty buffer yields
    // DayGetNoticesReq{}.
    return builder.replace(0, 2, "DayGetNoticesReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayGetNoticesReq, Builder> {
    public String BooID;

    public String NoticeID;

    public Integer Limit;

    public Builder() {
    }

    public Builder BooID(String BooID) {
      this.BooID = BooID;
      return this;
    }

    public Builder NoticeID(String NoticeID) {
      this.NoticeID = NoticeID;
      return this;
    }

    public Builder Limit(Integer Limit) {
      this.Limit = Limit;
      return this;
    }

    @Override
    public DayGetNoticesReq build() {
      return new DayGetNoticesReq(BooID, NoticeID, Limit, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayGetNoticesReq extends ProtoAdapter<DayGetNoticesReq> {
    public ProtoAdapter_DayGetNoticesReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DayGetNoticesReq.class);
    }

    @Override
    public int encodedSize(DayGetNoticesReq value) {
      // A null field adds nothing. This sum must match exactly what encode writes, because it
      // serves as the length prefix when the message is nested.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.NoticeID)
          + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.Limit)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayGetNoticesReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.NoticeID);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.Limit);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayGetNoticesReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated scalar tag overwrites the
      // earlier value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.NoticeID(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.Limit(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // An unrecognized tag is read raw by its wire type and kept, so re-encoding preserves
            // it.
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
    public DayGetNoticesReq redact(DayGetNoticesReq value) {
      Builder builder = value.newBuilder();
      // No field is marked redacted, so only the unknown fields are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
