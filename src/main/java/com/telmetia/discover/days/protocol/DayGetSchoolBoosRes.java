/*
 * Wraps a list of DaysDiary messages as a Wire protobuf message whose only field is repeated tag
 * 1. The message keeps its list through Internal.immutableCopyOf, while the Builder owns a mutable
 * list. Decode appends one element per tag-1 record before building. Sizing, encoding and
 * redaction all delegate each element to DaysDiary.ADAPTER.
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

public final class DayGetSchoolBoosRes extends Message<DayGetSchoolBoosRes, DayGetSchoolBoosRes.Builder> {
  public static final ProtoAdapter<DayGetSchoolBoosRes> ADAPTER = new ProtoAdapter_DayGetSchoolBoosRes();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.telmetia.discover.days.protocol.DaysDiary#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<DaysDiary> Diarys;

  public DayGetSchoolBoosRes(List<DaysDiary> Diarys) {
    this(Diarys, ByteString.EMPTY);
  }

  public DayGetSchoolBoosRes(List<DaysDiary> Diarys, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The immutable copy stops changes to the source list, including a builder's list, from
    // showing up in this message.
    this.Diarys = Internal.immutableCopyOf("Diarys", Diarys);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder works on its own mutable copy, so edits to it do not affect this message.
    builder.Diarys = Internal.copyOf("Diarys", Diarys);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayGetSchoolBoosRes)) return false;
    DayGetSchoolBoosRes o = (DayGetSchoolBoosRes) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Diarys, o.Diarys);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // List hashing depends on element order, as does equality. The same diaries in a different
      // order produce a different hash and an unequal message.
      result = result * 37 + (Diarys != null ? Diarys.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is left out entirely, giving DayGetSchoolBoosRes{}.
    if (!Diarys.isEmpty()) builder.append(", Diarys=").append(Diarys);
    return builder.replace(0, 2, "DayGetSchoolBoosRes{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayGetSchoolBoosRes, Builder> {
    public List<DaysDiary> Diarys;

    public Builder() {
      Diarys = Internal.newMutableList();
    }

    /**
     * Throws on a null element. The given list is kept by reference, so changes made to it before
     * build() are included.
     */
    public Builder Diarys(List<DaysDiary> Diarys) {
      Internal.checkElementsNotNull(Diarys);
      this.Diarys = Diarys;
      return this;
    }

    @Override
    public DayGetSchoolBoosRes build() {
      return new DayGetSchoolBoosRes(Diarys, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayGetSchoolBoosRes
      extends ProtoAdapter<DayGetSchoolBoosRes> {
    public ProtoAdapter_DayGetSchoolBoosRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DayGetSchoolBoosRes.class);
    }

    @Override
    public int encodedSize(DayGetSchoolBoosRes value) {
      // Each element becomes a separate tag-1 record, so the size adds up per element, and an
      // empty list adds 0.
      return DaysDiary.ADAPTER.asRepeated().encodedSizeWithTag(1, value.Diarys)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayGetSchoolBoosRes value) throws IOException {
      DaysDiary.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.Diarys);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayGetSchoolBoosRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag-1 record yields one DaysDiary appended in arrival order. Records need not be
          // adjacent on the wire.
          case 1: builder.Diarys.add(DaysDiary.ADAPTER.decode(reader)); break;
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
    public DayGetSchoolBoosRes redact(DayGetSchoolBoosRes value) {
      Builder builder = value.newBuilder();
      // Each diary is redacted through DaysDiary.ADAPTER before the unknown fields of this message
      // are cleared.
      Internal.redactElements(builder.Diarys, DaysDiary.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
