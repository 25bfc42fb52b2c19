/*
 * Defines a Wire protobuf message carrying five optional strings, BooID, SchoolID, Content,
 * TimeZone and UUID at tags 1 to 4 and 6, plus a repeated DayBooPics list at tag 5. Callers fill a
 * Builder and call build, which hands the list to the constructor to be stored as an immutable
 * copy; the nested adapter's decode fills a Builder the same way, one tag at a time. Encoding
 * writes the known fields in tag order and then the unknown fields kept from decoding, and
 * encodedSize must sum exactly the same parts. Each string is null-checked in equals, hashCode and
 * toString, while BooPics is used directly.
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

public final class DayCreateDiaryReq extends Message<DayCreateDiaryReq, DayCreateDiaryReq.Builder> {
  /**
   * Created at class load and passed to the superclass by every constructor; it also serves as the
   * adapter for this type when it is nested in other messages.
   */
  public static final ProtoAdapter<DayCreateDiaryReq> ADAPTER = new ProtoAdapter_DayCreateDiaryReq();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BOOID = "";

  public static final String DEFAULT_SCHOOLID = "";

  public static final String DEFAULT_CONTENT = "";

  public static final String DEFAULT_TIMEZONE = "";

  public static final String DEFAULT_UUID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String BooID;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String SchoolID;

  /**
   * 日记内容
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String Content;

  /**
   * 时区
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String TimeZone;

  @WireField(
      tag = 5,
      adapter = "com.telmetia.discover.days.protocol.DayBooPics#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<DayBooPics> BooPics;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String UUID;

  /**
   * Convenience form for new messages that carry no unknown fields.
   */
  public DayCreateDiaryReq(String BooID, String SchoolID, String Content, String TimeZone,
      List<DayBooPics> BooPics, String UUID) {
    this(BooID, SchoolID, Content, TimeZone, BooPics, UUID, ByteString.EMPTY);
  }

  public DayCreateDiaryReq(String BooID, String SchoolID, String Content, String TimeZone,
      List<DayBooPics> BooPics, String UUID, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.BooID = BooID;
    this.SchoolID = SchoolID;
    this.Content = Content;
    this.TimeZone = TimeZone;
    // The message keeps its own immutable copy, so later changes to the caller's list, including a
    // Builder's list, do not reach a built message.
    this.BooPics = Internal.immutableCopyOf("BooPics", BooPics);
    this.UUID = UUID;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.BooID = BooID;
    builder.SchoolID = SchoolID;
    builder.Content = Content;
    builder.TimeZone = TimeZone;
    // The builder needs a list it can append to, so it gets a copy separate from the message's
    // immutable one; edits to it leave this message untouched.
    builder.BooPics = Internal.copyOf("BooPics", BooPics);
    builder.UUID = UUID;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayCreateDiaryReq)) return false;
    DayCreateDiaryReq o = (DayCreateDiaryReq) other;
    // BooPics is compared with List.equals, so two messages with the same pictures in a different
    // order are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BooID, o.BooID)
        && Internal.equals(SchoolID, o.SchoolID)
        && Internal.equals(Content, o.Content)
        && Internal.equals(TimeZone, o.TimeZone)
        && BooPics.equals(o.BooPics)
        && Internal.equals(UUID, o.UUID);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, 0 meaning not yet computed; fields are folded in tag
    // order as result * 37 + field hash, and a null string adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
      result = result * 37 + (SchoolID != null ? SchoolID.hashCode() : 0);
      result = result * 37 + (Content != null ? Content.hashCode() : 0);
      result = result * 37 + (TimeZone != null ? TimeZone.hashCode() : 0);
      result = result * 37 + BooPics.hashCode();
      result = result * 37 + (UUID != null ? UUID.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (BooID != null) builder.append(", BooID=").append(BooID);
    if (SchoolID != null) builder.append(", SchoolID=").append(SchoolID);
    if (Content != null) builder.append(", Content=").append(Content);
    if (TimeZone != null) builder.append(", TimeZone=").append(TimeZone);
    // An empty BooPics is left out just as null strings are: with only Content "hi" set, the
    // result is "DayCreateDiaryReq{Content=hi}".
    if (!BooPics.isEmpty()) builder.append(", BooPics=").append(BooPics);
    if (UUID != null) builder.append(", UUID=").append(UUID);
    return builder.replace(0, 2, "DayCreateDiaryReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayCreateDiaryReq, Builder> {
    public String BooID;

    public String SchoolID;

    public String Content;

    public String TimeZone;

    public List<DayBooPics> BooPics;

    public String UUID;

    public Builder() {
      // Starts as an empty mutable list so decode can append tag 5 entries without first calling
      // the BooPics setter.
      BooPics = Internal.newMutableList();
    }

    public Builder BooID(String BooID) {
      this.BooID = BooID;
      return this;
    }

    public Builder SchoolID(String SchoolID) {
      this.SchoolID = SchoolID;
      return this;
    }

    /**
     * 日记内容
     */
    public Builder Content(String Content) {
      this.Content = Content;
      return this;
    }

    /**
     * 时区
     */
    public Builder TimeZone(String TimeZone) {
      this.TimeZone = TimeZone;
      return this;
    }

    public Builder BooPics(List<DayBooPics> BooPics) {
      // Elements are checked before the list is kept, but the list itself is stored by reference,
      // so the caller's later edits show up until build copies it.
      Internal.checkElementsNotNull(BooPics);
      this.BooPics = BooPics;
      return this;
    }

    public Builder UUID(String UUID) {
      this.UUID = UUID;
      return this;
    }

    @Override
    public DayCreateDiaryReq build() {
      // Each call copies the current list into a new immutable message, so one builder can build
      // several messages and keep changing between calls.
      return new DayCreateDiaryReq(BooID, SchoolID, Content, TimeZone, BooPics, UUID, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayCreateDiaryReq extends ProtoAdapter<DayCreateDiaryReq> {
    public ProtoAdapter_DayCreateDiaryReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DayCreateDiaryReq.class);
    }

    @Override
    public int encodedSize(DayCreateDiaryReq value) {
      // Has to mirror encode exactly; the repeated adapter sizes one tag 5 entry per picture, and
      // null strings add nothing, just as encode writes nothing for them.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.SchoolID)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.Content)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.TimeZone)
          + DayBooPics.ADAPTER.asRepeated().encodedSizeWithTag(5, value.BooPics)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.UUID)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayCreateDiaryReq value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.SchoolID);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.Content);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.TimeZone);
      // Each picture is written as its own tag 5 entry, in list order.
      DayBooPics.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.BooPics);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.UUID);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayCreateDiaryReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.SchoolID(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.Content(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.TimeZone(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag 5 entry appends one picture, so the list keeps wire order; the string tags
          // overwrite, so a tag seen twice keeps its last value.
          case 5: builder.BooPics.add(DayBooPics.ADAPTER.decode(reader)); break;
          case 6: builder.UUID(ProtoAdapter.STRING.decode(reader)); break;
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
    public DayCreateDiaryReq redact(DayCreateDiaryReq value) {
      Builder builder = value.newBuilder();
      // Each picture is passed through DayBooPics's own redaction before unknown fields are
      // dropped; the five strings are kept.
      Internal.redactElements(builder.BooPics, DayBooPics.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
