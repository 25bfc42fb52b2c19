/*
 * Defines an immutable protobuf message of five optional string fields, tags 1 to 5, serialized
 * with the Wire library. Instances come from the constructors, from Builder.build, or from the
 * nested adapter's decode, which collects tags into a Builder and then builds. The adapter's
 * encodedSize and encode walk the same tags in the same order and append unknown fields last, so
 * bytes under unrecognized tags survive a decode and re-encode. newBuilder copies current values
 * into a fresh Builder, which is the way to derive a changed copy because the message fields are
 * final.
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

public final class BooUser extends Message<BooUser, BooUser.Builder> {
  /**
   * Single adapter handed to every instance through super(ADAPTER, ...); the Message base class
   * uses it for encoding.
   */
  public static final ProtoAdapter<BooUser> ADAPTER = new ProtoAdapter_BooUser();

  private static final long serialVersionUID = 0L;

  /**
   * Empty-string default for tag 1; the constructors and decode do not apply it, so an absent
   * field stays null.
   */
  public static final String DEFAULT_BOOID = "";

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_USERNAME = "";

  public static final String DEFAULT_AVATAR = "";

  public static final String DEFAULT_REMARKNAME = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String BooID;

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

  public BooUser(String BooID, String NickName, String UserName, String Avatar, String RemarkName) {
    // With ByteString.EMPTY as unknown fields, equality and hash depend only on the five strings.
    this(BooID, NickName, UserName, Avatar, RemarkName, ByteString.EMPTY);
  }

  public BooUser(String BooID, String NickName, String UserName, String Avatar, String RemarkName, ByteString unknownFields) {
    // Any field may be null; Wire's encodeWithTag writes nothing for a null value.
    super(ADAPTER, unknownFields);
    this.BooID = BooID;
    this.NickName = NickName;
    this.UserName = UserName;
    this.Avatar = Avatar;
    this.RemarkName = RemarkName;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.BooID = BooID;
    builder.NickName = NickName;
    builder.UserName = UserName;
    builder.Avatar = Avatar;
    builder.RemarkName = RemarkName;
    // Carries unknown fields across, so building the untouched builder yields an equal message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BooUser)) return false;
    BooUser o = (BooUser) other;
    // Unknown fields take part in equality, so two users with the same five strings but different
    // unrecognized bytes are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(BooID, o.BooID)
        && Internal.equals(NickName, o.NickName)
        && Internal.equals(UserName, o.UserName)
        && Internal.equals(Avatar, o.Avatar)
        && Internal.equals(RemarkName, o.RemarkName);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message; 0 means not yet computed, so a hash that
    // really works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each later step multiplies by 37 before adding, so with unknown-field hash u and only
      // BooID set, with hash h, the result is (u*37 + h) * 37^4.
      result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
      result = result * 37 + (NickName != null ? NickName.hashCode() : 0);
      result = result * 37 + (UserName != null ? UserName.hashCode() : 0);
      result = result * 37 + (Avatar != null ? Avatar.hashCode() : 0);
      result = result * 37 + (RemarkName != null ? RemarkName.hashCode() : 0);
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
    // Every present field was appended with a leading ", ", so replacing the first two characters
    // swaps that separator for the prefix; with all fields null the builder is empty and the
    // result is BooUser{}.
    return builder.replace(0, 2, "BooUser{").append('}').toString();
  }

  /**
   * Unsynchronized staging object; public fields and fluent setters can be mixed, and build()
   * takes their values at that moment.
   */
  public static final class Builder extends Message.Builder<BooUser, Builder> {
    public String BooID;

    public String NickName;

    public String UserName;

    public String Avatar;

    public String RemarkName;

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

    @Override
    public BooUser build() {
      return new BooUser(BooID, NickName, UserName, Avatar, RemarkName, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BooUser extends ProtoAdapter<BooUser> {
    public ProtoAdapter_BooUser() {
      // LENGTH_DELIMITED because a nested message is written as a length prefix followed by its
      // bytes.
      super(FieldEncoding.LENGTH_DELIMITED, BooUser.class);
    }

    @Override
    public int encodedSize(BooUser value) {
      // Must match encode byte for byte, because this total becomes the length prefix when a
      // BooUser is nested; a null string adds 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.NickName)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.UserName)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.Avatar)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.RemarkName)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BooUser value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.NickName);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.UserName);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.Avatar);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.RemarkName);
      // Unknown fields go after all known tags, so re-encoding can change tag order relative to
      // the input while keeping the unknown bytes.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BooUser decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket this message's bytes; nextTag returns -1 once that
      // region is consumed.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value, so the last occurrence wins.
          case 1: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.NickName(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.UserName(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.Avatar(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.RemarkName(ProtoAdapter.STRING.decode(reader)); break;
          // An unrecognized tag is read with the raw adapter for its wire type and kept, not
          // dropped.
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
    public BooUser redact(BooUser value) {
      // No field is marked for redaction, so redaction keeps all five strings and only discards
      // unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
