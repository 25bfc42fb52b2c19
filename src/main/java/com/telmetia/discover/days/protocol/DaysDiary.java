/*
 * Defines an immutable protobuf message for a diary entry with fifteen fields, a mutable Builder
 * for assembling it, and a ProtoAdapter that sizes, encodes, decodes and redacts it. Decoding
 * reads tags one at a time into a fresh Builder, and build() then hands every field plus the
 * captured unknown fields to the full constructor, which freezes the picture list. newBuilder goes
 * the other way, copying a message back into an editable Builder so a changed copy can be built.
 * equals and hashCode both cover the unknown fields and all fifteen declared fields, and hashCode
 * caches its result in the inherited hashCode field.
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

public final class DaysDiary extends Message<DaysDiary, DaysDiary.Builder> {
    /**
     * Passed to super in the full constructor, so the Message machinery serialises every instance
     * through this adapter.
     */
    public static final ProtoAdapter<DaysDiary> ADAPTER = new ProtoAdapter_DaysDiary();

    public static final String DEFAULT_AVATAR = "";

    public static final String DEFAULT_BOOID = "";

    public static final String DEFAULT_CONTENT = "";

    public static final Integer DEFAULT_CREATEDATE = 0;

    public static final Long DEFAULT_CREATEDAT = 0L;

    public static final String DEFAULT_ID = "";

    public static final String DEFAULT_NICKNAME = "";

    public static final String DEFAULT_REMARKNAME = "";

    public static final String DEFAULT_TIMEZONE = "";

    public static final String DEFAULT_USERNAME = "";

    public static final Integer DEFAULT_LIKESNUM = 0;
    public static final Integer DEFAULT_COMENTSNUM = 0;
    public static final Boolean DEFAULT_ISLIKED = false;
    public static final Boolean DEFAULT_ISFOLLOW = false;
    /**
     * Serialisation identifier for the Java serialisation path inherited from Message.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Each tag here must match the number used for the same field in encodedSize, encode and
     * decode below; if one place changes without the others, a round trip loses or misplaces the
     * field.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String ID;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String BooID;
    /**
     * UINT32 is carried in a signed Integer, so a wire value above Integer.MAX_VALUE reads back as
     * a negative number, and a negative Integer is written as its unsigned bit pattern.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 3
    )
    public final Integer CreateDate;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String Content;
    /**
     * Repeated field: on the message this is the immutable copy made in the constructor, and
     * equals, hashCode and toString call methods on it with no null check.
     */
    @WireField(
            adapter = "com.telmetia.discover.days.protocol.DayBooPics#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 5
    )
    public final List<DayBooPics> BooPics;
    /**
     * UINT64 in a signed Long, with the same sign behaviour as the UINT32 fields for values above
     * Long.MAX_VALUE.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 6
    )
    public final Long CreatedAt;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 7
    )
    public final String TimeZone;


    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 8
    )
    public final Integer LikesNum;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 9
    )
    public final Integer ComentsNum;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 10
    )
    public final Boolean IsLiked;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 11
    )
    public final String Avatar;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 12
    )
    public final String UserName;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 13
    )
    public final String NickName;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 14
    )
    public final String RemarkName;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 15
    )
    public final Boolean IsFollow;

    /**
     * Convenience form for code that has no unknown fields to carry; any scalar argument left null
     * stays null on the message, since no default is substituted here.
     */
    public DaysDiary(String ID, String BooID, Integer CreateDate, String Content, List<DayBooPics> BooPics, Long CreatedAt, String TimeZone, Integer LikesNum, Integer ComentsNum, Boolean IsLiked, String Avatar, String UserName
            , String NickName, String RemarkName, Boolean IsFollow) {
        // ByteString.EMPTY means the message starts with no unrecognised tags, so encode appends
        // nothing after tag 15.
        this(ID, BooID, CreateDate, Content, BooPics, CreatedAt, TimeZone, LikesNum, ComentsNum, IsLiked, Avatar, UserName,
                NickName,  RemarkName, IsFollow, ByteString.EMPTY);
    }

    public DaysDiary(String ID, String BooID, Integer CreateDate, String Content, List<DayBooPics> BooPics, Long CreatedAt, String TimeZone,Integer LikesNum,Integer ComentsNum,Boolean  IsLiked, String Avatar, String UserName,
                     String NickName, String RemarkName, Boolean IsFollow,ByteString unknownFields ) {
        // Stores the adapter and unknown fields in Message, where unknownFields() later reads them
        // for equals, hashCode, encode and encodedSize.
        super(ADAPTER, unknownFields);
        this.ID = ID;
        this.BooID = BooID;
        this.CreateDate = CreateDate;
        this.Content = Content;
        // Copies into an unmodifiable list, so later edits to the caller's or a Builder's list
        // don't reach this message and callers can't modify its pictures.
        this.BooPics = Internal.immutableCopyOf("BooPics", BooPics);
        this.CreatedAt = CreatedAt;
        this.TimeZone = TimeZone;
        this.LikesNum = LikesNum;
        this.ComentsNum = ComentsNum;
        this.IsLiked = IsLiked;
        this.Avatar = Avatar;
        this.UserName = UserName;

        this.NickName = NickName;
        this.RemarkName = RemarkName;
        this.IsFollow = IsFollow;

    }


    /**
     * Builds an editable copy holding the same field values, so a caller can change some fields
     * and build a new message without touching this one.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.ID = this.ID;
        builder.BooID = this.BooID;
        builder.CreateDate = this.CreateDate;
        builder.Content = this.Content;
        // A mutable copy is needed here because decode-style code adds straight to
        // builder.BooPics, which would fail on the message's unmodifiable list.
        builder.BooPics = Internal.copyOf("BooPics", this.BooPics);
        builder.CreatedAt = this.CreatedAt;
        builder.TimeZone = this.TimeZone;


        builder.LikesNum = this.LikesNum;
        builder.ComentsNum = this.ComentsNum;
        builder.IsLiked= this.IsLiked;
        builder.Avatar = this.Avatar;
        builder.UserName = this.UserName;


        builder.NickName = this.NickName;
        builder.RemarkName = this.RemarkName;
        builder.IsFollow = this.IsFollow;

        // Carrying the unrecognised tags over means a message rebuilt from this builder still
        // re-encodes them.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }


    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DaysDiary)) return false;
        DaysDiary o = (DaysDiary) other;
        // Internal.equals counts two nulls as equal, so an unset field only matches another unset
        // field; unknown fields are compared too, so two messages differing only in unrecognised
        // tags are not equal.
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.ID, o.ID)
                && Internal.equals(this.BooID, o.BooID)
                && Internal.equals(this.CreateDate, o.CreateDate)
                && Internal.equals(this.Content, o.Content)
                && this.BooPics.equals(o.BooPics)
                && Internal.equals(this.CreatedAt, o.CreatedAt)
                && Internal.equals(this.TimeZone, o.TimeZone)
                && Internal.equals(this.LikesNum, o.LikesNum)
                && Internal.equals(this.ComentsNum, o.ComentsNum)
                && Internal.equals(this.IsLiked, o.IsLiked)
                && Internal.equals(this.Avatar, o.Avatar)
                && Internal.equals(this.UserName, o.UserName)
                && Internal.equals(this.NickName, o.NickName)
                && Internal.equals(this.RemarkName, o.RemarkName)
                && Internal.equals(this.IsFollow, o.IsFollow)
                ;
    }

    public int hashCode() {
        // Zero marks "not yet computed": the first call stores the result and later calls return
        // it; if the combined hash itself works out to 0 it is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            // Starts from the unknown-field hash, then folds in each field as result*37 plus that
            // field's hash, with 0 for null; for example, with a start of h and ID "a", the next
            // value is h*37 + "a".hashCode().
            result = unknownFields().hashCode();
            result = result * 37 + (ID != null ? ID.hashCode() : 0);
            result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
            result = result * 37 + (CreateDate != null ? CreateDate.hashCode() : 0);
            result = result * 37 + (Content != null ? Content.hashCode() : 0);
            // No null check is needed because the constructor always stores a list for BooPics.
            result = result * 37 + BooPics.hashCode();
            result = result * 37 + (CreatedAt != null ? CreatedAt.hashCode() : 0);
            result = result * 37 + (TimeZone != null ? TimeZone.hashCode() : 0);
            result = result * 37 + (LikesNum != null ? LikesNum.hashCode() : 0);
            result = result * 37 + (ComentsNum != null ? ComentsNum.hashCode() : 0);
            result = result * 37 + (IsLiked != null ? IsLiked.hashCode() : 0);
            result = result * 37 + (Avatar != null ? Avatar.hashCode() : 0);
            result = result * 37 + (UserName != null ? UserName.hashCode() : 0);
            result = result * 37 + (NickName != null ? NickName.hashCode() : 0);
            result = result * 37 + (RemarkName != null ? RemarkName.hashCode() : 0);
            result = result * 37 + (IsFollow != null ? IsFollow.hashCode() : 0);

            hashCode = result;
        }
        return result;
    }

    /**
     * Each present field is appended with a leading ", " and null or empty fields are skipped, so
     * output shows only what is set.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (ID != null) builder.append(", ID=").append(ID);
        if (BooID != null) builder.append(", BooID=").append(BooID);
        if (CreateDate != null) builder.append(", CreateDate=").append(CreateDate);
        if (Content != null) builder.append(", Content=").append(Content);
        if (!BooPics.isEmpty()) builder.append(", BooPics=").append(BooPics);
        if (CreatedAt != null) builder.append(", CreatedAt=").append(CreatedAt);
        if (TimeZone != null) builder.append(", TimeZone=").append(TimeZone);
        if (LikesNum != null) builder.append(", LikesNum=").append(LikesNum);
        if (ComentsNum != null) builder.append(", ComentsNum=").append(ComentsNum);
        if (IsLiked != null) builder.append(", IsLiked=").append(IsLiked);
        if (Avatar != null) builder.append(", Avatar=").append(Avatar);
        if (UserName != null) builder.append(", UserName=").append(UserName);
        if (NickName != null) builder.append(", NickName=").append(NickName);
        if (RemarkName != null) builder.append(", RemarkName=").append(RemarkName);
        if (IsFollow != null) builder.append(", IsFollow=").append(IsFollow);

        // Swaps the first ", " for the class prefix: with only ID "a" set, ", ID=a" becomes
        // "DaysDiary{ID=a}", and with nothing set the empty buffer becomes "DaysDiary{}".
        return builder.replace(0, 2, "DaysDiary{").append('}').toString();
    }

    /**
     * Mutable staging object: fields are public and can be assigned directly or through the
     * chaining setters, and nothing is checked until build() creates the immutable message.
     */
    public static final class Builder extends Message.Builder<DaysDiary, Builder> {
        public String ID;
        public String BooID;
        public Integer CreateDate;
        public String Content;
        public List<DayBooPics> BooPics;
        public Long CreatedAt;
        public String TimeZone;


        public Integer LikesNum;
        public Integer ComentsNum;
        public Boolean IsLiked;
        public String Avatar;
        public String UserName;

        public String NickName;
        public String RemarkName;
        public Boolean IsFollow;


        public Builder() {
            // The list starts non-null, so decode can append pictures to it directly without going
            // through the setter.
            BooPics = Internal.newMutableList();
        }


        public Builder ID(String ID) {
            this.ID = ID;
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


        public Builder Content(String Content) {
            this.Content = Content;
            return this;
        }


        /**
         * Rejects a list that contains a null element, then stores the caller's list itself, not a
         * copy, so changes the caller makes before build() are included.
         */
        public Builder BooPics(List<DayBooPics> BooPics) {
            Internal.checkElementsNotNull(BooPics);
            this.BooPics = BooPics;
            return this;
        }


        public Builder CreatedAt(Long CreatedAt) {
            this.CreatedAt = CreatedAt;
            return this;
        }

        public Builder TimeZone(String TimeZone) {
            this.TimeZone = TimeZone;
            return this;
        }


        public Builder LikesNum(Integer LikesNum) {
            this.LikesNum = LikesNum;
            return this;
        }

        public Builder ComentsNum(Integer ComentsNum) {
            this.ComentsNum = ComentsNum;
            return this;
        }
        public Builder IsLiked(Boolean IsLiked) {
            this.IsLiked = IsLiked;
            return this;
        }

        public Builder Avatar(String Avatar) {
            this.Avatar = Avatar;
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

        public Builder RemarkName(String RemarkName) {
            this.RemarkName = RemarkName;
            return this;
        }

        public Builder IsFollow(Boolean IsFollow) {
            this.IsFollow = IsFollow;
            return this;
        }

        /**
         * buildUnknownFields() returns the tags gathered through addUnknownField, for example by
         * decode's default case, and the constructor then copies BooPics so this builder can be
         * reused.
         */
        public DaysDiary build() {
            return new DaysDiary(ID, BooID, CreateDate, Content, BooPics, CreatedAt, TimeZone, LikesNum,
                    ComentsNum,IsLiked,Avatar,UserName, NickName, RemarkName,IsFollow,
                    super.buildUnknownFields());
        }
    }

    /**
     * Messages are encoded as length-delimited records, which is how they appear when nested in
     * another message.
     */
    private static final class ProtoAdapter_DaysDiary extends ProtoAdapter<DaysDiary> {
        public ProtoAdapter_DaysDiary() {
            super(FieldEncoding.LENGTH_DELIMITED, DaysDiary.class);
        }

        /**
         * Must agree byte for byte with encode: each null scalar contributes 0 bytes, each picture
         * adds its tag, length prefix and body, and unknown fields add their raw length.
         */
        public int encodedSize(DaysDiary value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.ID)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.BooID)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.CreateDate)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.Content)
                    + DayBooPics.ADAPTER.asRepeated().encodedSizeWithTag(5, value.BooPics)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(6, value.CreatedAt)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.TimeZone)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(8, value.LikesNum)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(9, value.ComentsNum)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(10, value.IsLiked)
                    + ProtoAdapter.STRING.encodedSizeWithTag(11, value.Avatar)
                    + ProtoAdapter.STRING.encodedSizeWithTag(12, value.UserName)

                    + ProtoAdapter.STRING.encodedSizeWithTag(13, value.NickName)
                    + ProtoAdapter.STRING.encodedSizeWithTag(14, value.RemarkName)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(15, value.IsFollow)


                    + value.unknownFields().size();
        }

        /**
         * Writes fields in ascending tag order, and a null scalar writes nothing, so decoding then
         * leaves that field null.
         */
        public void encode(ProtoWriter writer, DaysDiary value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ID);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.BooID);
            ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.CreateDate);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.Content);
            // Each picture is written as its own tag-5 record in list order, so an empty list
            // writes nothing.
            DayBooPics.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.BooPics);
            ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.CreatedAt);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.TimeZone);
            ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.LikesNum);
            ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.ComentsNum);
            ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.IsLiked);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.Avatar);

            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.UserName);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.NickName);
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.RemarkName);
            ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.IsFollow);


            // Raw bytes of tags not handled here are appended unchanged after tag 15, so data from
            // a newer schema survives a decode and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * beginMessage and endMessage must bracket the tag loop so the reader knows where this
         * message's bytes end when it is nested in another message.
         */
        public DaysDiary decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            // nextTag() returns -1 at the end of this message's bytes, which ends the loop.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        // If a scalar tag appears more than once, each setter call overwrites the
                        // previous value, so the last occurrence wins.
                        builder.ID(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.BooID(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.CreateDate(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 4:
                        builder.Content(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        // Unlike the scalars, every tag-5 record appends one more element, so
                        // pictures keep their wire order.
                        builder.BooPics.add(DayBooPics.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.CreatedAt(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 7:
                        builder.TimeZone(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.LikesNum(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 9:
                        builder.ComentsNum(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 10:
                        builder.IsLiked(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 11:
                        builder.Avatar(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 12:
                        builder.UserName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 13:
                        builder.NickName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 14:
                        builder.RemarkName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 15:
                        builder.IsFollow(ProtoAdapter.BOOL.decode(reader));
                        break;



                    // An unrecognised tag is read using its own wire encoding and kept on the
                    // builder instead of being dropped, which lets encode write it back out.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Checks that the reader has reached this message's end before build() creates the
            // result.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Redacts each picture through its own adapter and drops unknown fields; the scalar fields
         * are copied across unchanged.
         */
        public DaysDiary redact(DaysDiary value) {
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.BooPics, DayBooPics.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
