/*
 * Holds a response with a flag, a 64-bit count and a repeated list of BooUser messages, as an
 * immutable Wire protocol buffer message. Builder gathers values, and build turns its mutable list
 * into the message's unmodifiable one. The nested adapter writes fields 1, 2 and 3 in that order
 * and then the unknown bytes. When decoding, it collects values into a Builder and hands each
 * Users entry to BooUser.ADAPTER.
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

public final class DayGetSchoolCountRes extends Message<DayGetSchoolCountRes, DayGetSchoolCountRes.Builder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<DayGetSchoolCountRes> ADAPTER = new ProtoAdapter_DayGetSchoolCountRes();
    /**
     * The constructors never apply these defaults; unset UnLocked and Num stay null and are left
     * out when encoded.
     */
    public static final Boolean DEFAULT_UNLOCKED = false;
    public static final Long DEFAULT_NUM = 0L;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 1
    )
    public final Boolean UnLocked;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 2
    )
    public final Long Num;

    @WireField(
            adapter = "com.telmetia.discover.days.protocol.BooUser#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 3
    )
    public final List<BooUser> Users;

    public DayGetSchoolCountRes(Boolean UnLocked, Long Num, List<BooUser> Users) {
        this(UnLocked, Num, Users, ByteString.EMPTY);
    }

    public DayGetSchoolCountRes(Boolean UnLocked, Long Num, List<BooUser> Users, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.UnLocked = UnLocked;
        this.Num = Num;
        // Users must not be null and is held as an unmodifiable list, which is why equals,
        // hashCode and toString use it without a null check.
        this.Users = Internal.immutableCopyOf("Users", Users);
    }

    public DayGetSchoolCountRes.Builder newBuilder() {
        DayGetSchoolCountRes.Builder builder = new DayGetSchoolCountRes.Builder();
        builder.UnLocked = UnLocked;
        builder.Num = Num;
        // A mutable copy lets a caller or decode add entries to the builder without touching this
        // message's list.
        builder.Users = Internal.copyOf("Users", Users);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof DayGetSchoolCountRes)) {
            return false;
        } else {
            DayGetSchoolCountRes that = (DayGetSchoolCountRes) other;
            return unknownFields().equals(that.unknownFields())
                    && Internal.equals(UnLocked, that.UnLocked)
                    && Internal.equals(Num, that.Num)
                    && Users.equals(that.Users);
        }
    }

    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (UnLocked != null ? UnLocked.hashCode() : 0);
            result = result * 37 + (Num != null ? Num.hashCode() : 0);
            // Users is hashed as a list, so the same users in a different order usually give a
            // different hash and are never equal.
            result = result * 37 + Users.hashCode();
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (UnLocked != null) {
            builder.append(", UnLocked=").append(UnLocked);
        }
        if (Num != null) {
            builder.append(", Num=").append(Num);
        }
        // An empty Users list is left out, so a response with nothing set prints as
        // DayGetSchoolCountRes{}.
        if (!Users.isEmpty()) {
            builder.append(", Users=").append(Users);
        }
        return builder.replace(0, 2, "DayGetSchoolCountRes{")
                .append('}')
                .toString();
    }

    private static final class ProtoAdapter_DayGetSchoolCountRes extends ProtoAdapter<DayGetSchoolCountRes> {
        public ProtoAdapter_DayGetSchoolCountRes() {
            super(FieldEncoding.LENGTH_DELIMITED, DayGetSchoolCountRes.class);
        }

        public int encodedSize(DayGetSchoolCountRes value) {
            // UnLocked true costs 2 bytes; Num 300 costs 1 key byte + 2 varint bytes = 3, and any
            // negative Num takes 1 + 10 = 11. Each user costs a key, a length and its own encoded
            // size, since repeated messages are never packed.
            return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.UnLocked)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.Num)
                    + BooUser.ADAPTER.asRepeated().encodedSizeWithTag(3, value.Users)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, DayGetSchoolCountRes value) throws IOException {
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.UnLocked);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.Num);
            BooUser.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.Users);
            writer.writeBytes(value.unknownFields());
        }

        public DayGetSchoolCountRes decode(ProtoReader reader) throws IOException {
            DayGetSchoolCountRes.Builder builder = new DayGetSchoolCountRes.Builder();
            long token = reader.beginMessage();

            int tag;
            // A repeated tag 1 or 2 overwrites the earlier value, while tag 3 adds one more user
            // each time it appears.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.UnLocked(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 2:
                        builder.Num(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        // Adds straight to the builder's list, which starts empty, so users are
                        // kept in the order they arrive on the wire.
                        builder.Users.add(BooUser.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unknown tags are stored raw and written back by encode after the known
                        // fields.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }

            reader.endMessage(token);
            return builder.build();
        }

        public DayGetSchoolCountRes redact(DayGetSchoolCountRes value) {
            DayGetSchoolCountRes.Builder builder = value.newBuilder();
            // Each user passes through BooUser's own redact, because this adapter does not know
            // which of its fields are sensitive; UnLocked and Num are kept.
            Internal.redactElements(builder.Users, BooUser.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<DayGetSchoolCountRes, DayGetSchoolCountRes.Builder> {
        public Boolean UnLocked;
        public Long Num;
        /**
         * Starts as an empty mutable list so decode can append without setting the field first.
         */
        public List<BooUser> Users = Internal.newMutableList();

        public Builder() {
        }

        public DayGetSchoolCountRes.Builder UnLocked(Boolean UnLocked) {
            this.UnLocked = UnLocked;
            return this;
        }

        public DayGetSchoolCountRes.Builder Num(Long Num) {
            this.Num = Num;
            return this;
        }

        public DayGetSchoolCountRes.Builder Users(List<BooUser> Users) {
            // Rejects a null list or a null element at once. The list itself is kept, so changes
            // made to it before build still reach the message.
            Internal.checkElementsNotNull(Users);
            this.Users = Users;
            return this;
        }

        public DayGetSchoolCountRes build() {
            // The constructor copies Users into an unmodifiable list, so later changes to the
            // builder's list do not reach the built message.
            return new DayGetSchoolCountRes(UnLocked, Num, Users, super.buildUnknownFields());
        }
    }
}
