/*
 * Holds one like record as an immutable protobuf message with seven optional fields and converts
 * it to and from the protobuf wire format. The Builder collects values, build() freezes them, and
 * newBuilder() copies a message back for edits. The shared ADAPTER encodes fields in tag order 1
 * to 7 and then the stored unknown-field bytes. Its decode rebuilds a message through a Builder
 * and keeps any unrecognised tags, and redact strips only those unknown bytes.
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

public final class DaysLikes extends Message<DaysLikes, DaysLikes.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * Every instance hands this adapter to the superclass, and all encoding, sizing and decoding of
   * a DaysLikes runs through it.
   */
  public static final ProtoAdapter<DaysLikes> ADAPTER = new ProtoAdapter_DaysLikes();

  public static final String DEFAULT_BOOID = "";

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_USERNAME = "";

  public static final String DEFAULT_AVATAR = "";

  public static final String DEFAULT_REMARKNAME = "";

  public static final String DEFAULT_ID = "";

  /**
   * These constants are not applied anywhere in this class; fields that are not set remain null
   * and are not encoded.
   */
  public static final Long DEFAULT_CREATEDAT = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String BooID;

  /**
   * The tag layout here differs from DaysFollow: NickName is tag 2 and UserName tag 3, ID is tag 6
   * and CreatedAt tag 7, so bytes from one type do not decode field by field as the other.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String NickName;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String UserName;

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

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ID;

  /**
   * UINT64 values are held in a signed Long, so values beyond Long.MAX_VALUE read back as
   * negative.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long CreatedAt;

  public DaysLikes(String BooID, String NickName, String UserName, String Avatar,
      String RemarkName, String ID, Long CreatedAt) {
    // Starts with no unknown fields, so encoding writes only the seven known fields.
    this(BooID, NickName, UserName, Avatar, RemarkName, ID, CreatedAt, ByteString.EMPTY);
  }

  public DaysLikes(String BooID, String NickName, String UserName, String Avatar,
      String RemarkName, String ID, Long CreatedAt, ByteString unknownFields) {
    // The unknown-field bytes stored by the superclass are included in equality, hashing, encoding
    // and size.
    super(ADAPTER, unknownFields);
    this.BooID = BooID;
    this.NickName = NickName;
    this.UserName = UserName;
    this.Avatar = Avatar;
    this.RemarkName = RemarkName;
    this.ID = ID;
    this.CreatedAt = CreatedAt;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.BooID = BooID;
    builder.NickName = NickName;
    builder.UserName = UserName;
    builder.Avatar = Avatar;
    builder.RemarkName = RemarkName;
    builder.ID = ID;
    builder.CreatedAt = CreatedAt;
    // Copying the unknown fields keeps them when a message is changed through its Builder and
    // rebuilt.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DaysLikes)) return false;
    DaysLikes o = (DaysLikes) other;
    // Unknown fields are compared first, so equal known values alone are not enough for equality;
    // two null fields count as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BooID, o.BooID)
        && Internal.equals(NickName, o.NickName)
        && Internal.equals(UserName, o.UserName)
        && Internal.equals(Avatar, o.Avatar)
        && Internal.equals(RemarkName, o.RemarkName)
        && Internal.equals(ID, o.ID)
        && Internal.equals(CreatedAt, o.CreatedAt);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field with 0 as the not-yet-computed marker, so
    // a hash of exactly 0 is recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Folds each field in with result * 37 + hash, counting null as 0; reordering these lines
      // would change the hash values.
      result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
      result = result * 37 + (NickName != null ? NickName.hashCode() : 0);
      result = result * 37 + (UserName != null ? UserName.hashCode() : 0);
      result = result * 37 + (Avatar != null ? Avatar.hashCode() : 0);
      result = result * 37 + (RemarkName != null ? RemarkName.hashCode() : 0);
      result = result * 37 + (ID != null ? ID.hashCode() : 0);
      result = result * 37 + (CreatedAt != null ? CreatedAt.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (BooID != null) builder.append(", BooID=").append(BooID);
    if (NickName != null) builder.append(", NickName=").append(NickName);
    if (UserName != null) builder.append(", UserName=").append(UserName);
    if (Avatar != null) builder.append(", Avatar=").append(Avatar);
    if (RemarkName != null) builder.append(", RemarkName=").append(RemarkName);
    if (ID != null) builder.append(", ID=").append(ID);
    if (CreatedAt != null) builder.append(", CreatedAt=").append(CreatedAt);
    // Strips the leading ", " of the first present field: only CreatedAt set to 5 gives ",
    // CreatedAt=5" and then "DaysLikes{CreatedAt=5}", while no fields at all gives "DaysLikes{}".
    return builder.replace(0, 2, "DaysLikes{").append('}').toString();
  }

  /**
   * build() does no validation, so any mix of null and set fields is accepted.
   */
  public static final class Builder extends Message.Builder<DaysLikes, Builder> {
    public String BooID;

    public String NickName;

    public String UserName;

    public String Avatar;

    public String RemarkName;

    public String ID;

    public Long CreatedAt;

    public Builder() {
    }

    public Builder BooID(String BooID) {
      this.BooID = BooID;
      return this;
    }

    public Builder NickName(String NickName) {
      this.NickName = NickName;
      return this;
    }

    public Builder UserName(String UserName) {
      this.UserName = UserName;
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

    public Builder ID(String ID) {
      this.ID = ID;
      return this;
    }

    public Builder CreatedAt(Long CreatedAt) {
      this.CreatedAt = CreatedAt;
      return this;
    }

    @Override
    public DaysLikes build() {
      // Attaches any unknown fields gathered in this Builder, which is how decode keeps tags it
      // does not recognise.
      return new DaysLikes(BooID, NickName, UserName, Avatar, RemarkName, ID, CreatedAt,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DaysLikes extends ProtoAdapter<DaysLikes> {
    public ProtoAdapter_DaysLikes() {
      // Marks the message as LENGTH_DELIMITED, so when nested it is written as a length followed
      // by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, DaysLikes.class);
    }

    @Override
    public int encodedSize(DaysLikes value) {
      // Has to agree byte for byte with encode, including the unknown-field length, because the
      // result is used as the length prefix.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.NickName)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.UserName)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.Avatar)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.RemarkName)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.ID)
          + ProtoAdapter.UINT64.encodedSizeWithTag(7, value.CreatedAt)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DaysLikes value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.NickName);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.UserName);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.Avatar);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.RemarkName);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.ID);
      ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.CreatedAt);
      // Unknown bytes always come after the known fields, so a round trip can move them to the
      // end.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DaysLikes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop stops when nextTag returns -1 at the message end; a repeated tag overwrites the
      // earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.NickName(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.UserName(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.Avatar(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.RemarkName(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.ID(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.CreatedAt(ProtoAdapter.UINT64.decode(reader)); break;
          // Unrecognised tags are read raw using their peeked wire type and stored on the Builder,
          // so encode writes them back out.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the message scope opened by beginMessage, using the same token.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public DaysLikes redact(DaysLikes value) {
      // With no redacted fields, clearing the unknown fields is the only change redaction makes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
