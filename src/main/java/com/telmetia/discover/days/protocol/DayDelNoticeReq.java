/*
 * Holds an immutable protobuf message with two strings, BooID under tag 1 and NoticeID under tag
 * 2, plus a mutable Builder and a nested Wire ProtoAdapter. Decoding fills a Builder tag by tag
 * and then builds the message. Encoding writes the two fields in tag order, then any unknown-field
 * bytes kept from decoding. Every instance gets the shared ADAPTER through the superclass
 * constructor.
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

public final class DayDelNoticeReq extends Message<DayDelNoticeReq, DayDelNoticeReq.Builder> {
  /**
   * This is the single adapter used to serialize and parse the type, and both constructors hand it
   * to Message.
   */
  public static final ProtoAdapter<DayDelNoticeReq> ADAPTER = new ProtoAdapter_DayDelNoticeReq();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BOOID = "";

  public static final String DEFAULT_NOTICEID = "";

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

  public DayDelNoticeReq(String BooID, String NoticeID) {
    this(BooID, NoticeID, ByteString.EMPTY);
  }

  public DayDelNoticeReq(String BooID, String NoticeID, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.BooID = BooID;
    this.NoticeID = NoticeID;
  }

  @Override
  public Builder newBuilder() {
    // The copy includes the unknown fields, so a message rebuilt from this Builder still carries
    // them, and edits to the Builder leave this instance untouched.
    Builder builder = new Builder();
    builder.BooID = BooID;
    builder.NoticeID = NoticeID;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayDelNoticeReq)) return false;
    DayDelNoticeReq o = (DayDelNoticeReq) other;
    // Unknown fields count toward equality, so two messages with the same BooID and NoticeID but
    // different unrecognized tags are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BooID, o.BooID)
        && Internal.equals(NoticeID, o.NoticeID);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a hash
    // that really is 0 is recomputed on every call. With both fields null the result is the
    // unknown-field hash times 37 times 37, that is times 1369.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
      result = result * 37 + (NoticeID != null ? NoticeID.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (BooID != null) builder.append(", BooID=").append(BooID);
    if (NoticeID != null) builder.append(", NoticeID=").append(NoticeID);
    // Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps the first
    // one for the type prefix. For example, BooID "a" alone gives "DayDelNoticeReq{BooID=a}", and
    // with no fields the end index is clamped to give "DayDelNoticeReq{}".
    return builder.replace(0, 2, "DayDelNoticeReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayDelNoticeReq, Builder> {
    public String BooID;

    public String NoticeID;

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

    @Override
    public DayDelNoticeReq build() {
      return new DayDelNoticeReq(BooID, NoticeID, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayDelNoticeReq extends ProtoAdapter<DayDelNoticeReq> {
    public ProtoAdapter_DayDelNoticeReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DayDelNoticeReq.class);
    }

    @Override
    public int encodedSize(DayDelNoticeReq value) {
      // This has to match the byte count encode writes: the two tagged strings plus the raw
      // unknown-field bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.NoticeID)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayDelNoticeReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.NoticeID);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayDelNoticeReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be handed to endMessage after the loop to close this length-delimited
      // message. A tag seen twice keeps its last value, because the setter overwrites.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.NoticeID(ProtoAdapter.STRING.decode(reader)); break;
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
    public DayDelNoticeReq redact(DayDelNoticeReq value) {
      // Both known fields survive unchanged, and only the unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
