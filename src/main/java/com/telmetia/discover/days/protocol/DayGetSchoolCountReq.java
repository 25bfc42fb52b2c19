/*
 * Carries one optional school identifier as an immutable protocol buffer message on the Wire
 * runtime. Instances come from the constructors or from Builder, whose build step attaches any
 * unknown fields it collected. The nested adapter writes SchoolID as field 1 followed by the raw
 * unknown bytes. Decoding reads tags back into a Builder, so unrecognised fields survive a read
 * and write round trip.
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

public final class DayGetSchoolCountReq extends Message<DayGetSchoolCountReq, DayGetSchoolCountReq.Builder> {
    public static final String DEFAULT_SCHOOLID = "";
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<DayGetSchoolCountReq> ADAPTER = new ProtoAdapter_DayGetSchoolCountReq();

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String SchoolID;

    public DayGetSchoolCountReq(String SchoolID) {
        this(SchoolID, ByteString.EMPTY);
    }

    /**
     * SchoolID is stored as given, so a null stays null rather than becoming DEFAULT_SCHOOLID, and
     * a null field is left out when encoded.
     */
    public DayGetSchoolCountReq(String SchoolID, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.SchoolID = SchoolID;
    }

    public DayGetSchoolCountReq.Builder newBuilder() {
        DayGetSchoolCountReq.Builder builder = new DayGetSchoolCountReq.Builder();
        builder.SchoolID = SchoolID;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof DayGetSchoolCountReq)) {
            return false;
        } else {
            DayGetSchoolCountReq that = (DayGetSchoolCountReq) other;
            return unknownFields().equals(that.unknownFields())
                    && Internal.equals(SchoolID, that.SchoolID);
        }
    }

    public int hashCode() {
        // Zero marks a hash not yet computed in the inherited cache field, so a message whose real
        // hash is zero is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (SchoolID != null ? SchoolID.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        // Each present field is appended with a leading ", ", and the replace over the first two
        // characters turns that into the class prefix; with no field set the result is
        // DayGetSchoolCountReq{}.
        StringBuilder builder = new StringBuilder();
        if (SchoolID != null) {
            builder.append(", SchoolID=").append(SchoolID);
        }
        return builder.replace(0, 2, "DayGetSchoolCountReq{")
                .append('}')
                .toString();
    }

    private static final class ProtoAdapter_DayGetSchoolCountReq extends ProtoAdapter<DayGetSchoolCountReq> {
        public ProtoAdapter_DayGetSchoolCountReq() {
            super(FieldEncoding.LENGTH_DELIMITED, DayGetSchoolCountReq.class);
        }

        /**
         * For SchoolID "abc" this is 1 key byte + 1 length byte + 3 data bytes = 5, plus the
         * stored unknown bytes; a null SchoolID adds 0.
         */
        public int encodedSize(DayGetSchoolCountReq value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.SchoolID)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, DayGetSchoolCountReq value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.SchoolID);
            writer.writeBytes(value.unknownFields());
        }

        public DayGetSchoolCountReq decode(ProtoReader reader) throws IOException {
            DayGetSchoolCountReq.Builder builder = new DayGetSchoolCountReq.Builder();
            // The token must go back to endMessage so the reader knows where this message's bytes
            // stop, even when it is nested in another message.
            long token = reader.beginMessage();

            int tag;
            // nextTag returns -1 once this message's bytes are used up; if tag 1 appears more than
            // once, the last value wins.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.SchoolID(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Any other tag is read with the raw adapter for its wire encoding and
                        // kept as an unknown field, so encode writes it back out.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }

            reader.endMessage(token);
            return builder.build();
        }

        /**
         * No field here is marked redacted, so only the unknown fields are dropped and SchoolID is
         * kept.
         */
        public DayGetSchoolCountReq redact(DayGetSchoolCountReq value) {
            DayGetSchoolCountReq.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<DayGetSchoolCountReq, DayGetSchoolCountReq.Builder> {
        public String SchoolID;

        public Builder() {
        }

        public DayGetSchoolCountReq.Builder SchoolID(String SchoolID) {
            this.SchoolID = SchoolID;
            return this;
        }

        /**
         * Attaches the unknown fields gathered through addUnknownField or addUnknownFields.
         */
        public DayGetSchoolCountReq build() {
            return new DayGetSchoolCountReq(SchoolID, super.buildUnknownFields());
        }
    }
}
