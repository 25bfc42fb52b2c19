/*
 * Carries a response made of two ordered lists, Years of TotalYear entries and Days of OneDay
 * entries, and converts it to and from protobuf bytes through Wire. Each list element is its own
 * length-delimited record under tag 1 or tag 2, handled by that element type's ADAPTER. Decoding
 * appends into the Builder's lists, and the constructor turns them into unmodifiable lists; edits
 * go through newBuilder, which hands out mutable copies.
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
 * 
 * 获取相册索引的返回消息结构
 * 
 *
 */
public final class DayGetAlbumsRes extends Message<DayGetAlbumsRes, DayGetAlbumsRes.Builder> {
  public static final ProtoAdapter<DayGetAlbumsRes> ADAPTER = new ProtoAdapter_DayGetAlbumsRes();

  private static final long serialVersionUID = 0L;

  /**
   * 年索引
   */
  @WireField(
      adapter = "com.telmetia.discover.days.protocol.TotalYear#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 1
  )
  public final List<TotalYear> Years;

  /**
   * 日返回体
   */
  @WireField(
      adapter = "com.telmetia.discover.days.protocol.OneDay#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 2
  )
  public final List<OneDay> Days;

  public DayGetAlbumsRes(List<TotalYear> Years, List<OneDay> Days) {
    this(Years, Days, ByteString.EMPTY);
  }

  public DayGetAlbumsRes(List<TotalYear> Years, List<OneDay> Days, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The helper rejects a null list, which is why equals, hashCode and toString use the lists
    // without null checks; a decoded message with no tag 1 records gets an empty Years.
    this.Years = Internal.immutableCopyOf("Years", Years);
    this.Days = Internal.immutableCopyOf("Days", Days);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Mutable copies, so adding to the builder's lists never alters this message.
    builder.Years = Internal.copyOf("Years", Years);
    builder.Days = Internal.copyOf("Days", Days);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayGetAlbumsRes)) return false;
    DayGetAlbumsRes o = (DayGetAlbumsRes) other;
    // List equality is ordered and element by element, so the same entries in a different order
    // make two messages unequal.
    return unknownFields().equals(o.unknownFields())
        && Years.equals(o.Years)
        && Days.equals(o.Days);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + Years.hashCode();
      result = result * 37 + Days.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Empty lists are left out, so a message with both lists empty prints as "DayGetAlbumsRes{}".
    if (!Years.isEmpty()) builder.append(", Years=").append(Years);
    if (!Days.isEmpty()) builder.append(", Days=").append(Days);
    return builder.replace(0, 2, "DayGetAlbumsRes{").append('}').toString();
  }

  private static final class ProtoAdapter_DayGetAlbumsRes extends ProtoAdapter<DayGetAlbumsRes> {
    public ProtoAdapter_DayGetAlbumsRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DayGetAlbumsRes.class);
    }

    @Override
    public int encodedSize(DayGetAlbumsRes value) {
      // For each element the repeated adapter counts one key byte, a varint length and the
      // element's own encodedSize, so a two-entry Years list adds two separate tag-1 records.
      return TotalYear.ADAPTER.asRepeated().encodedSizeWithTag(1, value.Years)
          + OneDay.ADAPTER.asRepeated().encodedSizeWithTag(2, value.Days)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayGetAlbumsRes value) throws IOException {
      TotalYear.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.Years);
      OneDay.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.Days);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayGetAlbumsRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 or tag-2 record is one element, appended in arrival order, which is why the
          // Builder constructor must start both lists as empty mutable lists.
          case 1: builder.Years.add(TotalYear.ADAPTER.decode(reader)); break;
          case 2: builder.Days.add(OneDay.ADAPTER.decode(reader)); break;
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
    public DayGetAlbumsRes redact(DayGetAlbumsRes value) {
      Builder builder = value.newBuilder();
      // Replaces each element with its own adapter's redacted form, then drops this message's
      // unknown fields.
      Internal.redactElements(builder.Years, TotalYear.ADAPTER);
      Internal.redactElements(builder.Days, OneDay.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<DayGetAlbumsRes, Builder> {
    public List<TotalYear> Years;

    public List<OneDay> Days;

    public Builder() {
      Years = Internal.newMutableList();
      Days = Internal.newMutableList();
    }

    public Builder Years(List<TotalYear> Years) {
      Internal.checkElementsNotNull(Years);
      // Keeps the caller's list itself, so changes the caller makes before build still reach the
      // message, and build copies it then; a null element throws here rather than at build.
      this.Years = Years;
      return this;
    }

    public Builder Days(List<OneDay> Days) {
      Internal.checkElementsNotNull(Days);
      this.Days = Days;
      return this;
    }

    @Override
    public DayGetAlbumsRes build() {
      return new DayGetAlbumsRes(Years, Days, super.buildUnknownFields());
    }
  }
}
