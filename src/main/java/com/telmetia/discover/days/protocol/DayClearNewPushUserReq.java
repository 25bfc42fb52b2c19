/*
 * Wraps a request holding one string, BooID, as protobuf field 1, together with any fields on the
 * wire it does not recognise. It can be built by constructor or Builder, and newBuilder() copies
 * it back into a Builder with both BooID and the unknown fields. The private adapter published as
 * ADAPTER does the encoding and decoding. encodedSize and encode must agree byte for byte, and
 * unknown tags read by decode are written out again.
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

public final class DayClearNewPushUserReq extends Message<DayClearNewPushUserReq, DayClearNewPushUserReq.Builder> {
  public static final ProtoAdapter<DayClearNewPushUserReq> ADAPTER = new ProtoAdapter_DayClearNewPushUserReq();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BOOID = "";

  /**
   * Only declared field; the setter, direct assignment on the Builder and decode all fill it, and
   * it stays null if none does.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String BooID;

  public DayClearNewPushUserReq(String BooID) {
    this(BooID, ByteString.EMPTY);
  }

  /**
   * The given unknown bytes are kept as they are and appended by encode after BooID.
   */
  public DayClearNewPushUserReq(String BooID, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.BooID = BooID;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.BooID = BooID;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayClearNewPushUserReq)) return false;
    DayClearNewPushUserReq o = (DayClearNewPushUserReq) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BooID, o.BooID);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // 0 marks an uncomputed hash, so a value that hashes to 0 is recomputed each time.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (BooID != null) builder.append(", BooID=").append(BooID);
    // With BooID "a1", the string ", BooID=a1" loses its leading ", " to the prefix:
    // DayClearNewPushUserReq{BooID=a1}.
    return builder.replace(0, 2, "DayClearNewPushUserReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayClearNewPushUserReq, Builder> {
    public String BooID;

    public Builder() {
    }

    public Builder BooID(String BooID) {
      this.BooID = BooID;
      return this;
    }

    @Override
    public DayClearNewPushUserReq build() {
      return new DayClearNewPushUserReq(BooID, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayClearNewPushUserReq extends ProtoAdapter<DayClearNewPushUserReq> {
    public ProtoAdapter_DayClearNewPushUserReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DayClearNewPushUserReq.class);
    }

    @Override
    public int encodedSize(DayClearNewPushUserReq value) {
      // BooID "a1" costs one key byte, one length byte and two text bytes, 4, and the unknown
      // bytes are added unchanged.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayClearNewPushUserReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayClearNewPushUserReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // For a tag other than 1 the encoding is peeked before reading, since how many bytes
            // the raw value takes depends on it.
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
    public DayClearNewPushUserReq redact(DayClearNewPushUserReq value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields go; BooID is kept since it carries no redacted mark.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
