/*
 * Represents an immutable protocol buffer message of two optional strings on the Wire runtime,
 * built through the constructors, the nested Builder, or the nested adapter. The adapter's decode
 * fills a Builder tag by tag and builds at the end. Tags other than 1 and 2 are kept as unknown
 * bytes and written back after the known fields on encode, so a round trip keeps data this class
 * does not read.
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

public final class DayUnFollowReq extends Message<DayUnFollowReq, DayUnFollowReq.Builder> {
  public static final ProtoAdapter<DayUnFollowReq> ADAPTER = new ProtoAdapter_DayUnFollowReq();

  private static final long serialVersionUID = 0L;

  /**
   * No constructor, Builder or decode path applies these defaults, so a field absent from the
   * input stays null.
   */
  public static final String DEFAULT_BOOID = "";

  public static final String DEFAULT_UNFOLLOWEDID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String BooID;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String UnFollowedID;

  public DayUnFollowReq(String BooID, String UnFollowedID) {
    this(BooID, UnFollowedID, ByteString.EMPTY);
  }

  public DayUnFollowReq(String BooID, String UnFollowedID, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.BooID = BooID;
    this.UnFollowedID = UnFollowedID;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.BooID = BooID;
    builder.UnFollowedID = UnFollowedID;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayUnFollowReq)) return false;
    DayUnFollowReq o = (DayUnFollowReq) other;
    // Unknown bytes take part in equality, so two messages with equal strings but different unread
    // tags are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BooID, o.BooID)
        && Internal.equals(UnFollowedID, o.UnFollowedID);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with 0 meaning not yet computed; a message whose
    // hash really is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
      result = result * 37 + (UnFollowedID != null ? UnFollowedID.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (BooID != null) builder.append(", BooID=").append(BooID);
    if (UnFollowedID != null) builder.append(", UnFollowedID=").append(UnFollowedID);
    // Each present field adds a leading comma and space, which replace swaps for the prefix; with
    // both fields null the builder is empty and the result is DayUnFollowReq{}.
    return builder.replace(0, 2, "DayUnFollowReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayUnFollowReq, Builder> {
    public String BooID;

    public String UnFollowedID;

    public Builder() {
    }

    public Builder BooID(String BooID) {
      this.BooID = BooID;
      return this;
    }

    public Builder UnFollowedID(String UnFollowedID) {
      this.UnFollowedID = UnFollowedID;
      return this;
    }

    @Override
    public DayUnFollowReq build() {
      return new DayUnFollowReq(BooID, UnFollowedID, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayUnFollowReq extends ProtoAdapter<DayUnFollowReq> {
    public ProtoAdapter_DayUnFollowReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DayUnFollowReq.class);
    }

    @Override
    public int encodedSize(DayUnFollowReq value) {
      // In Wire a null string adds no bytes here and is skipped by encode, so both fields are
      // optional on the wire.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.UnFollowedID)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayUnFollowReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.UnFollowedID);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayUnFollowReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag seen twice calls the setter again, so
      // the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.UnFollowedID(ProtoAdapter.STRING.decode(reader)); break;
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
    public DayUnFollowReq redact(DayUnFollowReq value) {
      Builder builder = value.newBuilder();
      // Redaction drops only the unknown fields; neither string carries a redaction marker, so
      // both are kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
