/*
 * Immutable Wire message carrying one repeated field: a list of DaysFollow messages under tag 1,
 * plus any unknown fields. The list is collected in a mutable Builder, either set whole through
 * Follows(...) or appended one element per tag-1 record by the adapter's decode. build() turns
 * that list into the message's immutable list. The adapter hands each element's sizing, encoding,
 * decoding and redaction to DaysFollow.ADAPTER.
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

public final class DayGetFollowersRes extends Message<DayGetFollowersRes, DayGetFollowersRes.Builder> {
  public static final ProtoAdapter<DayGetFollowersRes> ADAPTER = new ProtoAdapter_DayGetFollowersRes();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.telmetia.discover.days.protocol.DaysFollow#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<DaysFollow> Follows;

  public DayGetFollowersRes(List<DaysFollow> Follows) {
    this(Follows, ByteString.EMPTY);
  }

  public DayGetFollowersRes(List<DaysFollow> Follows, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Storing the result of immutableCopyOf means code holding this message cannot add or remove
    // follows.
    this.Follows = Internal.immutableCopyOf("Follows", Follows);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets a mutable list from copyOf, which it can edit or redact before build.
    builder.Follows = Internal.copyOf("Follows", Follows);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayGetFollowersRes)) return false;
    DayGetFollowersRes o = (DayGetFollowersRes) other;
    // List equality is order-sensitive, so the same follows in a different order make unequal
    // messages.
    return unknownFields().equals(o.unknownFields())
        && Follows.equals(o.Follows);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The cache uses 0 to mean not yet computed. An empty list still adds its own list hash,
      // multiplied in after the unknown-fields hash.
      result = result * 37 + Follows.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is left out entirely, giving "DayGetFollowersRes{}".
    if (!Follows.isEmpty()) builder.append(", Follows=").append(Follows);
    return builder.replace(0, 2, "DayGetFollowersRes{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayGetFollowersRes, Builder> {
    public List<DaysFollow> Follows;

    public Builder() {
      // Starts with an empty mutable list because decode appends to builder.Follows directly,
      // bypassing the setter.
      Follows = Internal.newMutableList();
    }

    public Builder Follows(List<DaysFollow> Follows) {
      // Null elements are refused here, before build ever sees the list.
      Internal.checkElementsNotNull(Follows);
      this.Follows = Follows;
      return this;
    }

    @Override
    public DayGetFollowersRes build() {
      return new DayGetFollowersRes(Follows, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayGetFollowersRes extends ProtoAdapter<DayGetFollowersRes> {
    public ProtoAdapter_DayGetFollowersRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DayGetFollowersRes.class);
    }

    @Override
    public int encodedSize(DayGetFollowersRes value) {
      // asRepeated emits one tag-1 record per element, so the size is the sum over elements of
      // key, length prefix and body, and an empty list adds 0.
      return DaysFollow.ADAPTER.asRepeated().encodedSizeWithTag(1, value.Follows)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayGetFollowersRes value) throws IOException {
      DaysFollow.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.Follows);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayGetFollowersRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record is one element appended in arrival order, so records scattered
          // through the stream still land in one list.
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
    public DayGetFollowersRes redact(DayGetFollowersRes value) {
      Builder builder = value.newBuilder();
      // Every element is replaced in the builder's list by its DaysFollow-redacted form, then the
      // unknown fields are dropped.
      Internal.redactElements(builder.Follows, DaysFollow.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
