/*
 * Carries a request of three strings and an unsigned 32-bit count as an immutable Wire protobuf
 * message, with tags 1 to 4 in declaration order. newBuilder() copies the four fields and the
 * unknown bytes into a mutable Builder, and build() turns them back into a new message. The nested
 * adapter, exposed as ADAPTER and given to the superclass, handles size, encode, decode and
 * redact. Decode reads tags until the end of the message, routes the known ones through the
 * Builder setters, and keeps the rest as unknown fields.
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

public final class DayGetSchoolBoosReq extends Message<DayGetSchoolBoosReq, DayGetSchoolBoosReq.Builder> {
  public static final ProtoAdapter<DayGetSchoolBoosReq> ADAPTER = new ProtoAdapter_DayGetSchoolBoosReq();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are never applied automatically. A field missing on the wire or left unset in
   * the Builder stays null.
   */
  public static final String DEFAULT_SELFID = "";

  public static final String DEFAULT_SCHOOLID = "";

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
  public final String SchoolID;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String PubID;

  /**
   * Carried as a signed Java Integer. A wire value over 2147483647 shows up negative, so
   * 4294967295 becomes -1.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer Limit;

  public DayGetSchoolBoosReq(String SelfID, String SchoolID, String PubID, Integer Limit) {
    this(SelfID, SchoolID, PubID, Limit, ByteString.EMPTY);
  }

  /**
   * The unknown bytes passed here survive a decode-then-encode round trip and are included in
   * equality and hashing.
   */
  public DayGetSchoolBoosReq(String SelfID, String SchoolID, String PubID, Integer Limit,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.SelfID = SelfID;
    this.SchoolID = SchoolID;
    this.PubID = PubID;
    this.Limit = Limit;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.SelfID = SelfID;
    builder.SchoolID = SchoolID;
    builder.PubID = PubID;
    builder.Limit = Limit;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayGetSchoolBoosReq)) return false;
    DayGetSchoolBoosReq o = (DayGetSchoolBoosReq) other;
    // Equality also compares retained unknown fields, so two messages with the same four values
    // but different unknown bytes are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(SelfID, o.SelfID)
        && Internal.equals(SchoolID, o.SchoolID)
        && Internal.equals(PubID, o.PubID)
        && Internal.equals(Limit, o.Limit);
  }

  @Override
  public int hashCode() {
    // The value is cached in the inherited hashCode field, where 0 means not computed. Example:
    // with unknown-field hash u, SelfID, SchoolID and PubID null and Limit 2, the steps give
    // u*37^4 + 2, wrapping on int overflow.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (SelfID != null ? SelfID.hashCode() : 0);
      result = result * 37 + (SchoolID != null ? SchoolID.hashCode() : 0);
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
    if (SchoolID != null) builder.append(", SchoolID=").append(SchoolID);
    if (PubID != null) builder.append(", PubID=").append(PubID);
    if (Limit != null) builder.append(", Limit=").append(Limit);
    // Every appended field starts with ", ", and the replace swaps the first separator for the
    // prefix. SchoolID "s" with PubID "p" prints as DayGetSchoolBoosReq{SchoolID=s, PubID=p}. With
    // all fields null, it prints DayGetSchoolBoosReq{}.
    return builder.replace(0, 2, "DayGetSchoolBoosReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayGetSchoolBoosReq, Builder> {
    public String SelfID;

    public String SchoolID;

    public String PubID;

    public Integer Limit;

    public Builder() {
    }

    public Builder SelfID(String SelfID) {
      this.SelfID = SelfID;
      return this;
    }

    public Builder SchoolID(String SchoolID) {
      this.SchoolID = SchoolID;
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
    public DayGetSchoolBoosReq build() {
      return new DayGetSchoolBoosReq(SelfID, SchoolID, PubID, Limit, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayGetSchoolBoosReq
      extends ProtoAdapter<DayGetSchoolBoosReq> {
    public ProtoAdapter_DayGetSchoolBoosReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DayGetSchoolBoosReq.class);
    }

    @Override
    public int encodedSize(DayGetSchoolBoosReq value) {
      // A null field contributes zero bytes. This total has to equal what encode writes, since a
      // length-delimited parent uses it as the length prefix.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.SelfID)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.SchoolID)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.PubID)
          + ProtoAdapter.UINT32.encodedSizeWithTag(4, value.Limit)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayGetSchoolBoosReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.SelfID);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.SchoolID);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.PubID);
      ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.Limit);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayGetSchoolBoosReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1. If a tag appears twice, the setter overwrites the
      // value, so the later one is kept.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.SelfID(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.SchoolID(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.PubID(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.Limit(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // A tag outside 1 to 4 is decoded raw by its wire type and stored, so it is written
            // back unchanged.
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
    public DayGetSchoolBoosReq redact(DayGetSchoolBoosReq value) {
      Builder builder = value.newBuilder();
      // None of the four fields is marked redacted, so redaction only removes the unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
