/*
 * Holds one notice record as an immutable protobuf message and converts it to and from its wire
 * form through the Wire runtime. Incoming bytes go through ProtoAdapter_DayNotice.decode, which
 * fills a Builder tag by tag; build() then calls the full constructor, which freezes the picture
 * list. Outgoing data takes the reverse path: encodedSize and encode visit the same tags 1 to 18
 * in the same order, then append any unknown fields the decoder kept. newBuilder() copies a
 * message back into a Builder for edits, and redact() uses that copy to strip unknown fields and
 * redact each picture.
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

public final class DayNotice extends Message<DayNotice, DayNotice.Builder> {
    /**
     * Single shared adapter instance; the constructor hands it to the Message base class, and
     * other messages embedding DayNotice would reach it through this field.
     */
    public static final ProtoAdapter<DayNotice> ADAPTER = new ProtoAdapter_DayNotice();

    private static final long serialVersionUID = 0L;

    /**
     * Zero values per field, matching protobuf scalar defaults; the constructor does not
     * substitute them, so a field never set stays null rather than taking the value listed here.
     */
    public static final String DEFAULT_ID = "";

    public static final Integer DEFAULT_TYPE = 0;

    public static final String DEFAULT_BOOID = "";

    public static final Integer DEFAULT_CREATEDATE = 0;

    public static final String DEFAULT_PUBID = "";

    public static final String DEFAULT_COMMENT = "";

    public static final String DEFAULT_FRIENDID = "";

    public static final Long DEFAULT_CREATEDAT = 0L;

    public static final String DEFAULT_FRIENDAVATAR = "";

    public static final String DEFAULT_FRIENDUSERNAME = "";

    public static final String DEFAULT_FRIENDNICKNAME = "";

    public static final String DEFAULT_FRIENDREMARKNAME = "";

    public static final String DEFAULT_REPLYTOID = "";

    public static final String DEFAULT_REPLYTOAVATAR = "";

    public static final String DEFAULT_REPLYTOUSERNAME = "";

    public static final String DEFAULT_REPLYTONICKNAME = "";

    public static final String DEFAULT_REPLYTOREMARKNAME = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ID;

    /**
     * UINT32 is carried in a signed Integer, so a wire value above 2147483647 reads back negative;
     * for example 4294967295 arrives as -1.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer Type;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String BooID;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer CreateDate;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String PubID;

    /**
     * Repeated field: each picture is its own tag 6 record on the wire, and the Java list keeps
     * them in the order they were read.
     */
    @WireField(
            tag = 6,
            adapter = "com.telmetia.discover.days.protocol.DayBooPics#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<DayBooPics> BooPics;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String Comment;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String FriendID;

    /**
     * UINT64 in a signed Long, so values at or above 2^63 show up negative in Java while still
     * round-tripping to the same bytes.
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long CreatedAt;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String FriendAvatar;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String FriendUserName;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String FriendNickName;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String FriendRemarkName;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ReplyToID;

    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ReplyToAvatar;

    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ReplyToUserName;

    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ReplyToNickName;

    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ReplyToRemarkName;

    /**
     * Convenience form for code building a message by hand: no unknown fields, so it delegates
     * with ByteString.EMPTY.
     */
    public DayNotice(String ID, Integer Type, String BooID, Integer CreateDate, String PubID, List<DayBooPics> BooPics, String Comment, String FriendID, Long CreatedAt, String FriendAvatar, String FriendUserName, String FriendNickName, String FriendRemarkName, String ReplyToID, String ReplyToAvatar, String ReplyToUserName, String ReplyToNickName, String ReplyToRemarkName) {
        this(ID, Type, BooID, CreateDate, PubID, BooPics, Comment, FriendID, CreatedAt, FriendAvatar, FriendUserName, FriendNickName, FriendRemarkName, ReplyToID, ReplyToAvatar, ReplyToUserName, ReplyToNickName, ReplyToRemarkName, ByteString.EMPTY);
    }

    /**
     * Full constructor used by build(); unknownFields carries tags this class does not define so
     * they can be written out again unchanged.
     */
    public DayNotice(String ID, Integer Type, String BooID, Integer CreateDate, String PubID, List<DayBooPics> BooPics, String Comment, String FriendID, Long CreatedAt, String FriendAvatar, String FriendUserName, String FriendNickName, String FriendRemarkName, String ReplyToID, String ReplyToAvatar, String ReplyToUserName, String ReplyToNickName, String ReplyToRemarkName, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ID = ID;
        this.Type = Type;
        this.BooID = BooID;
        this.CreateDate = CreateDate;
        this.PubID = PubID;
        // The list is frozen here and not in the Builder setter, so a list the caller changes
        // after calling BooPics(...) is captured as it stands at build() time.
        this.BooPics = Internal.immutableCopyOf("BooPics", BooPics);
        this.Comment = Comment;
        this.FriendID = FriendID;
        this.CreatedAt = CreatedAt;
        this.FriendAvatar = FriendAvatar;
        this.FriendUserName = FriendUserName;
        this.FriendNickName = FriendNickName;
        this.FriendRemarkName = FriendRemarkName;
        this.ReplyToID = ReplyToID;
        this.ReplyToAvatar = ReplyToAvatar;
        this.ReplyToUserName = ReplyToUserName;
        this.ReplyToNickName = ReplyToNickName;
        this.ReplyToRemarkName = ReplyToRemarkName;
    }

    /**
     * Starts a builder preloaded with every field so a caller can change a few values and call
     * build() for a modified copy; the original message stays as it was.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.ID = ID;
        builder.Type = Type;
        builder.BooID = BooID;
        builder.CreateDate = CreateDate;
        builder.PubID = PubID;
        // The message's own list is immutable, so the builder needs a mutable list it can append
        // to, as decode does with add.
        builder.BooPics = Internal.copyOf("BooPics", BooPics);
        builder.Comment = Comment;
        builder.FriendID = FriendID;
        builder.CreatedAt = CreatedAt;
        builder.FriendAvatar = FriendAvatar;
        builder.FriendUserName = FriendUserName;
        builder.FriendNickName = FriendNickName;
        builder.FriendRemarkName = FriendRemarkName;
        builder.ReplyToID = ReplyToID;
        builder.ReplyToAvatar = ReplyToAvatar;
        builder.ReplyToUserName = ReplyToUserName;
        builder.ReplyToNickName = ReplyToNickName;
        builder.ReplyToRemarkName = ReplyToRemarkName;
        // Carries the preserved unknown tags over, so an edited copy still re-encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Value equality over every field plus the unknown fields, so two messages decoded from bytes
     * that differ only in an unknown tag are not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DayNotice)) return false;
        DayNotice o = (DayNotice) other;
        // BooPics is compared without a null guard, unlike the scalar fields, which go through
        // Internal.equals so that two nulls match.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(ID, o.ID)
                && Internal.equals(Type, o.Type)
                && Internal.equals(BooID, o.BooID)
                && Internal.equals(CreateDate, o.CreateDate)
                && Internal.equals(PubID, o.PubID)
                && BooPics.equals(o.BooPics)
                && Internal.equals(Comment, o.Comment)
                && Internal.equals(FriendID, o.FriendID)
                && Internal.equals(CreatedAt, o.CreatedAt)
                && Internal.equals(FriendAvatar, o.FriendAvatar)
                && Internal.equals(FriendUserName, o.FriendUserName)
                && Internal.equals(FriendNickName, o.FriendNickName)
                && Internal.equals(FriendRemarkName, o.FriendRemarkName)
                && Internal.equals(ReplyToID, o.ReplyToID)
                && Internal.equals(ReplyToAvatar, o.ReplyToAvatar)
                && Internal.equals(ReplyToUserName, o.ReplyToUserName)
                && Internal.equals(ReplyToNickName, o.ReplyToNickName)
                && Internal.equals(ReplyToRemarkName, o.ReplyToRemarkName);
    }

    /**
     * Caches the result in the inherited hashCode field, where 0 means not computed yet; a message
     * whose real hash is 0 is therefore recomputed on each call.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0;
            // a running value of 1 followed by an ID hashing to 5 gives 1*37+5 = 42.
            result = result * 37 + (ID != null ? ID.hashCode() : 0);
            result = result * 37 + (Type != null ? Type.hashCode() : 0);
            result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
            result = result * 37 + (CreateDate != null ? CreateDate.hashCode() : 0);
            result = result * 37 + (PubID != null ? PubID.hashCode() : 0);
            result = result * 37 + BooPics.hashCode();
            result = result * 37 + (Comment != null ? Comment.hashCode() : 0);
            result = result * 37 + (FriendID != null ? FriendID.hashCode() : 0);
            result = result * 37 + (CreatedAt != null ? CreatedAt.hashCode() : 0);
            result = result * 37 + (FriendAvatar != null ? FriendAvatar.hashCode() : 0);
            result = result * 37 + (FriendUserName != null ? FriendUserName.hashCode() : 0);
            result = result * 37 + (FriendNickName != null ? FriendNickName.hashCode() : 0);
            result = result * 37 + (FriendRemarkName != null ? FriendRemarkName.hashCode() : 0);
            result = result * 37 + (ReplyToID != null ? ReplyToID.hashCode() : 0);
            result = result * 37 + (ReplyToAvatar != null ? ReplyToAvatar.hashCode() : 0);
            result = result * 37 + (ReplyToUserName != null ? ReplyToUserName.hashCode() : 0);
            result = result * 37 + (ReplyToNickName != null ? ReplyToNickName.hashCode() : 0);
            result = result * 37 + (ReplyToRemarkName != null ? ReplyToRemarkName.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Lists only fields that are set, skipping nulls and an empty picture list, each written with
     * a leading comma and space.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (ID != null) builder.append(", ID=").append(ID);
        if (Type != null) builder.append(", Type=").append(Type);
        if (BooID != null) builder.append(", BooID=").append(BooID);
        if (CreateDate != null) builder.append(", CreateDate=").append(CreateDate);
        if (PubID != null) builder.append(", PubID=").append(PubID);
        if (!BooPics.isEmpty()) builder.append(", BooPics=").append(BooPics);
        if (Comment != null) builder.append(", Comment=").append(Comment);
        if (FriendID != null) builder.append(", FriendID=").append(FriendID);
        if (CreatedAt != null) builder.append(", CreatedAt=").append(CreatedAt);
        if (FriendAvatar != null) builder.append(", FriendAvatar=").append(FriendAvatar);
        if (FriendUserName != null) builder.append(", FriendUserName=").append(FriendUserName);
        if (FriendNickName != null) builder.append(", FriendNickName=").append(FriendNickName);
        if (FriendRemarkName != null) builder.append(", FriendRemarkName=").append(FriendRemarkName);
        if (ReplyToID != null) builder.append(", ReplyToID=").append(ReplyToID);
        if (ReplyToAvatar != null) builder.append(", ReplyToAvatar=").append(ReplyToAvatar);
        if (ReplyToUserName != null) builder.append(", ReplyToUserName=").append(ReplyToUserName);
        if (ReplyToNickName != null) builder.append(", ReplyToNickName=").append(ReplyToNickName);
        if (ReplyToRemarkName != null) builder.append(", ReplyToRemarkName=").append(ReplyToRemarkName);
        // Swaps the first ", " for the class name; ID "a" and Type 3 give ", ID=a, Type=3" and
        // then "DayNotice{ID=a, Type=3}". With nothing set the buffer is empty, replace clamps its
        // end to length 0, and the result is "DayNotice{}".
        return builder.replace(0, 2, "DayNotice{").append('}').toString();
    }

    /**
     * Mutable staging area with public fields; decode fills it one tag at a time and build() turns
     * it into an immutable DayNotice. It does no validation, so any field left alone reaches the
     * message as null.
     */
    public static final class Builder extends Message.Builder<DayNotice, Builder> {
        public String ID;

        public Integer Type;

        public String BooID;

        public Integer CreateDate;

        public String PubID;

        public List<DayBooPics> BooPics;

        public String Comment;

        public String FriendID;

        public Long CreatedAt;

        public String FriendAvatar;

        public String FriendUserName;

        public String FriendNickName;

        public String FriendRemarkName;

        public String ReplyToID;

        public String ReplyToAvatar;

        public String ReplyToUserName;

        public String ReplyToNickName;

        public String ReplyToRemarkName;

        /**
         * The picture list starts as a mutable list because decode appends to it directly instead
         * of going through the BooPics setter.
         */
        public Builder() {
            BooPics = Internal.newMutableList();
        }

        /**
         * Each setter stores the value as given, null included, and returns this so calls can be
         * chained.
         */
        public Builder ID(String ID) {
            this.ID = ID;
            return this;
        }

        public Builder Type(Integer Type) {
            this.Type = Type;
            return this;
        }

        public Builder BooID(String BooID) {
            this.BooID = BooID;
            return this;
        }

        public Builder CreateDate(Integer CreateDate) {
            this.CreateDate = CreateDate;
            return this;
        }

        public Builder PubID(String PubID) {
            this.PubID = PubID;
            return this;
        }

        /**
         * Checks the elements before storing the list by reference; the caller's list replaces
         * whatever pictures were gathered before, so previously decoded entries are dropped.
         */
        public Builder BooPics(List<DayBooPics> BooPics) {
            Internal.checkElementsNotNull(BooPics);
            this.BooPics = BooPics;
            return this;
        }

        public Builder Comment(String Comment) {
            this.Comment = Comment;
            return this;
        }

        public Builder FriendID(String FriendID) {
            this.FriendID = FriendID;
            return this;
        }

        public Builder CreatedAt(Long CreatedAt) {
            this.CreatedAt = CreatedAt;
            return this;
        }

        public Builder FriendAvatar(String FriendAvatar) {
            this.FriendAvatar = FriendAvatar;
            return this;
        }

        public Builder FriendUserName(String FriendUserName) {
            this.FriendUserName = FriendUserName;
            return this;
        }

        public Builder FriendNickName(String FriendNickName) {
            this.FriendNickName = FriendNickName;
            return this;
        }

        public Builder FriendRemarkName(String FriendRemarkName) {
            this.FriendRemarkName = FriendRemarkName;
            return this;
        }

        public Builder ReplyToID(String ReplyToID) {
            this.ReplyToID = ReplyToID;
            return this;
        }

        public Builder ReplyToAvatar(String ReplyToAvatar) {
            this.ReplyToAvatar = ReplyToAvatar;
            return this;
        }

        public Builder ReplyToUserName(String ReplyToUserName) {
            this.ReplyToUserName = ReplyToUserName;
            return this;
        }

        public Builder ReplyToNickName(String ReplyToNickName) {
            this.ReplyToNickName = ReplyToNickName;
            return this;
        }

        public Builder ReplyToRemarkName(String ReplyToRemarkName) {
            this.ReplyToRemarkName = ReplyToRemarkName;
            return this;
        }

        /**
         * Passes the unknown fields gathered by addUnknownField during decode, so they survive
         * into the message.
         */
        @Override
        public DayNotice build() {
            return new DayNotice(ID, Type, BooID, CreateDate, PubID, BooPics, Comment, FriendID, CreatedAt, FriendAvatar, FriendUserName, FriendNickName, FriendRemarkName, ReplyToID, ReplyToAvatar, ReplyToUserName, ReplyToNickName, ReplyToRemarkName, super.buildUnknownFields());
        }
    }

    /**
     * Wire adapter for this message; encodedSize and encode must cover exactly the same fields in
     * the same way, or the declared length will not match the bytes written.
     */
    private static final class ProtoAdapter_DayNotice extends ProtoAdapter<DayNotice> {
        public ProtoAdapter_DayNotice() {
            // LENGTH_DELIMITED because when a DayNotice is nested in another message it is written
            // as a length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, DayNotice.class);
        }

        /**
         * Sums each field's tagged size; a field left null adds nothing. ID "ab" under tag 1 costs
         * 1 tag byte, 1 length byte and 2 data bytes, 4 in all, and Type 300 under tag 2 costs 1
         * tag byte plus a 2-byte varint, 3 in all.
         */
        @Override
        public int encodedSize(DayNotice value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.ID)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.Type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.BooID)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(4, value.CreateDate)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.PubID)
                    + DayBooPics.ADAPTER.asRepeated().encodedSizeWithTag(6, value.BooPics)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.Comment)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.FriendID)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(9, value.CreatedAt)
                    + ProtoAdapter.STRING.encodedSizeWithTag(10, value.FriendAvatar)
                    + ProtoAdapter.STRING.encodedSizeWithTag(11, value.FriendUserName)
                    + ProtoAdapter.STRING.encodedSizeWithTag(12, value.FriendNickName)
                    + ProtoAdapter.STRING.encodedSizeWithTag(13, value.FriendRemarkName)
                    + ProtoAdapter.STRING.encodedSizeWithTag(14, value.ReplyToID)
                    + ProtoAdapter.STRING.encodedSizeWithTag(15, value.ReplyToAvatar)
                    + ProtoAdapter.STRING.encodedSizeWithTag(16, value.ReplyToUserName)
                    + ProtoAdapter.STRING.encodedSizeWithTag(17, value.ReplyToNickName)
                    + ProtoAdapter.STRING.encodedSizeWithTag(18, value.ReplyToRemarkName)
                    + value.unknownFields().size();
        }

        /**
         * Writes the known fields in ascending tag order, then the unknown fields last; if a tag
         * is added here, the matching term in encodedSize and case in decode must be added too.
         */
        @Override
        public void encode(ProtoWriter writer, DayNotice value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ID);
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.Type);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.BooID);
            ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.CreateDate);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.PubID);
            // Writes one tag 6 record per picture; an empty list writes nothing.
            DayBooPics.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.BooPics);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.Comment);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.FriendID);
            ProtoAdapter.UINT64.encodeWithTag(writer, 9, value.CreatedAt);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.FriendAvatar);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.FriendUserName);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.FriendNickName);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.FriendRemarkName);
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.ReplyToID);
            ProtoAdapter.STRING.encodeWithTag(writer, 15, value.ReplyToAvatar);
            ProtoAdapter.STRING.encodeWithTag(writer, 16, value.ReplyToUserName);
            ProtoAdapter.STRING.encodeWithTag(writer, 17, value.ReplyToNickName);
            ProtoAdapter.STRING.encodeWithTag(writer, 18, value.ReplyToRemarkName);
            // Raw bytes from decode already include their own tags, so they are appended as they
            // are and come after tag 18 in the output.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tags until the end of this message, routing each to a Builder setter; fields may
         * arrive in any order, and a scalar tag seen twice keeps the last value because the setter
         * overwrites.
         */
        @Override
        public DayNotice decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks where this message's bytes end inside a larger stream and must be
            // handed back to endMessage once the loop ends.
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up, which ends the loop.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.ID(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.Type(ProtoAdapter.UINT32.decode(reader)); break;
                    case 3: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.CreateDate(ProtoAdapter.UINT32.decode(reader)); break;
                    case 5: builder.PubID(ProtoAdapter.STRING.decode(reader)); break;
                    // Appends rather than replaces, so repeated tag 6 records add up to the full
                    // picture list.
                    case 6: builder.BooPics.add(DayBooPics.ADAPTER.decode(reader)); break;
                    case 7: builder.Comment(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.FriendID(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.CreatedAt(ProtoAdapter.UINT64.decode(reader)); break;
                    case 10: builder.FriendAvatar(ProtoAdapter.STRING.decode(reader)); break;
                    case 11: builder.FriendUserName(ProtoAdapter.STRING.decode(reader)); break;
                    case 12: builder.FriendNickName(ProtoAdapter.STRING.decode(reader)); break;
                    case 13: builder.FriendRemarkName(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: builder.ReplyToID(ProtoAdapter.STRING.decode(reader)); break;
                    case 15: builder.ReplyToAvatar(ProtoAdapter.STRING.decode(reader)); break;
                    case 16: builder.ReplyToUserName(ProtoAdapter.STRING.decode(reader)); break;
                    case 17: builder.ReplyToNickName(ProtoAdapter.STRING.decode(reader)); break;
                    case 18: builder.ReplyToRemarkName(ProtoAdapter.STRING.decode(reader)); break;
                    // Unknown tag: the value is read using the wire type found in the stream and
                    // stored with its tag, so a varint under tag 19 with value 5 is kept and
                    // written back after field 18 on re-encode.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Closes the scope opened by beginMessage.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Builds a copy suitable for logging: every picture goes through DayBooPics.ADAPTER.redact
         * and unknown fields are dropped. The scalar fields carry no redaction marking, so they
         * are kept as they are.
         */
        @Override
        public DayNotice redact(DayNotice value) {
            Builder builder = value.newBuilder();
            // Works on the builder's own mutable list from newBuilder, so the list inside the
            // original message is left untouched.
            Internal.redactElements(builder.BooPics, DayBooPics.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
