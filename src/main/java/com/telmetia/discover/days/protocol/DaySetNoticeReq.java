/*
 * Immutable protobuf message with two optional string fields, tags 1 and 2, plus a Builder and a
 * nested ProtoAdapter. Decoding walks the tags into a Builder, keeps unrecognised tags as raw
 * unknown fields, and then builds the message. Encoding writes tags 1 and 2 and then those raw
 * bytes, and encodedSize must report exactly that many bytes. newBuilder copies a message, unknown
 * fields included, back into a Builder for edits.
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

public final class DaySetNoticeReq extends Message<DaySetNoticeReq, DaySetNoticeReq.Builder> {
  public static final ProtoAdapter<DaySetNoticeReq> ADAPTER = new ProtoAdapter_DaySetNoticeReq();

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

  public DaySetNoticeReq(String BooID, String NoticeID) {
    this(BooID, NoticeID, ByteString.EMPTY);
  }

  /**
   * Either string may be null; a null field is left out on encode and omitted from toString.
   */
  public DaySetNoticeReq(String BooID, String NoticeID, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.BooID = BooID;
    this.NoticeID = NoticeID;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.BooID = BooID;
    builder.NoticeID = NoticeID;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DaySetNoticeReq)) return false;
    DaySetNoticeReq o = (DaySetNoticeReq) other;
    // Equal only when both strings and the preserved unknown bytes all match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BooID, o.BooID)
        && Internal.equals(NoticeID, o.NoticeID);
  }

  @Override
  public int hashCode() {
    // Computed once and stored in the inherited field; a result of 0 is recomputed each call
    // because 0 marks the cache as empty.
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
    // Removes the first ", ": with BooID null and NoticeID "n1" the result is
    // "DaySetNoticeReq{NoticeID=n1}".
    return builder.replace(0, 2, "DaySetNoticeReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DaySetNoticeReq, Builder> {
    public String BooID;

    public String NoticeID;

    public Builder BooID(String BooID) {
      this.BooID = BooID;
      return this;
    }

    public Builder NoticeID(String NoticeID) {
      this.NoticeID = NoticeID;
      return this;
    }

    @Override
    public DaySetNoticeReq build() {
      // Unset fields stay null; buildUnknownFields collects whatever addUnknownField stored during
      // decode.
      return new DaySetNoticeReq(BooID, NoticeID, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DaySetNoticeReq extends ProtoAdapter<DaySetNoticeReq> {
    public ProtoAdapter_DaySetNoticeReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DaySetNoticeReq.class);
    }

    @Override
    public int encodedSize(DaySetNoticeReq value) {
      // Must equal what encode writes. For BooID "ab" and NoticeID null: 1 key byte, 1 length byte
      // and 2 data bytes give 4.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.NoticeID)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DaySetNoticeReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.NoticeID);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DaySetNoticeReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage; nextTag returns -1 at the
      // end of this message, and a repeated tag keeps its last value.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.NoticeID(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are decoded raw by their wire encoding and kept on the builder, so
            // encode re-emits them.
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
    public DaySetNoticeReq redact(DaySetNoticeReq value) {
      // Neither field is marked redacted, so both strings survive and only the unknown-field bytes
      // are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
