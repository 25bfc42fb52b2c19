/*
 * Defines an immutable protobuf message with two optional uint32 fields, tags 1 and 2, along with
 * its Builder and a private ProtoAdapter that encodes and decodes it. Decoding runs through
 * ADAPTER, which fills a Builder one field at a time and then calls build, passing along any tags
 * it does not recognise. Encoding writes the known fields first and the kept unknown bytes after
 * them. newBuilder and build form a round trip that keeps both the values and the unknown fields,
 * and redact reuses that round trip with the unknown fields cleared.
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
 * Immutable Wire protobuf message holding a year (tag 1) and the number of posts in it (tag 2),
 * both uint32 and both nullable when absent. DayGetAlbumsRes carries one per year.
 */
public final class TotalYear extends Message<TotalYear, TotalYear.Builder> {
  /**
   * One stateless adapter is handed to every instance through super in the constructor, so every
   * message of this type encodes and decodes through it.
   */
  public static final ProtoAdapter<TotalYear> ADAPTER = new ProtoAdapter_TotalYear();

  private static final long serialVersionUID = 0L;

  /**
   * This default is not applied automatically. A decoded or built message leaves missing fields
   * null.
   */
  public static final Integer DEFAULT_YEAR = 0;

  /**
   * Like DEFAULT_YEAR, this is not applied by the constructors or by decode, so an absent Total
   * stays null.
   */
  public static final Integer DEFAULT_TOTAL = 0;

  /**
   * 年份
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer Year;

  /**
   * A uint32 is held in a Java Integer, so wire values above 2147483647 read as negative. For
   * example, 4294967295 becomes -1.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer Total;

  /**
   * Intended for messages built by hand, so no unknown fields are carried.
   */
  public TotalYear(Integer Year, Integer Total) {
    this(Year, Total, ByteString.EMPTY);
  }

  /**
   * Values are stored as given, null included, with no range check and no default substituted.
   */
  public TotalYear(Integer Year, Integer Total, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.Year = Year;
    this.Total = Total;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.Year = Year;
    builder.Total = Total;
    // The unknown fields are copied so that a builder round trip keeps every decoded tag.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TotalYear)) return false;
    TotalYear o = (TotalYear) other;
    // Equality includes unknown fields as well as the two known ones.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Year, o.Year)
        && Internal.equals(Total, o.Total);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 triggers a recompute, so a true hash of 0 is simply recomputed each
    // time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Example with no unknown fields, Year=2020 and Total=5: starting from the hash h of the
      // empty ByteString, this step gives h*37+2020 and the next gives (h*37+2020)*37+5.
      result = result * 37 + (Year != null ? Year.hashCode() : 0);
      result = result * 37 + (Total != null ? Total.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (Year != null) builder.append(", Year=").append(Year);
    if (Total != null) builder.append(", Total=").append(Total);
    // The first ", " is replaced with the class prefix. With no fields set, the result is
    // "TotalYear{}".
    return builder.replace(0, 2, "TotalYear{").append('}').toString();
  }

  /**
   * Fields are public and start null, and each setter returns the builder for chaining. Every
   * build call makes a new message from the current values, so one builder can produce several
   * messages.
   */
  public static final class Builder extends Message.Builder<TotalYear, Builder> {
    public Integer Year;

    public Integer Total;

    public Builder() {
    }

    /**
     * 年份
     */
    public Builder Year(Integer Year) {
      this.Year = Year;
      return this;
    }

    public Builder Total(Integer Total) {
      this.Total = Total;
      return this;
    }

    @Override
    public TotalYear build() {
      return new TotalYear(Year, Total, super.buildUnknownFields());
    }
  }

  /**
   * Declared LENGTH_DELIMITED because, when this message is nested inside another, it is written
   * as a length-prefixed run of bytes.
   */
  private static final class ProtoAdapter_TotalYear extends ProtoAdapter<TotalYear> {
    public ProtoAdapter_TotalYear() {
      super(FieldEncoding.LENGTH_DELIMITED, TotalYear.class);
    }

    @Override
    public int encodedSize(TotalYear value) {
      // This must match encode byte for byte. Null fields contribute 0.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.Year)
          + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.Total)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TotalYear value) throws IOException {
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.Year);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.Total);
      // The raw unknown bytes follow the known fields unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TotalYear decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A duplicated tag overwrites the earlier value, and the loop ends when nextTag returns -1.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.Year(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.Total(ProtoAdapter.UINT32.decode(reader)); break;
          // Unknown tags are decoded raw by their wire type and kept for re-encoding.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // The token from beginMessage must be handed back here so that the reader returns to the
      // position of the enclosing data.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public TotalYear redact(TotalYear value) {
      // There are no sensitive fields here, so redaction only drops unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
