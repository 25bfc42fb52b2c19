/*
 * Holds a one-message protobuf request with two optional strings, PubID under tag 1 and ID under
 * tag 2, as an immutable value. The shared ADAPTER turns it to and from wire bytes. The nested
 * Builder collects fields for decode, and newBuilder copies a message back into one. Encoding
 * writes the known fields and then any unknown-field bytes kept from decoding, so unrecognised
 * tags survive a decode and re-encode.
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

public final class DayGetLikesReq extends Message<DayGetLikesReq, DayGetLikesReq.Builder> {
    public static final ProtoAdapter<DayGetLikesReq> ADAPTER = new ProtoAdapter_DayGetLikesReq();
    private static final long serialVersionUID = 0;
    /**
     * Neither constructor nor Builder applies these defaults, so a field that is never set stays
     * null and ProtoAdapter.STRING leaves it out of the encoded bytes.
     */
    public static final String DEFAULT_PUBID = "";
    public static final String DEFAULT_ID = "";
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String PubID;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ID;

    public DayGetLikesReq(String PubID, String ID) {
        this(PubID, ID, ByteString.EMPTY);
    }

    /**
     * The unknown bytes come from decode or from a Builder that carried them over, and encode
     * writes them back out after the known fields.
     */
    public DayGetLikesReq(String PubID, String ID,ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.PubID = PubID;
        this.ID = ID;
    }

    public DayGetLikesReq.Builder newBuilder() {
        DayGetLikesReq.Builder builder = new DayGetLikesReq.Builder();
        builder.PubID = this.PubID;
        builder.ID = this.ID;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof DayGetLikesReq)) {
            return false;
        } else {
            DayGetLikesReq o = (DayGetLikesReq)other;
            // Internal.equals counts two nulls as equal, and the unknown bytes must match too, so
            // a copy decoded with one extra unrecognised tag is not equal to the original.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.PubID, o.PubID) && Internal.equals(this.ID, o.ID);
        }
    }

    public int hashCode() {
        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed.
        // With unknown-bytes hash u, PubID hash p and ID hash i, the result is (u*37 + p)*37 + i,
        // and a null field counts as 0.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.PubID != null?this.PubID.hashCode():0);
            result = result * 37 + (this.ID != null?this.ID.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.PubID != null) {
            builder.append(", PubID=").append(this.PubID);
        }

        if(this.ID != null) {
            builder.append(", ID=").append(this.ID);
        }

        // Every present field adds a piece that starts with ", ", and the replace swaps that first
        // separator for the class name. With both fields null the builder is empty, replace clamps
        // its end to 0, and the result is "DayGetLikesReq{}".
        return builder.replace(0, 2, "DayGetLikesReq{").append('}').toString();
    }

    private static final class ProtoAdapter_DayGetLikesReq extends ProtoAdapter<DayGetLikesReq> {
        public ProtoAdapter_DayGetLikesReq() {
            super(FieldEncoding.LENGTH_DELIMITED, DayGetLikesReq.class);
        }

        public int encodedSize(DayGetLikesReq value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.PubID) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.ID) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, DayGetLikesReq value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.PubID);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ID);
            writer.writeBytes(value.unknownFields());
        }

        public DayGetLikesReq decode(ProtoReader reader) throws IOException {
            DayGetLikesReq.Builder builder = new DayGetLikesReq.Builder();
            // The token marks where this message starts and must be passed to endMessage once
            // nextTag returns -1, which signals the end of this message.
            long token = reader.beginMessage();

            while (true) {
                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    switch (tag) {
                        case 1:
                            builder.PubID(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.ID(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // Any other tag is read with the raw adapter for its wire type and
                            // stored on the builder, so the field is kept instead of dropped.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
        }

        public DayGetLikesReq redact(DayGetLikesReq value) {
            // No field here is marked for redaction, so only the unknown fields are removed and
            // PubID and ID pass through unchanged.
            DayGetLikesReq.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<DayGetLikesReq, DayGetLikesReq.Builder> {
        public String PubID;
        public String ID;

        public Builder() {
        }

        public DayGetLikesReq.Builder PubID(String PubID) {
            this.PubID = PubID;
            return this;
        }

        public DayGetLikesReq.Builder ID(String ID) {
            this.ID = ID;
            return this;
        }

        public DayGetLikesReq build() {
            return new DayGetLikesReq(this.PubID, this.ID, super.buildUnknownFields());
        }
    }
}
