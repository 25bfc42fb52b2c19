/*
 * Holds a user-info response as an immutable protobuf message encoded with Wire: eight optional
 * fields (five strings, a bool and two uint32 counts), plus the raw bytes of any field this class
 * does not recognise. The nested ADAPTER parses bytes by feeding each tag into a Builder and
 * calling build. It writes an instance back field by field and appends the unknown bytes last.
 * newBuilder copies an instance into a Builder so an altered copy can be made. Any field may be
 * null, meaning absent on the wire; the constructors and the Builder never fill in the DEFAULT_
 * constants.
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

public final class DayGetUserInfoRes extends Message<DayGetUserInfoRes, DayGetUserInfoRes.Builder> {
    public static final ProtoAdapter<DayGetUserInfoRes> ADAPTER = new ProtoAdapter_DayGetUserInfoRes();

    private static final long serialVersionUID = 0L;

    /**
     * These default constants are declarations only, so a field left unset stays null rather than
     * taking one of these values.
     */
    public static final String DEFAULT_BOOID = "";

    public static final String DEFAULT_NICKNAME = "";

    public static final String DEFAULT_USERNAME = "";

    public static final String DEFAULT_AVATAR = "";

    public static final String DEFAULT_REMARKNAME = "";

    public static final Boolean DEFAULT_ISFOLLOW = false;

    public static final Integer DEFAULT_FOLLOWERNUM = 0;

    public static final Integer DEFAULT_FOLLOWEDNUM = 0;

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

    /**
     * No field in this class uses tag 5, so a tag-5 value read from the wire lands in the unknown
     * fields and is written back out unchanged.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String RemarkName;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean IsFollow;

    /**
     * UINT32 is held in a signed Java Integer, so counts above 2147483647 read as negative:
     * 3000000000 on the wire decodes to -1294967296.
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer FollowerNum;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer FollowedNum;

    public DayGetUserInfoRes(String BooID, String NickName, String UserName, String Avatar,
                             String RemarkName, Boolean IsFollow, Integer FollowerNum, Integer FollowedNum) {
        this(BooID, NickName, UserName, Avatar, RemarkName, IsFollow, FollowerNum, FollowedNum, ByteString.EMPTY);
    }

    /**
     * Stores the values as given, with no null checks or defaulting; unknownFields holds the
     * encoded bytes of unrecognised fields, which equals, hashCode and the adapter all carry
     * along.
     */
    public DayGetUserInfoRes(String BooID, String NickName, String UserName, String Avatar,
                             String RemarkName, Boolean IsFollow, Integer FollowerNum, Integer FollowedNum,
                             ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.BooID = BooID;
        this.NickName = NickName;
        this.UserName = UserName;
        this.Avatar = Avatar;
        this.RemarkName = RemarkName;
        this.IsFollow = IsFollow;
        this.FollowerNum = FollowerNum;
        this.FollowedNum = FollowedNum;
    }

    /**
     * Nothing here modifies this instance, so changing a value means newBuilder, then a setter,
     * then build; unknown fields are copied too, so they survive the round trip.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.BooID = BooID;
        builder.NickName = NickName;
        builder.UserName = UserName;
        builder.Avatar = Avatar;
        builder.RemarkName = RemarkName;
        builder.IsFollow = IsFollow;
        builder.FollowerNum = FollowerNum;
        builder.FollowedNum = FollowedNum;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown fields take part in equality, so two messages with identical known fields but
     * different unrecognised bytes are not equal; Internal.equals treats two nulls as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DayGetUserInfoRes)) return false;
        DayGetUserInfoRes o = (DayGetUserInfoRes) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(BooID, o.BooID)
                && Internal.equals(NickName, o.NickName)
                && Internal.equals(UserName, o.UserName)
                && Internal.equals(Avatar, o.Avatar)
                && Internal.equals(RemarkName, o.RemarkName)
                && Internal.equals(IsFollow, o.IsFollow)
                && Internal.equals(FollowerNum, o.FollowerNum)
                && Internal.equals(FollowedNum, o.FollowedNum);
    }

    /**
     * hashCode is a cache field inherited from Message in which 0 means not yet computed. The
     * result mixes the unknown-field hash with each field's hash, using multiplier 37 and 0 for
     * null. If the mix itself comes out as 0, it is recomputed on every call and gives the same
     * answer each time.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
            result = result * 37 + (NickName != null ? NickName.hashCode() : 0);
            result = result * 37 + (UserName != null ? UserName.hashCode() : 0);
            result = result * 37 + (Avatar != null ? Avatar.hashCode() : 0);
            result = result * 37 + (RemarkName != null ? RemarkName.hashCode() : 0);
            result = result * 37 + (IsFollow != null ? IsFollow.hashCode() : 0);
            result = result * 37 + (FollowerNum != null ? FollowerNum.hashCode() : 0);
            result = result * 37 + (FollowedNum != null ? FollowedNum.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Each present field is appended after a leading ", ", and replace swaps those first two
     * characters for the class name and brace. With only NickName "a" set, ", NickName=a" becomes
     * "DayGetUserInfoRes{NickName=a}". With nothing set, replace clamps its end to length 0 and
     * gives "DayGetUserInfoRes{}". Unknown fields are not printed.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (BooID != null) builder.append(", BooID=").append(BooID);
        if (NickName != null) builder.append(", NickName=").append(NickName);
        if (UserName != null) builder.append(", UserName=").append(UserName);
        if (Avatar != null) builder.append(", Avatar=").append(Avatar);
        if (RemarkName != null) builder.append(", RemarkName=").append(RemarkName);
        if (IsFollow != null) builder.append(", IsFollow=").append(IsFollow);
        if (FollowerNum != null) builder.append(", FollowerNum=").append(FollowerNum);
        if (FollowedNum != null) builder.append(", FollowedNum=").append(FollowedNum);
        return builder.replace(0, 2, "DayGetUserInfoRes{").append('}').toString();
    }

    /**
     * Mutable accumulator used by callers and by decode; each setter stores its argument, null
     * included, and returns this for chaining, and build requires no field to be set.
     */
    public static final class Builder extends Message.Builder<DayGetUserInfoRes, Builder> {
        public String BooID;

        public String NickName;

        public String UserName;

        public String Avatar;

        public String RemarkName;

        public Boolean IsFollow;

        public Integer FollowerNum;

        public Integer FollowedNum;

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

        public Builder IsFollow(Boolean IsFollow) {
            this.IsFollow = IsFollow;
            return this;
        }

        public Builder FollowerNum(Integer FollowerNum) {
            this.FollowerNum = FollowerNum;
            return this;
        }

        public Builder FollowedNum(Integer FollowedNum) {
            this.FollowedNum = FollowedNum;
            return this;
        }

        @Override
        public DayGetUserInfoRes build() {
            return new DayGetUserInfoRes(BooID, NickName, UserName, Avatar, RemarkName,
                    IsFollow, FollowerNum,
                    FollowedNum, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_DayGetUserInfoRes extends ProtoAdapter<DayGetUserInfoRes> {
        public ProtoAdapter_DayGetUserInfoRes() {
            super(FieldEncoding.LENGTH_DELIMITED, DayGetUserInfoRes.class);
        }

        /**
         * This sum must equal the number of bytes encode writes. Each per-field size includes its
         * tag and length prefix, a null field adds 0, and unknown bytes count at their raw size
         * because encode copies them verbatim.
         */
        @Override
        public int encodedSize(DayGetUserInfoRes value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.NickName)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.UserName)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.Avatar)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.RemarkName)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.IsFollow)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(8, value.FollowerNum)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(9, value.FollowedNum)
                    + value.unknownFields().size();
        }

        /**
         * Fields go out in tag order, and null values write nothing. Unknown fields are appended
         * after all known ones, so input that interleaved an unknown field re-encodes in a
         * different byte order with the same meaning.
         */
        @Override
        public void encode(ProtoWriter writer, DayGetUserInfoRes value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.NickName);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.UserName);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.Avatar);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.RemarkName);
            ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.IsFollow);
            ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.FollowerNum);
            ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.FollowedNum);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * beginMessage and endMessage bracket the loop and must share one token; nextTag returns
         * -1 at the end of this message's bytes. A tag seen twice keeps its last value, because
         * the case just calls the setter again.
         */
        @Override
        public DayGetUserInfoRes decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.BooID(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.NickName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.UserName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.Avatar(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.RemarkName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.IsFollow(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 8:
                        builder.FollowerNum(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 9:
                        builder.FollowedNum(ProtoAdapter.UINT32.decode(reader));
                        break;
                    // Unrecognised tags are read with the raw adapter for their wire type, so
                    // their bytes are consumed and kept rather than dropped.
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

        /**
         * Only unknown fields are dropped; no field is marked for redaction, so every known value
         * survives.
         */
        @Override
        public DayGetUserInfoRes redact(DayGetUserInfoRes value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
