/*
 * Describes one person as an immutable Wire protocol buffer message with ten tagged fields: a
 * uint32 creation date, six strings, a uint64 timestamp, a uint32 total and a boolean follow flag.
 * ADAPTER.decode reads tags into a Builder, and build passes the values to the full constructor in
 * declaration order. ADAPTER.encode writes the fields back in tag order 1 to 10, then any unknown
 * fields kept from decoding. OneAlbum nests this message under its own tag 2 and calls ADAPTER for
 * size, encode, decode and redact. Any edit goes through newBuilder and build, because every field
 * is final.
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

public final class OnePerson extends Message<OnePerson, OnePerson.Builder> {
  public static final ProtoAdapter<OnePerson> ADAPTER = new ProtoAdapter_OnePerson();

  private static final long serialVersionUID = 0L;

  /**
   * None of these DEFAULT_ constants is applied by the shown code. An absent tag leaves its field
   * null, so an empty string or zero only appears if the sender wrote one.
   */
  public static final Integer DEFAULT_CREATEDATE = 0;

  public static final String DEFAULT_BOOID = "";

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_USERNAME = "";

  public static final String DEFAULT_AVATAR = "";

  public static final String DEFAULT_REMARKNAME = "";

  public static final String DEFAULT_PUBID = "";

  public static final Long DEFAULT_CREATEDAT = 0L;

  public static final Integer DEFAULT_TOTAL = 0;

  public static final Boolean DEFAULT_ISFOLLOW = false;

  /**
   * CreateDate (tag 1, uint32 in an Integer) and CreatedAt (tag 8, uint64 in a Long) are separate
   * fields with different widths. Setting one does not fill the other.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer CreateDate;

  /**
   * boo id
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String BooID;

  /**
   * nick name
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String NickName;

  /**
   * user name
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String UserName;

  /**
   * avatar
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String Avatar;

  /**
   * remark name
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String RemarkName;

  /**
   * pubid
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String PubID;

  /**
   * 创建日期
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long CreatedAt;

  /**
   * Total here is tag 9, distinct from the Total on OneDay, which uses tag 2.
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer Total;

  /**
   * 关注
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean IsFollow;

  public OnePerson(Integer CreateDate, String BooID, String NickName, String UserName,
      String Avatar, String RemarkName, String PubID, Long CreatedAt, Integer Total, Boolean IsFollow) {
    // Creates the message with no unknown fields. Arguments follow tag order 1 to 10.
    this(CreateDate, BooID, NickName, UserName, Avatar, RemarkName, PubID, CreatedAt, Total, IsFollow, ByteString.EMPTY);
  }

  public OnePerson(Integer CreateDate, String BooID, String NickName, String UserName,
      String Avatar, String RemarkName, String PubID, Long CreatedAt, Integer Total, Boolean IsFollow, ByteString unknownFields) {
    // The base class keeps unknownFields, and encode later appends those bytes as they are.
    super(ADAPTER, unknownFields);
    this.CreateDate = CreateDate;
    this.BooID = BooID;
    this.NickName = NickName;
    this.UserName = UserName;
    this.Avatar = Avatar;
    this.RemarkName = RemarkName;
    this.PubID = PubID;
    this.CreatedAt = CreatedAt;
    this.Total = Total;
    this.IsFollow = IsFollow;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.CreateDate = CreateDate;
    builder.BooID = BooID;
    builder.NickName = NickName;
    builder.UserName = UserName;
    builder.Avatar = Avatar;
    builder.RemarkName = RemarkName;
    builder.PubID = PubID;
    builder.CreatedAt = CreatedAt;
    builder.Total = Total;
    builder.IsFollow = IsFollow;
    // Unknown fields are copied as well, so a message rebuilt from this builder re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OnePerson)) return false;
    OnePerson o = (OnePerson) other;
    // Unknown fields are compared first, then each field by Internal.equals, which counts two
    // nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(CreateDate, o.CreateDate)
        && Internal.equals(BooID, o.BooID)
        && Internal.equals(NickName, o.NickName)
        && Internal.equals(UserName, o.UserName)
        && Internal.equals(Avatar, o.Avatar)
        && Internal.equals(RemarkName, o.RemarkName)
        && Internal.equals(PubID, o.PubID)
        && Internal.equals(CreatedAt, o.CreatedAt)
        && Internal.equals(Total, o.Total)
        && Internal.equals(IsFollow, o.IsFollow);
  }

  @Override
  public int hashCode() {
    // The hash folds each field with a multiplier of 37 in tag order, so reordering these lines
    // changes every hash. It is cached through the inherited field only when the result is
    // non-zero.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (CreateDate != null ? CreateDate.hashCode() : 0);
      result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
      result = result * 37 + (NickName != null ? NickName.hashCode() : 0);
      result = result * 37 + (UserName != null ? UserName.hashCode() : 0);
      result = result * 37 + (Avatar != null ? Avatar.hashCode() : 0);
      result = result * 37 + (RemarkName != null ? RemarkName.hashCode() : 0);
      result = result * 37 + (PubID != null ? PubID.hashCode() : 0);
      result = result * 37 + (CreatedAt != null ? CreatedAt.hashCode() : 0);
      result = result * 37 + (Total != null ? Total.hashCode() : 0);
      result = result * 37 + (IsFollow != null ? IsFollow.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (CreateDate != null) builder.append(", CreateDate=").append(CreateDate);
    if (BooID != null) builder.append(", BooID=").append(BooID);
    if (NickName != null) builder.append(", NickName=").append(NickName);
    if (UserName != null) builder.append(", UserName=").append(UserName);
    if (Avatar != null) builder.append(", Avatar=").append(Avatar);
    if (RemarkName != null) builder.append(", RemarkName=").append(RemarkName);
    if (PubID != null) builder.append(", PubID=").append(PubID);
    if (CreatedAt != null) builder.append(", CreatedAt=").append(CreatedAt);
    if (Total != null) builder.append(", Total=").append(Total);
    if (IsFollow != null) builder.append(", IsFollow=").append(IsFollow);
    // With only NickName "abc" and IsFollow true set, the output is "OnePerson{NickName=abc,
    // IsFollow=true}". Replace strips the leading ", " and puts the class name in its place.
    return builder.replace(0, 2, "OnePerson{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OnePerson, Builder> {
    public Integer CreateDate;

    public String BooID;

    public String NickName;

    public String UserName;

    public String Avatar;

    public String RemarkName;

    public String PubID;

    public Long CreatedAt;

    public Integer Total;

    public Boolean IsFollow;

    public Builder() {
    }

    public Builder CreateDate(Integer CreateDate) {
      this.CreateDate = CreateDate;
      return this;
    }

    /**
     * boo id
     */
    public Builder BooID(String BooID) {
      this.BooID = BooID;
      return this;
    }

    /**
     * nick name
     */
    public Builder NickName(String NickName) {
      this.NickName = NickName;
      return this;
    }

    /**
     * user name
     */
    public Builder UserName(String UserName) {
      this.UserName = UserName;
      return this;
    }

    /**
     * avatar
     */
    public Builder Avatar(String Avatar) {
      this.Avatar = Avatar;
      return this;
    }

    /**
     * remark name
     */
    public Builder RemarkName(String RemarkName) {
      this.RemarkName = RemarkName;
      return this;
    }

    /**
     * pubid
     */
    public Builder PubID(String PubID) {
      this.PubID = PubID;
      return this;
    }

    /**
     * 创建日期
     */
    public Builder CreatedAt(Long CreatedAt) {
      this.CreatedAt = CreatedAt;
      return this;
    }

    public Builder Total(Integer Total) {
      this.Total = Total;
      return this;
    }

    /**
     * 关注
     */
    public Builder IsFollow(Boolean IsFollow) {
      this.IsFollow = IsFollow;
      return this;
    }

    @Override
    public OnePerson build() {
      // Arguments must stay in the same order as the constructor's parameters. Several of them
      // share a type, so a swap would still compile.
      return new OnePerson(CreateDate, BooID, NickName, UserName, Avatar, RemarkName, PubID, CreatedAt, Total, IsFollow, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OnePerson extends ProtoAdapter<OnePerson> {
    public ProtoAdapter_OnePerson() {
      super(FieldEncoding.LENGTH_DELIMITED, OnePerson.class);
    }

    @Override
    public int encodedSize(OnePerson value) {
      // A string costs a key byte, a length varint and its UTF-8 bytes, so NickName "abc" takes
      // 1+1+3 = 5 bytes. IsFollow true takes 2 bytes, because tag 10's key, (10<<3)|0 = 80, still
      // fits in one byte.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.CreateDate)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.BooID)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.NickName)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.UserName)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.Avatar)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.RemarkName)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.PubID)
          + ProtoAdapter.UINT64.encodedSizeWithTag(8, value.CreatedAt)
          + ProtoAdapter.UINT32.encodedSizeWithTag(9, value.Total)
          + ProtoAdapter.BOOL.encodedSizeWithTag(10, value.IsFollow)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OnePerson value) throws IOException {
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.CreateDate);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.BooID);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.NickName);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.UserName);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.Avatar);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.RemarkName);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.PubID);
      ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.CreatedAt);
      ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.Total);
      ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.IsFollow);
      // Unknown fields go last, so re-encoding can place them in a different position than they
      // had in the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OnePerson decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Each known tag replaces the builder's value. A repeated tag keeps the last occurrence, and
      // nextTag returning -1 ends this message.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.CreateDate(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.NickName(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.UserName(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.Avatar(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.RemarkName(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.PubID(ProtoAdapter.STRING.decode(reader)); break;
          // UINT64 stores into a signed Long, so wire values of 2^63 and above appear negative.
          case 8: builder.CreatedAt(ProtoAdapter.UINT64.decode(reader)); break;
          case 9: builder.Total(ProtoAdapter.UINT32.decode(reader)); break;
          case 10: builder.IsFollow(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // The raw adapter for the peeked wire type consumes the value, so later tags stay
            // aligned even when this tag is unrecognised.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public OnePerson redact(OnePerson value) {
      // No field is marked for redaction, so only unknown fields are removed. When OneAlbum
      // redacts its nested person, it gets back this copy.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
