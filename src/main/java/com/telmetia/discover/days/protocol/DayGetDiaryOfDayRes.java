/*
 * Wraps a list of DaysDiary entries as a Wire protobuf message on repeated tag 1, keeping any
 * unrecognised tags as unknown bytes. The ADAPTER reads each tag-1 record into the Builder's list
 * and finishes with build. Writing emits the whole list followed by the unknown bytes. newBuilder,
 * equals, hashCode and redact all treat the diary list and the unknown fields as the message's
 * full content.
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

public final class DayGetDiaryOfDayRes extends Message<DayGetDiaryOfDayRes, DayGetDiaryOfDayRes.Builder> {
  public static final ProtoAdapter<DayGetDiaryOfDayRes> ADAPTER = new ProtoAdapter_DayGetDiaryOfDayRes();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      label = WireField.Label.REPEATED,
      adapter = "com.telmetia.discover.days.protocol.DaysDiary#ADAPTER"
  )
  public final List<DaysDiary> Diarys;

  public DayGetDiaryOfDayRes(List<DaysDiary> Diarys) {
    this(Diarys, ByteString.EMPTY);
  }

  public DayGetDiaryOfDayRes(List<DaysDiary> Diarys, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The field holds what Internal.immutableCopyOf returns for the given list, not the list
    // reference itself.
    this.Diarys = Internal.immutableCopyOf("Diarys", Diarys);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.Diarys = Internal.copyOf("Diarys", Diarys);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayGetDiaryOfDayRes)) return false;
    DayGetDiaryOfDayRes o = (DayGetDiaryOfDayRes) other;
    return unknownFields().equals(o.unknownFields())
        && Diarys.equals(o.Diarys);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The hash is cached in the inherited field, where 0 means not computed. The unknown-field
      // hash is multiplied by 37 before the list hash is added.
      result = result * 37 + Diarys.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list adds nothing, so toString gives DayGetDiaryOfDayRes{} once the missing ", "
    // prefix is replaced.
    if (!Diarys.isEmpty()) builder.append(", Diarys=").append(Diarys);
    return builder.replace(0, 2, "DayGetDiaryOfDayRes{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayGetDiaryOfDayRes, Builder> {
    public List<DaysDiary> Diarys;

    public Builder() {
      // The list is created up front so decode can call add on it directly.
      Diarys = Internal.newMutableList();
    }

    public Builder Diarys(List<DaysDiary> Diarys) {
      // Null elements are rejected here, but the list object is kept as passed, so later edits by
      // the caller before build are reflected.
      Internal.checkElementsNotNull(Diarys);
      this.Diarys = Diarys;
      return this;
    }

    @Override
    public DayGetDiaryOfDayRes build() {
      return new DayGetDiaryOfDayRes(Diarys, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayGetDiaryOfDayRes extends ProtoAdapter<DayGetDiaryOfDayRes> {
    public ProtoAdapter_DayGetDiaryOfDayRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DayGetDiaryOfDayRes.class);
    }

    @Override
    public int encodedSize(DayGetDiaryOfDayRes value) {
      return DaysDiary.ADAPTER.asRepeated().encodedSizeWithTag(1, value.Diarys)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayGetDiaryOfDayRes value) throws IOException {
      DaysDiary.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.Diarys);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayGetDiaryOfDayRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag-1 record decodes one diary and appends it, so entries keep their wire order.
          case 1: builder.Diarys.add(DaysDiary.ADAPTER.decode(reader)); break;
          default: {
            // Unknown tags are kept with their wire encoding so that encode can write them out
            // again.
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
    public DayGetDiaryOfDayRes redact(DayGetDiaryOfDayRes value) {
      Builder builder = value.newBuilder();
      // Each diary goes through DaysDiary's own redaction before the unknown bytes are cleared.
      Internal.redactElements(builder.Diarys, DaysDiary.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
