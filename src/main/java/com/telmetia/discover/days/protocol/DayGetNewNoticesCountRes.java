/*
 * Carries a count and five strings as a Wire message: Count at tag 1 as uint32, then BooID,
 * UserName, NickName, Avatar and RemarkName at tags 2 to 6. The constructor, newBuilder, equals,
 * hashCode, toString, encodedSize, encode and decode each list all six fields in tag order. A
 * field added or changed must be updated in every one of them, or round trips and equality drift
 * apart. Unknown tags read by decode() are held as a ByteString and written back after the known
 * fields.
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

public final class DayGetNewNoticesCountRes extends Message<DayGetNewNoticesCountRes, DayGetNewNoticesCountRes.Builder> {
  /**
   * Every instance hands this adapter to the superclass, so encoding, decoding and sizing for this
   * type all run through it.
   */
  public static final ProtoAdapter<DayGetNewNoticesCountRes> ADAPTER = new ProtoAdapter_DayGetNewNoticesCountRes();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not applied anywhere in this class. An absent field stays null after
   * decode(), so a caller that wants 0 or an empty string must fall back to these constants
   * itself.
   */
  public static final Integer DEFAULT_COUNT = 0;

  public static final String DEFAULT_BOOID = "";

  public static final String DEFAULT_USERNAME = "";

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_AVATAR = "";

  public static final String DEFAULT_REMARKNAME = "";

  /**
   * Held as a signed Java Integer. A uint32 value of 2^31 or more therefore reads back negative;
   * for example, 4294967295 becomes -1.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer Count;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String BooID;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String UserName;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String NickName;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String Avatar;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String RemarkName;

  public DayGetNewNoticesCountRes(Integer Count, String BooID, String UserName, String NickName, String Avatar, String RemarkName) {
    // Used when there are no unknown fields; it passes ByteString.EMPTY to the full constructor.
    this(Count, BooID, UserName, NickName, Avatar, RemarkName, ByteString.EMPTY);
  }

  public DayGetNewNoticesCountRes(Integer Count, String BooID, String UserName, String NickName, String Avatar, String RemarkName, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.Count = Count;
    this.BooID = BooID;
    this.UserName = UserName;
    this.NickName = NickName;
    this.Avatar = Avatar;
    this.RemarkName = RemarkName;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.Count = Count;
    builder.BooID = BooID;
    builder.UserName = UserName;
    builder.NickName = NickName;
    builder.Avatar = Avatar;
    builder.RemarkName = RemarkName;
    // Carrying the unknown fields over means newBuilder().build() yields a message equal to this
    // one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DayGetNewNoticesCountRes)) return false;
    DayGetNewNoticesCountRes o = (DayGetNewNoticesCountRes) other;
    // Unknown fields are compared first. Two responses with the same six values are unequal if
    // only one of them carried an extra tag from the wire.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Count, o.Count)
        && Internal.equals(BooID, o.BooID)
        && Internal.equals(UserName, o.UserName)
        && Internal.equals(NickName, o.NickName)
        && Internal.equals(Avatar, o.Avatar)
        && Internal.equals(RemarkName, o.RemarkName);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Folds in the fields in tag order with a multiplier of 37, and a null field adds 0. The
      // result is cached in the inherited hashCode field, where 0 means not yet computed.
      result = unknownFields().hashCode();
      result = result * 37 + (Count != null ? Count.hashCode() : 0);
      result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
      result = result * 37 + (UserName != null ? UserName.hashCode() : 0);
      result = result * 37 + (NickName != null ? NickName.hashCode() : 0);
      result = result * 37 + (Avatar != null ? Avatar.hashCode() : 0);
      result = result * 37 + (RemarkName != null ? RemarkName.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (Count != null) builder.append(", Count=").append(Count);
    if (BooID != null) builder.append(", BooID=").append(BooID);
    if (UserName != null) builder.append(", UserName=").append(UserName);
    if (NickName != null) builder.append(", NickName=").append(NickName);
    if (Avatar != null) builder.append(", Avatar=").append(Avatar);
    if (RemarkName != null) builder.append(", RemarkName=").append(RemarkName);
    // Every present field adds a leading comma and space, and replace(0, 2, ...) turns the first
    // one into the class name. Count 3 alone gives DayGetNewNoticesCountRes{Count=3}. With all
    // fields null the result is DayGetNewNoticesCountRes{}.
    return builder.replace(0, 2, "DayGetNewNoticesCountRes{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DayGetNewNoticesCountRes, Builder> {
    public Integer Count;

    public String BooID;

    public String UserName;

    public String NickName;

    public String Avatar;

    public String RemarkName;

    public Builder() {
    }

    /**
     * Each setter returns the builder for chaining. Passing null clears the field, and it is then
     * left out on encode.
     */
    public Builder Count(Integer Count) {
      this.Count = Count;
      return this;
    }

    public Builder BooID(String BooID) {
      this.BooID = BooID;
      return this;
    }

    public Builder UserName(String UserName) {
      this.UserName = UserName;
      return this;
    }

    public Builder NickName(String NickName) {
      this.NickName = NickName;
      return this;
    }

    public Builder Avatar(String Avatar) {
      this.Avatar = Avatar;
      return this;
    }

    public Builder RemarkName(String RemarkName) {
      this.RemarkName = RemarkName;
      return this;
    }

    @Override
    public DayGetNewNoticesCountRes build() {
      // Fields never set reach the message as null. buildUnknownFields() supplies the tags
      // collected through addUnknownField.
      return new DayGetNewNoticesCountRes(Count, BooID, UserName, NickName, Avatar, RemarkName, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DayGetNewNoticesCountRes extends ProtoAdapter<DayGetNewNoticesCountRes> {
    public ProtoAdapter_DayGetNewNoticesCountRes() {
      super(FieldEncoding.LENGTH_DELIMITED, DayGetNewNoticesCountRes.class);
    }

    @Override
    public int encodedSize(DayGetNewNoticesCountRes value) {
      // A null field costs 0 bytes. Count 5 costs 2 bytes: the key 0x08 and one varint byte. A
      // UserName of "ab" costs 4 bytes: key, length and two data bytes.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.Count)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.BooID)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.UserName)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.NickName)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.Avatar)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.RemarkName)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DayGetNewNoticesCountRes value) throws IOException {
      // Fields go out in tag order with the unknown bytes last. encodedSize() sums the same six
      // terms plus the unknown bytes, so a field changed in one method must be changed in the
      // other.
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.Count);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.BooID);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.UserName);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.NickName);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.Avatar);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.RemarkName);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DayGetNewNoticesCountRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag() returns -1 at the end of this message. A tag that appears twice
      // keeps its last value, because the setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.Count(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.UserName(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.NickName(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.Avatar(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.RemarkName(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any tag outside 1 to 6 is read by its wire type and stored, so a reader that is
            // older than the sender still passes it on unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage(token) closes the read opened by beginMessage(), and the two must pair around
      // the loop.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public DayGetNewNoticesCountRes redact(DayGetNewNoticesCountRes value) {
      Builder builder = value.newBuilder();
      // Drops only the unknown fields. All six known fields are kept, since none carries the
      // redacted marker.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
