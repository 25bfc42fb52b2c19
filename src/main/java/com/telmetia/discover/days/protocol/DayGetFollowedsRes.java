/*
 * Carries a list of DaysFollow messages as a repeated field and converts it to and from the
 * protocol buffer wire format with the Wire library. The message holds a copy of the list that
 * cannot be changed. Its Builder holds a mutable list, and decode() appends one element to it for
 * each tag 1 it meets. Size, encoding and redaction go element by element through
 * DaysFollow.ADAPTER, and unrecognized tags are kept as unknown fields.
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
import java.util.List;

import okio.ByteString;

/**
 * 关注人的日记列表
 */
public final class DayGetFollowedsRes extends Message<DayGetFollowedsRes, DayGetFollowedsRes.Builder> {
  public static final ProtoAdapter<DayGetFollowedsRes> ADAPTER = new ProtoAdapter_DayGetFollowedsRes();

  private static final long serialVersionUID = 0L;

  /**
   * The list is treated as non-null, since hashCode and toString call it directly. An absent field
   * decodes to an empty list, and element order follows the order on the wire.
   */
  @WireField(
      tag = 1,
      adapter = "com.telmetia.discover.days.protocol.DaysFollow#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<DaysFollow> Follows;

  public DayGetFollowedsRes(List<DaysFollow> Follows) {
    this(Follows, ByteString.EMPTY);
  }

  public DayGetFollowedsRes(List<DaysFollow> Follows, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Copying into an immutable list means later changes to the caller's list or a builder's list
    // do not reach this message.
    this.Follows = Internal.immutableCopyOf("Follows", Follows);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets a mutable copy, so adding to the builder's list leaves this message's list
    // unchanged.
    builder.Follows = Internal.copyOf("Follows", Follows);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayGetFollowedsRes)) return false;
    DayGetFollowedsRes o = (DayGetFollowedsRes) other;
    return unknownFields().equals(o.unknownFields())
        && Follows.equals(o.Follows);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + Follows.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is omitted, so a message with no follows prints as DayGetFollowedsRes{}.
    if (!Follows.isEmpty()) builder.append(", Follows=").append(Follows);
    return builder.replace(0, 2, "DayGetFollowedsRes{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayGetFollowedsRes, Builder> {
    public List<DaysFollow> Follows;

    public Builder() {
      // The list starts empty so that decode() can add to it directly.
      Follows = Internal.newMutableList();
    }

    public Builder Follows(List<DaysFollow> Follows) {
      // Null elements are rejected here. The list itself is stored without copying until build()
      // copies it.
      Internal.checkElementsNotNull(Follows);
      this.Follows = Follows;
      return this;
    }

    @Override
    public DayGetFollowedsRes build() {
      return new DayGetFollowedsRes(Follows, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayGetFollowedsRes extends ProtoAdapter<DayGetFollowedsRes> {
    public ProtoAdapter_DayGetFollowedsRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DayGetFollowedsRes.class);
    }

    @Override
    public int encodedSize(DayGetFollowedsRes value) {
      // The repeated adapter sums a key and a length-prefixed body for each element, so an empty
      // list adds 0 bytes.
      return DaysFollow.ADAPTER.asRepeated().encodedSizeWithTag(1, value.Follows)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayGetFollowedsRes value) throws IOException {
      DaysFollow.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.Follows);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayGetFollowedsRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag 1 adds one element, so the list keeps the order in which elements arrived.
          case 1: builder.Follows.add(DaysFollow.ADAPTER.decode(reader)); break;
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
    public DayGetFollowedsRes redact(DayGetFollowedsRes value) {
      Builder builder = value.newBuilder();
      // Every element is redacted in place in the builder's own copy of the list, leaving the
      // original message untouched.
      Internal.redactElements(builder.Follows, DaysFollow.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
