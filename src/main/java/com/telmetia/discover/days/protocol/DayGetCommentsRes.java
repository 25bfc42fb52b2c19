/*
 * Wraps a list of DaysComment entries as a Wire protobuf message, with each entry under field tag
 * 1 and any unrecognised tags kept as unknown fields. ADAPTER's decode fills a Builder one comment
 * at a time and then calls build, which passes the list and the unknown bytes to the two-argument
 * constructor. encode and encodedSize walk the same field and then append the unknown bytes.
 * equals and hashCode also compare the unknown bytes, so two messages that differ only there are
 * not equal.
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

public final class DayGetCommentsRes extends Message<DayGetCommentsRes, DayGetCommentsRes.Builder> {
  public static final ProtoAdapter<DayGetCommentsRes> ADAPTER = new ProtoAdapter_DayGetCommentsRes();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      label = WireField.Label.REPEATED,
      adapter = "com.telmetia.discover.days.protocol.DaysComment#ADAPTER"
  )
  public final List<DaysComment> Comments;

  public DayGetCommentsRes(List<DaysComment> Comments) {
    this(Comments, ByteString.EMPTY);
  }

  public DayGetCommentsRes(List<DaysComment> Comments, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.Comments = Internal.immutableCopyOf("Comments", Comments);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.Comments = Internal.copyOf("Comments", Comments);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayGetCommentsRes)) return false;
    DayGetCommentsRes o = (DayGetCommentsRes) other;
    return unknownFields().equals(o.unknownFields())
        && Comments.equals(o.Comments);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not yet computed, so a message
    // whose real hash is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + Comments.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!Comments.isEmpty()) builder.append(", Comments=").append(Comments);
    // Each field part begins with ", ", so replacing the first two characters swaps that separator
    // for the class name. With an empty list the buffer is empty and the result is
    // DayGetCommentsRes{}.
    return builder.replace(0, 2, "DayGetCommentsRes{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayGetCommentsRes, Builder> {
    public List<DaysComment> Comments;

    public Builder() {
      // Starting with a mutable list lets decode add elements straight away without a null check.
      Comments = Internal.newMutableList();
    }

    public Builder Comments(List<DaysComment> Comments) {
      // After the null-element check the caller's list itself becomes the builder's list, so
      // changes made to it before build appear in the message.
      Internal.checkElementsNotNull(Comments);
      this.Comments = Comments;
      return this;
    }

    @Override
    public DayGetCommentsRes build() {
      return new DayGetCommentsRes(Comments, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayGetCommentsRes extends ProtoAdapter<DayGetCommentsRes> {
    public ProtoAdapter_DayGetCommentsRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DayGetCommentsRes.class);
    }

    @Override
    public int encodedSize(DayGetCommentsRes value) {
      return DaysComment.ADAPTER.asRepeated().encodedSizeWithTag(1, value.Comments)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayGetCommentsRes value) throws IOException {
      DaysComment.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.Comments);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayGetCommentsRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message that beginMessage opened. Each tag-1 record
      // appends one comment, so three records give three comments in wire order.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.Comments.add(DaysComment.ADAPTER.decode(reader)); break;
          default: {
            // An unknown tag is read with its own wire encoding and stored, so encode writes it
            // back after the known field.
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
    public DayGetCommentsRes redact(DayGetCommentsRes value) {
      Builder builder = value.newBuilder();
      // Each comment is redacted by its own adapter, and then the unknown fields are dropped so
      // that only redacted known data remains.
      Internal.redactElements(builder.Comments, DaysComment.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
