/*
 * Holds one comment record as an immutable protobuf message with fifteen optional fields, and
 * converts it to and from the wire format. The nested adapter writes each non-null field under its
 * tag number. On reading, it fills a Builder tag by tag, and the Builder then constructs the
 * finished instance. Bytes under tags the adapter does not recognise are kept as unknown fields
 * and written out again on encode. Instances are changed only by copying them into a Builder
 * through newBuilder, editing it, and calling build.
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

public final class DaysComment extends Message<DaysComment, DaysComment.Builder> {
    /**
     * Shared codec with no per-message state. The second constructor hands it to the base class,
     * and callers use it to encode and decode instances. It is declared first among the static
     * fields, so it is already set when static initialisation reaches later code.
     */
    public static final ProtoAdapter<DaysComment> ADAPTER = new ProtoAdapter_DaysComment();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_PUBID = "";

    public static final String DEFAULT_ID = "";

    public static final String DEFAULT_BOOID = "";

    public static final String DEFAULT_NICKNAME = "";

    public static final String DEFAULT_USERNAME = "";

    public static final String DEFAULT_AVATAR = "";

    public static final String DEFAULT_REMARKNAME = "";

    public static final String DEFAULT_CONTENT = "";

    public static final Long DEFAULT_TIME = 0L;

    public static final String DEFAULT_REPLYTOID = "";

    public static final String DEFAULT_REPLYNICKNAME = "";

    public static final String DEFAULT_REPLYUSERNAME = "";

    public static final String DEFAULT_REPLYAVATAR = "";

    public static final String DEFAULT_REPLYREMARKNAME = "";

    public static final Integer DEFAULT_TYPE = 0;

    /**
     * 发布人的booid
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String Pubid;

    /**
     * 评论id
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ID;

    /**
     * 评论人的booid
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String Booid;

    /**
     * 评论人的昵称
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String NickName;

    /**
     * 评论人的boo帐号
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String UserName;

    /**
     * 评论人的头像
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String Avatar;

    /**
     * 评论人的好友备注名
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String RemarkName;

    /**
     * 评论内容
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String Content;

    /**
     * 评论时间
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long Time;

    /**
     * 评论给谁，給别人评论的id
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ReplytoID;

    /**
     * 被评论人的昵称
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ReplyNickName;

    /**
     * 被评论人的boo帐号
     */
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ReplyUserName;

    /**
     * 被评论人的头像
     */
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ReplyAvatar;

    /**
     * 被评论人的好友备注名
     */
    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ReplyReMarkName;

    /**
     * 评论类型
     */
    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer Type;

    /**
     * Constructor for values that carry no unknown fields. It delegates with an empty byte string,
     * so unknownFields() is never null for instances made this way.
     */
    public DaysComment(String Pubid, String ID, String Booid, String NickName, String UserName,
            String Avatar, String RemarkName, String Content, Long Time, String ReplytoID,
            String ReplyNickName, String ReplyUserName, String ReplyAvatar, String ReplyReMarkName,
            Integer Type) {
        this(Pubid, ID, Booid, NickName, UserName, Avatar, RemarkName, Content, Time, ReplytoID, ReplyNickName, ReplyUserName, ReplyAvatar, ReplyReMarkName, Type, ByteString.EMPTY);
    }

    public DaysComment(String Pubid, String ID, String Booid, String NickName, String UserName,
            String Avatar, String RemarkName, String Content, Long Time, String ReplytoID,
            String ReplyNickName, String ReplyUserName, String ReplyAvatar, String ReplyReMarkName,
            Integer Type, ByteString unknownFields) {
        // The base class keeps the adapter and the unknown bytes. No argument is checked, so any
        // field may be null, which means absent. Absent fields are skipped by encode, encodedSize
        // and toString.
        super(ADAPTER, unknownFields);
        this.Pubid = Pubid;
        this.ID = ID;
        this.Booid = Booid;
        this.NickName = NickName;
        this.UserName = UserName;
        this.Avatar = Avatar;
        this.RemarkName = RemarkName;
        this.Content = Content;
        this.Time = Time;
        this.ReplytoID = ReplytoID;
        this.ReplyNickName = ReplyNickName;
        this.ReplyUserName = ReplyUserName;
        this.ReplyAvatar = ReplyAvatar;
        this.ReplyReMarkName = ReplyReMarkName;
        this.Type = Type;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field and the unknown bytes into a fresh Builder, so edits to the builder
        // never change this instance. Sharing the references is harmless because String, Long and
        // Integer are immutable.
        Builder builder = new Builder();
        builder.Pubid = Pubid;
        builder.ID = ID;
        builder.Booid = Booid;
        builder.NickName = NickName;
        builder.UserName = UserName;
        builder.Avatar = Avatar;
        builder.RemarkName = RemarkName;
        builder.Content = Content;
        builder.Time = Time;
        builder.ReplytoID = ReplytoID;
        builder.ReplyNickName = ReplyNickName;
        builder.ReplyUserName = ReplyUserName;
        builder.ReplyAvatar = ReplyAvatar;
        builder.ReplyReMarkName = ReplyReMarkName;
        builder.Type = Type;
        // Without this step, unknown fields read from the wire would be dropped on any round trip
        // through the builder.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(other instanceof DaysComment)) return false;
        DaysComment o = (DaysComment) other;
        // Unknown bytes take part in equality, so two messages with identical known fields but
        // different unknown bytes are unequal. Internal.equals treats two nulls as equal, and null
        // as unequal to any value.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(Pubid, o.Pubid)
                && Internal.equals(ID, o.ID)
                && Internal.equals(Booid, o.Booid)
                && Internal.equals(NickName, o.NickName)
                && Internal.equals(UserName, o.UserName)
                && Internal.equals(Avatar, o.Avatar)
                && Internal.equals(RemarkName, o.RemarkName)
                && Internal.equals(Content, o.Content)
                && Internal.equals(Time, o.Time)
                && Internal.equals(ReplytoID, o.ReplytoID)
                && Internal.equals(ReplyNickName, o.ReplyNickName)
                && Internal.equals(ReplyUserName, o.ReplyUserName)
                && Internal.equals(ReplyAvatar, o.ReplyAvatar)
                && Internal.equals(ReplyReMarkName, o.ReplyReMarkName)
                && Internal.equals(Type, o.Type);
    }

    @Override
    public int hashCode() {
        // Reuses the hash cached in the inherited hashCode field. Zero marks "not yet computed",
        // so a message whose real hash is zero is recomputed on every call, but the result is
        // still correct.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, with a
            // null field adding 0. For example, a running value of 2 and a Pubid hash of 5 give 2
            // * 37 + 5 = 79. Field order therefore matters and must stay in step with equals.
            result = result * 37 + (Pubid != null ? Pubid.hashCode() : 0);
            result = result * 37 + (ID != null ? ID.hashCode() : 0);
            result = result * 37 + (Booid != null ? Booid.hashCode() : 0);
            result = result * 37 + (NickName != null ? NickName.hashCode() : 0);
            result = result * 37 + (UserName != null ? UserName.hashCode() : 0);
            result = result * 37 + (Avatar != null ? Avatar.hashCode() : 0);
            result = result * 37 + (RemarkName != null ? RemarkName.hashCode() : 0);
            result = result * 37 + (Content != null ? Content.hashCode() : 0);
            result = result * 37 + (Time != null ? Time.hashCode() : 0);
            result = result * 37 + (ReplytoID != null ? ReplytoID.hashCode() : 0);
            result = result * 37 + (ReplyNickName != null ? ReplyNickName.hashCode() : 0);
            result = result * 37 + (ReplyUserName != null ? ReplyUserName.hashCode() : 0);
            result = result * 37 + (ReplyAvatar != null ? ReplyAvatar.hashCode() : 0);
            result = result * 37 + (ReplyReMarkName != null ? ReplyReMarkName.hashCode() : 0);
            result = result * 37 + (Type != null ? Type.hashCode() : 0);
            // Storing the result is safe without locking because the fields are final, so any
            // thread that races here computes the same value.
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Every present field is appended with a leading comma and space. For example, Pubid "a"
        // and Type 2 give ", Pubid=a, Type=2".
        StringBuilder builder = new StringBuilder();
        if (Pubid != null) builder.append(", Pubid=").append(Pubid);
        if (ID != null) builder.append(", ID=").append(ID);
        if (Booid != null) builder.append(", Booid=").append(Booid);
        if (NickName != null) builder.append(", NickName=").append(NickName);
        if (UserName != null) builder.append(", UserName=").append(UserName);
        if (Avatar != null) builder.append(", Avatar=").append(Avatar);
        if (RemarkName != null) builder.append(", RemarkName=").append(RemarkName);
        if (Content != null) builder.append(", Content=").append(Content);
        if (Time != null) builder.append(", Time=").append(Time);
        if (ReplytoID != null) builder.append(", ReplytoID=").append(ReplytoID);
        if (ReplyNickName != null) builder.append(", ReplyNickName=").append(ReplyNickName);
        if (ReplyUserName != null) builder.append(", ReplyUserName=").append(ReplyUserName);
        if (ReplyAvatar != null) builder.append(", ReplyAvatar=").append(ReplyAvatar);
        if (ReplyReMarkName != null) builder.append(", ReplyReMarkName=").append(ReplyReMarkName);
        if (Type != null) builder.append(", Type=").append(Type);
        // Replacing the first two characters turns the leading ", " into the prefix, giving
        // "DaysComment{Pubid=a, Type=2}". If every field is null, the buffer is empty, the replace
        // end is clamped to length 0, and the result is "DaysComment{}".
        return builder.replace(0, 2, "DaysComment{").append('}').toString();
    }

    private static final class ProtoAdapter_DaysComment extends ProtoAdapter<DaysComment> {
        public ProtoAdapter_DaysComment() {
            // The message is written length-delimited whenever it is nested inside another message
            // as a field.
            super(FieldEncoding.LENGTH_DELIMITED, DaysComment.class);
        }

        @Override
        public int encodedSize(DaysComment value) {
            // Must sum exactly what encode writes, tag by tag, plus the raw unknown bytes. Wire's
            // encodedSizeWithTag counts a null value as 0 bytes, so absent fields add nothing.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.Pubid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.ID)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.Booid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.NickName)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.UserName)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.Avatar)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.RemarkName)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.Content)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(9, value.Time)
                    + ProtoAdapter.STRING.encodedSizeWithTag(10, value.ReplytoID)
                    + ProtoAdapter.STRING.encodedSizeWithTag(11, value.ReplyNickName)
                    + ProtoAdapter.STRING.encodedSizeWithTag(12, value.ReplyUserName)
                    + ProtoAdapter.STRING.encodedSizeWithTag(13, value.ReplyAvatar)
                    + ProtoAdapter.STRING.encodedSizeWithTag(14, value.ReplyReMarkName)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(15, value.Type)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DaysComment value) throws IOException {
            // Fields are written in ascending tag order. Null values are skipped by encodeWithTag,
            // so absent fields produce no bytes.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.Pubid);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ID);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.Booid);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.NickName);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.UserName);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.Avatar);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.RemarkName);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.Content);
            // Time is written as an unsigned varint. A negative Long therefore encodes as a large
            // unsigned value and takes the full ten varint bytes.
            ProtoAdapter.UINT64.encodeWithTag(writer, 9, value.Time);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.ReplytoID);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.ReplyNickName);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.ReplyUserName);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.ReplyAvatar);
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.ReplyReMarkName);
            ProtoAdapter.UINT32.encodeWithTag(writer, 15, value.Type);
            // Appending the retained raw bytes last preserves fields this class does not know, so
            // other readers still see them after a decode and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DaysComment decode(ProtoReader reader) throws IOException {
            DaysComment.Builder builder = new DaysComment.Builder();
            // The token from beginMessage must be passed back to endMessage so the reader can
            // check that the whole message was consumed.
            long token = reader.beginMessage();
            // nextTag returns -1 when the message's bytes are used up, which ends the loop. An
            // empty input therefore yields a builder with every field null.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // If a tag appears more than once, each occurrence calls the setter again, so
                    // the last value read wins.
                    case 1: builder.Pubid(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.ID(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.Booid(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.NickName(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.UserName(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.Avatar(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.RemarkName(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.Content(ProtoAdapter.STRING.decode(reader)); break;
                    // UINT64 values above the signed range arrive as negative Long values. The
                    // same applies to Type, decoded as UINT32 into a signed Integer.
                    case 9: builder.Time(ProtoAdapter.UINT64.decode(reader)); break;
                    case 10: builder.ReplytoID(ProtoAdapter.STRING.decode(reader)); break;
                    case 11: builder.ReplyNickName(ProtoAdapter.STRING.decode(reader)); break;
                    case 12: builder.ReplyUserName(ProtoAdapter.STRING.decode(reader)); break;
                    case 13: builder.ReplyAvatar(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: builder.ReplyReMarkName(ProtoAdapter.STRING.decode(reader)); break;
                    case 15: builder.Type(ProtoAdapter.UINT32.decode(reader)); break;
                    default: {
                        // For an unrecognised tag, the field's wire type is peeked first so the
                        // matching raw adapter reads exactly that field's bytes. The value is then
                        // kept in the builder and re-emitted by encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Fields never seen on the wire stay null in the built message.
            return builder.build();
        }

        @Override
        public DaysComment redact(DaysComment value) {
            // Redaction only clears unknown fields. No known field is marked for redaction, so all
            // fifteen values, including Content, are kept.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging area with public fields and chaining setters. It is not thread-safe, and a
     * single builder can produce several independent messages because build copies its current
     * values.
     */
    public static final class Builder extends Message.Builder<DaysComment, Builder> {
        /**
         * Every builder field starts as null, which the message treats as an absent field.
         */
        public String Pubid;

        public String ID;

        public String Booid;

        public String NickName;

        public String UserName;

        public String Avatar;

        public String RemarkName;

        public String Content;

        /**
         * Holds the value encoded as UINT64 under tag 9.
         */
        public Long Time;

        public String ReplytoID;

        public String ReplyNickName;

        public String ReplyUserName;

        public String ReplyAvatar;

        public String ReplyReMarkName;

        /**
         * Holds the value encoded as UINT32 under tag 15.
         */
        public Integer Type;

        /**
         * Each setter stores its argument as given, null included, and returns the same builder,
         * so calls can be chained in any order.
         */
        public Builder Pubid(String Pubid) {
            this.Pubid = Pubid;
            return this;
        }

        public Builder ID(String ID) {
            this.ID = ID;
            return this;
        }

        public Builder Booid(String Booid) {
            this.Booid = Booid;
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

        public Builder Content(String Content) {
            this.Content = Content;
            return this;
        }

        public Builder Time(Long Time) {
            this.Time = Time;
            return this;
        }

        public Builder ReplytoID(String ReplytoID) {
            this.ReplytoID = ReplytoID;
            return this;
        }

        public Builder ReplyNickName(String ReplyNickName) {
            this.ReplyNickName = ReplyNickName;
            return this;
        }

        public Builder ReplyUserName(String ReplyUserName) {
            this.ReplyUserName = ReplyUserName;
            return this;
        }

        public Builder ReplyAvatar(String ReplyAvatar) {
            this.ReplyAvatar = ReplyAvatar;
            return this;
        }

        public Builder ReplyReMarkName(String ReplyReMarkName) {
            this.ReplyReMarkName = ReplyReMarkName;
            return this;
        }

        public Builder Type(Integer Type) {
            this.Type = Type;
            return this;
        }

        @Override
        public DaysComment build() {
            // Passes the unknown bytes gathered through addUnknownField or addUnknownFields, so
            // fields kept by decode or newBuilder survive into the new instance.
            return new DaysComment(Pubid, ID, Booid, NickName, UserName, Avatar, RemarkName, Content, Time, ReplytoID, ReplyNickName, ReplyUserName, ReplyAvatar, ReplyReMarkName, Type, super.buildUnknownFields());
        }
    }
}
