/*
 * Wraps a list of DayNotice messages as a Wire protobuf message with one repeated field under tag
 * 1. The message holds its list through Internal.immutableCopyOf. Its Builder starts with a
 * mutable list that decode appends to, one element for each occurrence of tag 1. Sizing, encoding
 * and redaction each hand every element to DayNotice.ADAPTER, so the element format comes from
 * that adapter.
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

public final class DayGetNoticesRes extends Message<DayGetNoticesRes, DayGetNoticesRes.Builder> {
  public static final ProtoAdapter<DayGetNoticesRes> ADAPTER = new ProtoAdapter_DayGetNoticesRes();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.telmetia.discover.days.protocol.DayNotice#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<DayNotice> Notices;

  public DayGetNoticesRes(List<DayNotice> Notices) {
    this(Notices, ByteString.EMPTY);
  }

  public DayGetNoticesRes(List<DayNotice> Notices, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The immutable copy keeps later changes to the caller's or the builder's list from reaching
    // this message.
    this.Notices = Internal.immutableCopyOf("Notices", Notices);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets a separate mutable list, so adding to it leaves this message's list
    // unchanged.
    builder.Notices = Internal.copyOf("Notices", Notices);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayGetNoticesRes)) return false;
    DayGetNoticesRes o = (DayGetNoticesRes) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Notices, o.Notices);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Element order matters. List hashing and equality compare position by position, so the same
      // notices in another order give a different hash and an unequal message.
      result = result * 37 + (Notices != null ? Notices.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list prints as DayGetNoticesRes{}, the same output as a message with nothing set.
    if (!Notices.isEmpty()) builder.append(", Notices=").append(Notices);
    return builder.replace(0, 2, "DayGetNoticesRes{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayGetNoticesRes, Builder> {
    public List<DayNotice> Notices;

    public Builder() {
      Notices = Internal.newMutableList();
    }

    /**
     * Null elements are rejected here. The list is stored by reference, so edits made to it before
     * build() are included.
     */
    public Builder Notices(List<DayNotice> Notices) {
      Internal.checkElementsNotNull(Notices);
      this.Notices = Notices;
      return this;
    }

    @Override
    public DayGetNoticesRes build() {
      return new DayGetNoticesRes(Notices, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayGetNoticesRes extends ProtoAdapter<DayGetNoticesRes> {
    public ProtoAdapter_DayGetNoticesRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DayGetNoticesRes.class);
    }

    @Override
    public int encodedSize(DayGetNoticesRes value) {
      // Each element is written as its own tag-1 record, so the size is the sum over all elements.
      // An empty list contributes 0.
      return DayNotice.ADAPTER.asRepeated().encodedSizeWithTag(1, value.Notices)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayGetNoticesRes value) throws IOException {
      DayNotice.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.Notices);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayGetNoticesRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record decodes one DayNotice and appends it, so the order on the wire
          // becomes the list order.
          case 1: builder.Notices.add(DayNotice.ADAPTER.decode(reader)); break;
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
    public DayGetNoticesRes redact(DayGetNoticesRes value) {
      Builder builder = value.newBuilder();
      // Unlike the request messages, redaction also passes each notice through DayNotice.ADAPTER
      // before the unknown fields are cleared.
      Internal.redactElements(builder.Notices, DayNotice.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
