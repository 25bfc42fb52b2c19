/*
 * Holds two optional strings as an immutable Wire message: BooID at tag 1 and Avatar at tag 2. The
 * Builder gathers values for build(). The private adapter computes the size, writes both fields in
 * tag order followed by any unknown bytes, and reads them back through a fresh Builder. The
 * constructor, newBuilder, equals, hashCode, toString and all adapter methods list both fields in
 * the same order, so a change to one field has to be made in each of them.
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

public final class DayGetNewPushUserRes extends Message<DayGetNewPushUserRes, DayGetNewPushUserRes.Builder> {
  /**
   * Every instance passes this adapter to the superclass, so all reading and writing of this type
   * goes through it.
   */
  public static final ProtoAdapter<DayGetNewPushUserRes> ADAPTER = new ProtoAdapter_DayGetNewPushUserRes();

  private static final long serialVersionUID = 0L;

  /**
   * Neither default is applied here. Absent fields stay null after decode(), and callers must fall
   * back to these constants themselves.
   */
  public static final String DEFAULT_BOOID = "";

  public static final String DEFAULT_AVATAR = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String BooID;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String Avatar;

  public DayGetNewPushUserRes(String BooID, String Avatar) {
    this(BooID, Avatar, ByteString.EMPTY);
  }

  /**
   * The two-argument constructor passes ByteString.EMPTY here when there are no unknown fields.
   */
  public DayGetNewPushUserRes(String BooID, String Avatar, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.BooID = BooID;
    this.Avatar = Avatar;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.BooID = BooID;
    builder.Avatar = Avatar;
    // Keeping the unknown fields makes newBuilder().build() equal to the original.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayGetNewPushUserRes)) return false;
    DayGetNewPushUserRes o = (DayGetNewPushUserRes) other;
    // Unknown fields count toward equality, so the same BooID and Avatar can still compare
    // unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BooID, o.BooID)
        && Internal.equals(Avatar, o.Avatar);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Combines the fields with a multiplier of 37 in tag order, and a null field adds 0. The
      // result is cached in the inherited hashCode field, where 0 means not yet computed.
      result = unknownFields().hashCode();
      result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
      result = result * 37 + (Avatar != null ? Avatar.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (BooID != null) builder.append(", BooID=").append(BooID);
    if (Avatar != null) builder.append(", Avatar=").append(Avatar);
    // replace(0, 2, ...) replaces the comma and space of whichever field came first. With only
    // Avatar "p" the result is DayGetNewPushUserRes{Avatar=p}. With both fields null it is
    // DayGetNewPushUserRes{}.
    return builder.replace(0, 2, "DayGetNewPushUserRes{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayGetNewPushUserRes, Builder> {
    public String BooID;

    public String Avatar;

    public Builder() {
    }

    public Builder BooID(String BooID) {
      this.BooID = BooID;
      return this;
    }

    public Builder Avatar(String Avatar) {
      this.Avatar = Avatar;
      return this;
    }

    @Override
    public DayGetNewPushUserRes build() {
      // Fields that were never set reach the message as null, and buildUnknownFields() adds the
      // collected unknown tags.
      return new DayGetNewPushUserRes(BooID, Avatar, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayGetNewPushUserRes extends ProtoAdapter<DayGetNewPushUserRes> {
    public ProtoAdapter_DayGetNewPushUserRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DayGetNewPushUserRes.class);
    }

    @Override
    public int encodedSize(DayGetNewPushUserRes value) {
      // Null fields add nothing. BooID "ab" and Avatar "xyz" add 4 and 5 bytes, for 9 in total.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.Avatar)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayGetNewPushUserRes value) throws IOException {
      // Writes in the same order as encodedSize() sums, so the two methods must stay in step when
      // a field changes.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.Avatar);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayGetNewPushUserRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Runs until nextTag() returns -1. A repeated tag keeps its last value because the setter
      // overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.Avatar(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags other than 1 and 2 are decoded by wire type and stored, so they are written
            // back on the next encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must pair with beginMessage() to close this message's read.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public DayGetNewPushUserRes redact(DayGetNewPushUserRes value) {
      Builder builder = value.newBuilder();
      // Removes only the unknown fields. BooID and Avatar stay because neither is marked as
      // redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
