/*
 * Carries two optional string identifiers, SelfID as field 1 and BooID as field 2, as an immutable
 * Wire protocol buffer message. Values reach it through the constructors or Builder. The nested
 * adapter writes both fields and then any unknown bytes. Decoding accepts the fields in any order
 * and keeps tags it does not recognise, so they are written back on the next encode.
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

public final class DayGetUserInfoReq extends Message<DayGetUserInfoReq, DayGetUserInfoReq.Builder> {
    /**
     * Neither constructor applies these defaults; a field left unset stays null and is left out of
     * the encoded bytes.
     */
    public static final String DEFAULT_BOOID = "";
    public static final String DEFAULT_SELFID = "";
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<DayGetUserInfoReq> ADAPTER = new ProtoAdapter_DayGetUserInfoReq();

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String SelfID;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String BooID;

    public DayGetUserInfoReq(String SelfID, String BooID) {
        this(SelfID, BooID, ByteString.EMPTY);
    }

    /**
     * Fields are stored as given, with no null check, since either may be absent on the wire.
     */
    public DayGetUserInfoReq(String SelfID, String BooID, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.SelfID = SelfID;
        this.BooID = BooID;
    }

    public DayGetUserInfoReq.Builder newBuilder() {
        DayGetUserInfoReq.Builder builder = new DayGetUserInfoReq.Builder();
        builder.SelfID = SelfID;
        builder.BooID = BooID;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof DayGetUserInfoReq)) {
            return false;
        } else {
            DayGetUserInfoReq that = (DayGetUserInfoReq) other;
            // Two requests are equal only if both identifiers and the unknown bytes match, so the
            // same values decoded from input with extra fields compare unequal to a freshly built
            // copy.
            return unknownFields().equals(that.unknownFields())
                    && Internal.equals(SelfID, that.SelfID)
                    && Internal.equals(BooID, that.BooID);
        }
    }

    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // The hash is folded in order as unknown-field hash, then times 37 plus SelfID's hash,
            // then times 37 plus BooID's hash, with 0 for a null field. A zero result is not
            // cached.
            result = result * 37 + (SelfID != null ? SelfID.hashCode() : 0);
            result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // With only BooID "b" set, the builder holds ", BooID=b" and the replace gives
        // DayGetUserInfoReq{BooID=b}.
        if (SelfID != null) {
            builder.append(", SelfID=").append(SelfID);
        }
        if (BooID != null) {
            builder.append(", BooID=").append(BooID);
        }
        return builder.replace(0, 2, "DayGetUserInfoReq{")
                .append('}')
                .toString();
    }

    private static final class ProtoAdapter_DayGetUserInfoReq extends ProtoAdapter<DayGetUserInfoReq> {
        public ProtoAdapter_DayGetUserInfoReq() {
            super(FieldEncoding.LENGTH_DELIMITED, DayGetUserInfoReq.class);
        }

        public int encodedSize(DayGetUserInfoReq value) {
            // SelfID "ab" and BooID "xyz" give (1 + 1 + 2) + (1 + 1 + 3) = 9 bytes before unknown
            // fields; a null field adds nothing.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.SelfID)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.BooID)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, DayGetUserInfoReq value) throws IOException {
            // Fields go out in tag order, but decode does not depend on that order.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.SelfID);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.BooID);
            writer.writeBytes(value.unknownFields());
        }

        public DayGetUserInfoReq decode(ProtoReader reader) throws IOException {
            DayGetUserInfoReq.Builder builder = new DayGetUserInfoReq.Builder();
            long token = reader.beginMessage();

            int tag;
            // Reads until nextTag reports -1. A repeated tag overwrites the earlier value, so the
            // last SelfID or BooID on the wire wins.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.SelfID(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.BooID(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // The wire encoding is peeked before reading so the right raw adapter
                        // consumes exactly this field's bytes.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }

            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Neither identifier is marked redacted, so both are kept and only the unknown fields are
         * removed.
         */
        public DayGetUserInfoReq redact(DayGetUserInfoReq value) {
            DayGetUserInfoReq.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<DayGetUserInfoReq, DayGetUserInfoReq.Builder> {
        public String SelfID;
        public String BooID;

        public Builder() {
        }

        public DayGetUserInfoReq.Builder SelfID(String SelfID) {
            this.SelfID = SelfID;
            return this;
        }

        public DayGetUserInfoReq.Builder BooID(String BooID) {
            this.BooID = BooID;
            return this;
        }

        /**
         * Combines the two identifiers with whatever unknown fields the builder has gathered.
         */
        public DayGetUserInfoReq build() {
            return new DayGetUserInfoReq(SelfID, BooID, super.buildUnknownFields());
        }
    }
}
