/*
 * Holds one album entry as an immutable Wire protocol buffer message with two fields: a creation
 * date encoded as uint32 under tag 1, and a nested OnePerson under tag 2. Instances come from the
 * constructors, from Builder.build, or from ADAPTER.decode. ADAPTER.encode turns them back into
 * bytes, writing the known fields in tag order and then any unknown fields kept from decoding. To
 * change a value, copy the instance with newBuilder, edit the builder and call build; the original
 * is not modified.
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

public final class OneAlbum extends Message<OneAlbum, OneAlbum.Builder> {
  public static final ProtoAdapter<OneAlbum> ADAPTER = new ProtoAdapter_OneAlbum();

  private static final long serialVersionUID = 0L;

  /**
   * No shown code applies this value: when tag 1 is absent, decode leaves CreateDate null, so
   * callers that need zero must substitute this constant themselves.
   */
  public static final Integer DEFAULT_CREATEDATE = 0;

  /**
   * 创建日期
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer CreateDate;

  /**
   * 用户的一些基本信息
   */
  @WireField(
      tag = 2,
      adapter = "com.telmetia.discover.days.protocol.OnePerson#ADAPTER"
  )
  public final OnePerson Person;

  public OneAlbum(Integer CreateDate, OnePerson Person) {
    // Delegates with no unknown fields, so a message made this way re-encodes only tags 1 and 2.
    this(CreateDate, Person, ByteString.EMPTY);
  }

  public OneAlbum(Integer CreateDate, OnePerson Person, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.CreateDate = CreateDate;
    this.Person = Person;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.CreateDate = CreateDate;
    builder.Person = Person;
    // Carries over unknown fields so that a message rebuilt from this builder still writes the
    // bytes it was decoded with.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OneAlbum)) return false;
    OneAlbum o = (OneAlbum) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(CreateDate, o.CreateDate)
        && Internal.equals(Person, o.Person);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field and rebuilt only while that field is
    // zero. For example, an unknown-field hash of 1, CreateDate 5 and a null Person gives
    // (1*37+5)*37+0 = 1554.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (CreateDate != null ? CreateDate.hashCode() : 0);
      result = result * 37 + (Person != null ? Person.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (CreateDate != null) builder.append(", CreateDate=").append(CreateDate);
    if (Person != null) builder.append(", Person=").append(Person);
    // Each present field is prefixed with ", ", and replace swaps the first two characters for the
    // class name. CreateDate 7 alone yields "OneAlbum{CreateDate=7}". With no fields set, the
    // range is clamped to the empty buffer, giving "OneAlbum{}".
    return builder.replace(0, 2, "OneAlbum{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OneAlbum, Builder> {
    public Integer CreateDate;

    public OnePerson Person;

    public Builder() {
    }

    /**
     * 创建日期
     */
    public Builder CreateDate(Integer CreateDate) {
      this.CreateDate = CreateDate;
      return this;
    }

    /**
     * 用户的一些基本信息
     */
    public Builder Person(OnePerson Person) {
      this.Person = Person;
      return this;
    }

    @Override
    public OneAlbum build() {
      return new OneAlbum(CreateDate, Person, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OneAlbum extends ProtoAdapter<OneAlbum> {
    public ProtoAdapter_OneAlbum() {
      super(FieldEncoding.LENGTH_DELIMITED, OneAlbum.class);
    }

    @Override
    public int encodedSize(OneAlbum value) {
      // The Person term covers its tag key, its length prefix and its nested size, because the
      // message is length-delimited.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.CreateDate)
          + OnePerson.ADAPTER.encodedSizeWithTag(2, value.Person)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OneAlbum value) throws IOException {
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.CreateDate);
      OnePerson.ADAPTER.encodeWithTag(writer, 2, value.Person);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OneAlbum decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. If a tag repeats, the setter keeps
      // only the last value read.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.CreateDate(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.Person(OnePerson.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // An unrecognised tag is read with the raw adapter for its wire type and stored, so
            // encode writes it back after the known fields.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public OneAlbum redact(OneAlbum value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the nested person and also drops unknown fields. CreateDate passes
      // through unchanged.
      if (builder.Person != null) builder.Person = OnePerson.ADAPTER.redact(builder.Person);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
