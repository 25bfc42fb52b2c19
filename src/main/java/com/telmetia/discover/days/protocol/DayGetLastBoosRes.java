/*
 * Immutable Wire message holding one repeated field, a list of DaysDiary messages under tag 1,
 * plus any unknown fields. Callers fill the Builder's list through Diarys(...), or decode fills it
 * one element per tag-1 record, and build() produces the immutable message. The adapter passes
 * each element's sizing, encoding, decoding and redaction to DaysDiary.ADAPTER. Fields at other
 * tags are kept as raw bytes and appended on encode.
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

public final class DayGetLastBoosRes extends Message<DayGetLastBoosRes, DayGetLastBoosRes.Builder> {
  public static final ProtoAdapter<DayGetLastBoosRes> ADAPTER = new ProtoAdapter_DayGetLastBoosRes();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.telmetia.discover.days.protocol.DaysDiary#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<DaysDiary> Diarys;

  public DayGetLastBoosRes(List<DaysDiary> Diarys) {
    this(Diarys, ByteString.EMPTY);
  }

  public DayGetLastBoosRes(List<DaysDiary> Diarys, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // immutableCopyOf gives the message a list that callers cannot add to or remove from.
    this.Diarys = Internal.immutableCopyOf("Diarys", Diarys);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder receives a mutable list from copyOf, which it may change before rebuilding.
    builder.Diarys = Internal.copyOf("Diarys", Diarys);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayGetLastBoosRes)) return false;
    DayGetLastBoosRes o = (DayGetLastBoosRes) other;
    // Element order matters for equality, and preserved unknown bytes must match too.
    return unknownFields().equals(o.unknownFields())
        && Diarys.equals(o.Diarys);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A computed hash of 0 is indistinguishable from not yet computed and is simply recalculated
      // on each call, yielding the same value.
      result = result * 37 + Diarys.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // With no diaries, the empty builder turns into "DayGetLastBoosRes{}".
    if (!Diarys.isEmpty()) builder.append(", Diarys=").append(Diarys);
    return builder.replace(0, 2, "DayGetLastBoosRes{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayGetLastBoosRes, Builder> {
    public List<DaysDiary> Diarys;

    public Builder() {
      // decode appends to this list directly, so it must exist before the first tag-1 record
      // arrives.
      Diarys = Internal.newMutableList();
    }

    public Builder Diarys(List<DaysDiary> Diarys) {
      // Rejects null elements when a whole list is assigned.
      Internal.checkElementsNotNull(Diarys);
      this.Diarys = Diarys;
      return this;
    }

    @Override
    public DayGetLastBoosRes build() {
      return new DayGetLastBoosRes(Diarys, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayGetLastBoosRes extends ProtoAdapter<DayGetLastBoosRes> {
    public ProtoAdapter_DayGetLastBoosRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DayGetLastBoosRes.class);
    }

    @Override
    public int encodedSize(DayGetLastBoosRes value) {
      // One tag-1 record per element: the size is the sum of each diary's key, length prefix and
      // body. An empty list contributes 0.
      return DaysDiary.ADAPTER.asRepeated().encodedSizeWithTag(1, value.Diarys)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayGetLastBoosRes value) throws IOException {
      DaysDiary.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.Diarys);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayGetLastBoosRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag-1 record adds one diary in arrival order.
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
    public DayGetLastBoosRes redact(DayGetLastBoosRes value) {
      Builder builder = value.newBuilder();
      // Each diary is swapped for its DaysDiary-redacted form inside the builder's list before the
      // unknown fields are cleared.
      Internal.redactElements(builder.Diarys, DaysDiary.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
