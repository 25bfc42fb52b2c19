/*
 * Defines an immutable Wire protobuf message with two string fields, tags 1 and 4, and two uint32
 * fields, tags 2 and 3. The nested adapter encodes fields in tag order followed by preserved
 * unknown bytes, and decodes by feeding each tag into a Builder before building. Builder and
 * newBuilder convert between the frozen message and an editable copy, carrying unknown fields
 * along so round trips keep them.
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

public final class DayBooPics extends Message<DayBooPics, DayBooPics.Builder> {
  public static final ProtoAdapter<DayBooPics> ADAPTER = new ProtoAdapter_DayBooPics();

  private static final long serialVersionUID = 0L;

  /**
   * Zero default for tag 2; decode leaves the field null rather than applying it when the tag is
   * absent.
   */
  public static final Integer DEFAULT_BOOTYPE = 0;

  public static final Integer DEFAULT_VIDEOTIME = 0;

  public static final String DEFAULT_MINIBOOURL = "";

  public static final String DEFAULT_BOOURL = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String BooUrl;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer BooType;

  /**
   * Held in a signed Integer, so a uint32 value of 2^31 or more decodes as a negative number.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer VideoTime;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String MiniBooUrl;

  public DayBooPics(String BooUrl, Integer BooType, Integer VideoTime, String MiniBooUrl) {
    // No unknown fields, so equals and hashCode depend only on the four declared values.
    this(BooUrl, BooType, VideoTime, MiniBooUrl, ByteString.EMPTY);
  }

  public DayBooPics(String BooUrl, Integer BooType, Integer VideoTime, String MiniBooUrl, ByteString unknownFields) {
    // Every field may be null; a null field is skipped when encoding.
    super(ADAPTER, unknownFields);
    this.BooUrl = BooUrl;
    this.BooType = BooType;
    this.VideoTime = VideoTime;
    this.MiniBooUrl = MiniBooUrl;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.BooUrl = BooUrl;
    builder.BooType = BooType;
    builder.VideoTime = VideoTime;
    builder.MiniBooUrl = MiniBooUrl;
    // Copies unknown fields so building the unchanged builder gives an equal message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayBooPics)) return false;
    DayBooPics o = (DayBooPics) other;
    // Unrecognized bytes count toward equality; Integer values compare by value through
    // Internal.equals, not by reference.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BooUrl, o.BooUrl)
        && Internal.equals(BooType, o.BooType)
        && Internal.equals(VideoTime, o.VideoTime)
        && Internal.equals(MiniBooUrl, o.MiniBooUrl);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field; a computed hash of exactly 0 is not cached and is recomputed
    // each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Folds fields in declaration order: with unknown hash u and only BooType set to 5, the
      // result is ((u*37 + 5) * 37) * 37.
      result = result * 37 + (BooUrl != null ? BooUrl.hashCode() : 0);
      result = result * 37 + (BooType != null ? BooType.hashCode() : 0);
      result = result * 37 + (VideoTime != null ? VideoTime.hashCode() : 0);
      result = result * 37 + (MiniBooUrl != null ? MiniBooUrl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (BooUrl != null) builder.append(", BooUrl=").append(BooUrl);
    if (BooType != null) builder.append(", BooType=").append(BooType);
    if (VideoTime != null) builder.append(", VideoTime=").append(VideoTime);
    if (MiniBooUrl != null) builder.append(", MiniBooUrl=").append(MiniBooUrl);
    // Strips the leading ", " of the first present field; if every field is null the result is
    // DayBooPics{}.
    return builder.replace(0, 2, "DayBooPics{").append('}').toString();
  }

  /**
   * Unsynchronized, mutable staging object; build() snapshots its fields at call time.
   */
  public static final class Builder extends Message.Builder<DayBooPics, Builder> {
    public String BooUrl;

    public Integer BooType;

    public Integer VideoTime;

    public String MiniBooUrl;

    public Builder() {
    }

    public Builder BooUrl(String BooUrl) {
      this.BooUrl = BooUrl;
      return this;
    }

    public Builder BooType(Integer BooType) {
      this.BooType = BooType;
      return this;
    }

    public Builder VideoTime(Integer VideoTime) {
      this.VideoTime = VideoTime;
      return this;
    }

    public Builder MiniBooUrl(String MiniBooUrl) {
      this.MiniBooUrl = MiniBooUrl;
      return this;
    }

    @Override
    public DayBooPics build() {
      return new DayBooPics(BooUrl, BooType, VideoTime, MiniBooUrl, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayBooPics extends ProtoAdapter<DayBooPics> {
    public ProtoAdapter_DayBooPics() {
      super(FieldEncoding.LENGTH_DELIMITED, DayBooPics.class);
    }

    @Override
    public int encodedSize(DayBooPics value) {
      // Must agree exactly with encode, since the total is used as the length prefix when nested.
      // Example: BooType 300 costs 3 bytes, one for the tag key and two for the varint; null
      // fields cost 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooUrl)
          + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.BooType)
          + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.VideoTime)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.MiniBooUrl)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayBooPics value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooUrl);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.BooType);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.VideoTime);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.MiniBooUrl);
      // Unknown bytes are always written after the four known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayBooPics decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 when the bytes bracketed by beginMessage are exhausted.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.BooUrl(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag replaces the earlier value; the last one read is kept.
          case 2: builder.BooType(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.VideoTime(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.MiniBooUrl(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognized tags are decoded with the raw adapter of their wire type and stored as
          // unknown fields for re-encoding.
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
    public DayBooPics redact(DayBooPics value) {
      // Nothing is marked redacted, so only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
