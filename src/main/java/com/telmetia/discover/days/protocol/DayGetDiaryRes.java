/*
 * Wraps a single nested DaysDiary message and handles its protocol buffer encoding with the Wire
 * library. The adapter hands the nested value to DaysDiary.ADAPTER for size, encoding, decoding
 * and redaction, and keeps unrecognized tags as unknown fields. Instances do not change; they are
 * modified through newBuilder() and Builder.build().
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
 * 日记详情
 */
public final class DayGetDiaryRes extends Message<DayGetDiaryRes, DayGetDiaryRes.Builder> {
  public static final ProtoAdapter<DayGetDiaryRes> ADAPTER = new ProtoAdapter_DayGetDiaryRes();

  private static final long serialVersionUID = 0L;

  /**
   * This field is null when the bytes carried no tag 1. When present, the nested message is
   * written length-delimited inside this one.
   */
  @WireField(
      tag = 1,
      adapter = "com.telmetia.discover.days.protocol.DaysDiary#ADAPTER"
  )
  public final DaysDiary Diary;

  public DayGetDiaryRes(DaysDiary Diary) {
    this(Diary, ByteString.EMPTY);
  }

  public DayGetDiaryRes(DaysDiary Diary, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.Diary = Diary;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder shares the same DaysDiary instance rather than a copy of it.
    builder.Diary = Diary;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayGetDiaryRes)) return false;
    DayGetDiaryRes o = (DayGetDiaryRes) other;
    // Equality calls DaysDiary.equals on the nested message and also requires matching unknown
    // fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Diary, o.Diary);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (Diary != null ? Diary.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (Diary != null) builder.append(", Diary=").append(Diary);
    return builder.replace(0, 2, "DayGetDiaryRes{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayGetDiaryRes, Builder> {
    public DaysDiary Diary;

    public Builder() {
    }

    public Builder Diary(DaysDiary Diary) {
      this.Diary = Diary;
      return this;
    }

    @Override
    public DayGetDiaryRes build() {
      return new DayGetDiaryRes(Diary, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayGetDiaryRes extends ProtoAdapter<DayGetDiaryRes> {
    public ProtoAdapter_DayGetDiaryRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DayGetDiaryRes.class);
    }

    @Override
    public int encodedSize(DayGetDiaryRes value) {
      // A null Diary adds nothing. Otherwise the size covers the key, the length prefix and the
      // nested message's own encoded size.
      return DaysDiary.ADAPTER.encodedSizeWithTag(1, value.Diary)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayGetDiaryRes value) throws IOException {
      DaysDiary.ADAPTER.encodeWithTag(writer, 1, value.Diary);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayGetDiaryRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A second tag 1 replaces the earlier Diary rather than merging the two, because the
          // builder setter just overwrites it.
          case 1: builder.Diary(DaysDiary.ADAPTER.decode(reader)); break;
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
    public DayGetDiaryRes redact(DayGetDiaryRes value) {
      Builder builder = value.newBuilder();
      // Redaction recurses so that redacted fields inside the nested diary are cleared too. The
      // null check skips a diary that is absent.
      if (builder.Diary != null) builder.Diary = DaysDiary.ADAPTER.redact(builder.Diary);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
