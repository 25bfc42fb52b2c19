/*
 * Holds one follow record as an immutable protobuf message with eight optional fields and converts
 * it to and from the protobuf wire format. Callers set fields on the mutable Builder and call
 * build(), or use a constructor directly. newBuilder() copies an instance back into a Builder for
 * edits. The shared ADAPTER encodes fields in tag order 1 to 8 and then the unknown-field bytes.
 * Its decode fills a Builder tag by tag, so unrecognised fields survive a decode and re-encode
 * round trip; redact drops only those unknown bytes.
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

public final class DaysFollow extends Message<DaysFollow, DaysFollow.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * Passed to the superclass by every instance, so encode, size and decode calls on a message go
   * through this adapter.
   */
  public static final ProtoAdapter<DaysFollow> ADAPTER = new ProtoAdapter_DaysFollow();

  public static final String DEFAULT_BOOID = "";

  public static final String DEFAULT_USERNAME = "";

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_AVATAR = "";

  public static final String DEFAULT_REMARKNAME = "";

  /**
   * Neither the constructors nor build() apply the DEFAULT_ constants; a field never set stays
   * null and is left out of the encoded bytes.
   */
  public static final Long DEFAULT_CREATEDAT = 0L;

  public static final String DEFAULT_ID = "";

  public static final Boolean DEFAULT_ISFOLLOW = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String BooID;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String UserName;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String NickName;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String Avatar;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String RemarkName;

  /**
   * Wire reads UINT64 into a signed Java long, so wire values above Long.MAX_VALUE show up here as
   * negative numbers.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long CreatedAt;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ID;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean IsFollow;

  public DaysFollow(String BooID, String UserName, String NickName, String Avatar,
      String RemarkName, Long CreatedAt, String ID, Boolean IsFollow) {
    // Uses an empty unknown-field payload, so a message built this way re-encodes only its eight
    // known fields.
    this(BooID, UserName, NickName, Avatar, RemarkName, CreatedAt, ID, IsFollow, ByteString.EMPTY);
  }

  public DaysFollow(String BooID, String UserName, String NickName, String Avatar,
      String RemarkName, Long CreatedAt, String ID, Boolean IsFollow, ByteString unknownFields) {
    // The superclass keeps unknownFields; equals, hashCode, encode and encodedSize all read it
    // back through unknownFields().
    super(ADAPTER, unknownFields);
    this.BooID = BooID;
    this.UserName = UserName;
    this.NickName = NickName;
    this.Avatar = Avatar;
    this.RemarkName = RemarkName;
    this.CreatedAt = CreatedAt;
    this.ID = ID;
    this.IsFollow = IsFollow;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.BooID = BooID;
    builder.UserName = UserName;
    builder.NickName = NickName;
    builder.Avatar = Avatar;
    builder.RemarkName = RemarkName;
    builder.CreatedAt = CreatedAt;
    builder.ID = ID;
    builder.IsFollow = IsFollow;
    // Carries unknown fields into the Builder so that build() on an unchanged copy gives an equal
    // message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DaysFollow)) return false;
    DaysFollow o = (DaysFollow) other;
    // Unknown fields are compared first and count toward equality, so two messages with the same
    // known values but different unknown bytes are not equal; null fields match only other nulls.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BooID, o.BooID)
        && Internal.equals(UserName, o.UserName)
        && Internal.equals(NickName, o.NickName)
        && Internal.equals(Avatar, o.Avatar)
        && Internal.equals(RemarkName, o.RemarkName)
        && Internal.equals(CreatedAt, o.CreatedAt)
        && Internal.equals(ID, o.ID)
        && Internal.equals(IsFollow, o.IsFollow);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not computed yet; a
    // result that really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with 0 for
      // null; field order therefore changes the result.
      result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
      result = result * 37 + (UserName != null ? UserName.hashCode() : 0);
      result = result * 37 + (NickName != null ? NickName.hashCode() : 0);
      result = result * 37 + (Avatar != null ? Avatar.hashCode() : 0);
      result = result * 37 + (RemarkName != null ? RemarkName.hashCode() : 0);
      result = result * 37 + (CreatedAt != null ? CreatedAt.hashCode() : 0);
      result = result * 37 + (ID != null ? ID.hashCode() : 0);
      result = result * 37 + (IsFollow != null ? IsFollow.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (BooID != null) builder.append(", BooID=").append(BooID);
    if (UserName != null) builder.append(", UserName=").append(UserName);
    if (NickName != null) builder.append(", NickName=").append(NickName);
    if (Avatar != null) builder.append(", Avatar=").append(Avatar);
    if (RemarkName != null) builder.append(", RemarkName=").append(RemarkName);
    if (CreatedAt != null) builder.append(", CreatedAt=").append(CreatedAt);
    if (ID != null) builder.append(", ID=").append(ID);
    if (IsFollow != null) builder.append(", IsFollow=").append(IsFollow);
    // Every present field is written with a leading ", ", and the first two characters are then
    // swapped for the prefix: only ID set to x gives ", ID=x" and then "DaysFollow{ID=x}". With no
    // fields set the buffer is empty, and the same call yields "DaysFollow{}".
    return builder.replace(0, 2, "DaysFollow{").append('}').toString();
  }

  /**
   * Mutable and not validated; build() takes whatever is in the public fields, nulls included,
   * plus any unknown fields added through the base class.
   */
  public static final class Builder extends Message.Builder<DaysFollow, Builder> {
    public String BooID;

    public String UserName;

    public String NickName;

    public String Avatar;

    public String RemarkName;

    public Long CreatedAt;

    public String ID;

    public Boolean IsFollow;

    public Builder() {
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

    public Builder CreatedAt(Long CreatedAt) {
      this.CreatedAt = CreatedAt;
      return this;
    }

    public Builder ID(String ID) {
      this.ID = ID;
      return this;
    }

    public Builder IsFollow(Boolean IsFollow) {
      this.IsFollow = IsFollow;
      return this;
    }

    @Override
    public DaysFollow build() {
      // buildUnknownFields() turns the unknown fields collected so far, for example by decode,
      // into the bytes the new message keeps.
      return new DaysFollow(BooID, UserName, NickName, Avatar, RemarkName, CreatedAt, ID, IsFollow,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DaysFollow extends ProtoAdapter<DaysFollow> {
    public ProtoAdapter_DaysFollow() {
      // LENGTH_DELIMITED tells Wire that a DaysFollow nested in another message is written as a
      // length prefix followed by these bytes.
      super(FieldEncoding.LENGTH_DELIMITED, DaysFollow.class);
    }

    @Override
    public int encodedSize(DaysFollow value) {
      // Must match encode exactly (same tags, adapters and unknown bytes), since callers use this
      // size to write the length prefix ahead of the body.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.UserName)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.NickName)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.Avatar)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.RemarkName)
          + ProtoAdapter.UINT64.encodedSizeWithTag(6, value.CreatedAt)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.ID)
          + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.IsFollow)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DaysFollow value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.UserName);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.NickName);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.Avatar);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.RemarkName);
      ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.CreatedAt);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.ID);
      ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.IsFollow);
      // Unknown fields are written last, after the known fields, whatever their position in the
      // original input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DaysFollow decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage once the loop ends, so the
      // reader can check that the message was fully read.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag that repeats calls its setter again,
      // so the last value read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.UserName(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.NickName(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.Avatar(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.RemarkName(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.CreatedAt(ProtoAdapter.UINT64.decode(reader)); break;
          case 7: builder.ID(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.IsFollow(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // peekFieldEncoding gives the wire type of the unknown field, so its raw value can be
            // read and kept with its tag for later re-encoding.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public DaysFollow redact(DaysFollow value) {
      // No field here is marked for redaction, so redaction keeps every known value and removes
      // only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
