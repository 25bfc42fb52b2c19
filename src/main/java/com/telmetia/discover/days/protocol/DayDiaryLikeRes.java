/*
 * Immutable protobuf message with one string field at tag 1, plus any unrecognised fields kept as
 * raw bytes. Instances come from the constructors, from Builder.build, or from ADAPTER.decode,
 * which fills a Builder tag by tag. ADAPTER.encode writes the known field and then the kept
 * unknown bytes, so a decode followed by an encode carries unknown data through. equals and
 * hashCode compare both the field and the unknown bytes.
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

public final class DayDiaryLikeRes extends Message<DayDiaryLikeRes, DayDiaryLikeRes.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<DayDiaryLikeRes> ADAPTER = new ProtoAdapter_DayDiaryLikeRes();

  /**
   * Not applied by the constructor or by build: an unset ID stays null and is left out of the
   * encoding.
   */
  public static final String DEFAULT_ID = "";

  /**
   * 主键DayDiaryLike
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String ID;

  public DayDiaryLikeRes(String ID) {
    this(ID, ByteString.EMPTY);
  }

  public DayDiaryLikeRes(String ID, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ID = ID;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ID = ID;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayDiaryLikeRes)) return false;
    DayDiaryLikeRes o = (DayDiaryLikeRes) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(ID, o.ID);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a hash
    // that happens to come out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (ID != null ? ID.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (ID != null) builder.append(", ID=").append(ID);
    // The first appended field starts with ", ", which replace(0, 2, ...) swaps for the prefix.
    // With ID "a" the text goes from ", ID=a" to "DayDiaryLikeRes{ID=a}", and with ID null the
    // empty builder gives "DayDiaryLikeRes{}".
    return builder.replace(0, 2, "DayDiaryLikeRes{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayDiaryLikeRes, Builder> {
    public String ID;

    /**
     * 主键DayDiaryLike
     */
    public Builder ID(String ID) {
      this.ID = ID;
      return this;
    }

    @Override
    public DayDiaryLikeRes build() {
      return new DayDiaryLikeRes(ID, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayDiaryLikeRes extends ProtoAdapter<DayDiaryLikeRes> {
    public ProtoAdapter_DayDiaryLikeRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DayDiaryLikeRes.class);
    }

    @Override
    public int encodedSize(DayDiaryLikeRes value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.ID)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayDiaryLikeRes value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ID);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayDiaryLikeRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag 1 leaves the last value,
      // since the setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.ID(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are read with the raw adapter for their wire type and stored on
            // the builder, so encode can write them back.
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
    public DayDiaryLikeRes redact(DayDiaryLikeRes value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
