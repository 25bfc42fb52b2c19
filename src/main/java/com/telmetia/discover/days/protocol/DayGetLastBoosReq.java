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

public final class DayGetLastBoosReq extends Message<DayGetLastBoosReq, DayGetLastBoosReq.Builder> {
  public static final ProtoAdapter<DayGetLastBoosReq> ADAPTER = new ProtoAdapter_DayGetLastBoosReq();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BOOID = "";

  public static final String DEFAULT_SELFID = "";

  /**
   * Tags 1 and 2 form the wire contract. encode, encodedSize and decode each repeat these numbers,
   * so changing a tag here means changing it in all three.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String BooID;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String SelfID;

  public DayGetLastBoosReq(String BooID, String SelfID) {
    this(BooID, SelfID, ByteString.EMPTY);
  }

  /**
   * Either string may be null, meaning the field is absent. unknownFields carries the raw bytes of
   * tags this class does not model and is kept by the Message base.
   */
  public DayGetLastBoosReq(String BooID, String SelfID, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.BooID = BooID;
    this.SelfID = SelfID;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Copying the unknown fields into the builder lets a modify-and-rebuild cycle keep bytes this
    // class does not understand.
    builder.BooID = BooID;
    builder.SelfID = SelfID;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayGetLastBoosReq)) return false;
    DayGetLastBoosReq o = (DayGetLastBoosReq) other;
    // Preserved unknown bytes count toward equality, so equal BooID and SelfID values alone do not
    // make two messages equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BooID, o.BooID)
        && Internal.equals(SelfID, o.SelfID);
  }

  @Override
  public int hashCode() {
    // The cached value lives in the inherited hashCode field, with 0 meaning not yet computed.
    // Null strings add 0 before each multiply by 37, so a message with both fields null hashes to
    // 37 * 37 times the unknown-fields hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
      result = result * 37 + (SelfID != null ? SelfID.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (BooID != null) builder.append(", BooID=").append(BooID);
    if (SelfID != null) builder.append(", SelfID=").append(SelfID);
    // Each present field is prefixed with ", ", and replace(0, 2, ...) swaps the first prefix for
    // the class name. With only SelfID = "s" set, ", SelfID=s" becomes
    // "DayGetLastBoosReq{SelfID=s}", and with nothing set the empty builder yields
    // "DayGetLastBoosReq{}".
    return builder.replace(0, 2, "DayGetLastBoosReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayGetLastBoosReq, Builder> {
    public String BooID;

    public String SelfID;

    public Builder() {
    }

    public Builder BooID(String BooID) {
      this.BooID = BooID;
      return this;
    }

    public Builder SelfID(String SelfID) {
      this.SelfID = SelfID;
      return this;
    }

    @Override
    public DayGetLastBoosReq build() {
      return new DayGetLastBoosReq(BooID, SelfID, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayGetLastBoosReq extends ProtoAdapter<DayGetLastBoosReq> {
    public ProtoAdapter_DayGetLastBoosReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DayGetLastBoosReq.class);
    }

    @Override
    public int encodedSize(DayGetLastBoosReq value) {
      // encodedSizeWithTag counts nothing for a null field, which matches encodeWithTag writing
      // nothing for it. The total must equal what encode emits, because it sizes the length prefix
      // when this message is nested.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.SelfID)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayGetLastBoosReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.SelfID);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayGetLastBoosReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. If a tag repeats, the later
      // value overwrites the earlier one through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.SelfID(ProtoAdapter.STRING.decode(reader)); break;
          // Any other tag is read with the raw adapter for its wire encoding and stored on the
          // builder, so it is written back on the next encode.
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
    public DayGetLastBoosReq redact(DayGetLastBoosReq value) {
      // Redaction only drops unknown fields. Neither string field is marked redacted, so both
      // survive.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
