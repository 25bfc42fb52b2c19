/*
 * Defines an immutable protobuf message with one optional int32 field, tag 1, plus a Builder and a
 * private ProtoAdapter. ADAPTER decodes by filling a Builder and keeping every other tag as an
 * unknown field. It encodes the known field followed by those raw unknown bytes. newBuilder copies
 * the value and the unknown fields, so build gives back an equal message, and redact takes that
 * same path but drops the unknown fields.
 */
package com.telmetia.discover.days.protocol.booerrors;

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
 * Error body of a failed v1 days call, decoded from the HTTP error response: errCode (tag 1,
 * int32) says what went wrong; 1000 means the post was deleted. A missing code stays null.
 */
public final class Error extends Message<Error, Error.Builder> {
  /**
   * Every instance is constructed with this adapter, and the message's encode and decode go
   * through it.
   */
  public static final ProtoAdapter<Error> ADAPTER = new ProtoAdapter_Error();

  private static final long serialVersionUID = 0L;

  /**
   * Not applied by the constructor; an absent errCode stays null.
   */
  public static final Integer DEFAULT_ERRCODE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer errCode;

  /**
   * Makes a message with no unknown fields. errCode may be null.
   */
  public Error(Integer errCode) {
    this(errCode, ByteString.EMPTY);
  }

  public Error(Integer errCode, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.errCode = errCode;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.errCode = errCode;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Error)) return false;
    Error o = (Error) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(errCode, o.errCode);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is computed lazily and cached in the inherited hashCode field. A result of 0 is
    // recomputed on every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (errCode != null ? errCode.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (errCode != null) builder.append(", errCode=").append(errCode);
    // When errCode is null the buffer is empty, and replace(0, 2, ...) still inserts the prefix,
    // which yields "Error{}".
    return builder.replace(0, 2, "Error{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Error, Builder> {
    public Integer errCode;

    public Builder() {
    }

    public Builder errCode(Integer errCode) {
      this.errCode = errCode;
      return this;
    }

    @Override
    public Error build() {
      return new Error(errCode, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Error extends ProtoAdapter<Error> {
    public ProtoAdapter_Error() {
      super(FieldEncoding.LENGTH_DELIMITED, Error.class);
    }

    @Override
    public int encodedSize(Error value) {
      // This size must equal the bytes that encode writes. int32 is signed, so a negative errCode
      // such as -1 takes a ten-byte varint plus one tag byte, 11 bytes in all.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.errCode)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Error value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.errCode);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Error decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop stops when nextTag returns -1 at the end of this message. A repeated tag 1 keeps
      // the last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.errCode(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are read raw by their wire type, which keeps the reader aligned
            // and lets encode write the bytes back.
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
    public Error redact(Error value) {
      // The result keeps errCode and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
