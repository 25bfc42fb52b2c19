/*
 * Holds a protobuf request with a single optional string, BooID under tag 1, as an immutable
 * value. ADAPTER encodes BooID and then the unknown-field bytes. Decoding fills a fresh Builder
 * tag by tag until the end of the message and keeps any unrecognised tag so it is re-emitted.
 * newBuilder copies a message, including its unknown bytes, back into a Builder, so building it
 * again gives an equal message.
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

public final class DayGetMyFollowsReq extends Message<DayGetMyFollowsReq, DayGetMyFollowsReq.Builder> {
    public static final ProtoAdapter<DayGetMyFollowsReq> ADAPTER = new ProtoAdapter_DayGetMyFollowsReq();
    private static final long serialVersionUID = 0;
    /**
     * The constructors do not substitute this default, so an unset BooID stays null and nothing is
     * written for tag 1.
     */
    public static final String DEFAULT_BOOID = "";
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String BooID;

    public DayGetMyFollowsReq(String BooID) {
        this(BooID, ByteString.EMPTY);
    }

    public DayGetMyFollowsReq(String BooID, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.BooID = BooID;
    }

    public DayGetMyFollowsReq.Builder newBuilder() {
        DayGetMyFollowsReq.Builder builder = new DayGetMyFollowsReq.Builder();
        builder.BooID = this.BooID;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof DayGetMyFollowsReq)) {
            return false;
        } else {
            DayGetMyFollowsReq o = (DayGetMyFollowsReq)other;
            // Two messages are equal only if BooID matches, with null equal to null, and their
            // unknown bytes are identical.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.BooID, o.BooID);
        }
    }

    public int hashCode() {
        // A cached 0 means not yet computed, so a message whose hash really is 0 recomputes it on
        // every call. With unknown-bytes hash u and BooID hash b the result is u*37 + b, and a
        // null BooID counts as 0.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.BooID != null?this.BooID.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.BooID != null) {
            builder.append(", BooID=").append(this.BooID);
        }

        // With BooID null nothing was appended, and replacing the empty range yields
        // "DayGetMyFollowsReq{}". With BooID "x" the text ", BooID=x" becomes
        // "DayGetMyFollowsReq{BooID=x}".
        return builder.replace(0, 2, "DayGetMyFollowsReq{").append('}').toString();
    }

    private static final class ProtoAdapter_DayGetMyFollowsReq extends ProtoAdapter<DayGetMyFollowsReq> {
        public ProtoAdapter_DayGetMyFollowsReq() {
            super(FieldEncoding.LENGTH_DELIMITED, DayGetMyFollowsReq.class);
        }

        public int encodedSize(DayGetMyFollowsReq value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, DayGetMyFollowsReq value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
            writer.writeBytes(value.unknownFields());
        }

        public DayGetMyFollowsReq decode(ProtoReader reader) throws IOException {
            DayGetMyFollowsReq.Builder builder = new DayGetMyFollowsReq.Builder();
            long token = reader.beginMessage();

            while (true) {
                while (true) {
                    int tag = reader.nextTag();
                    // A return of -1 means this message's bytes are used up, and endMessage needs
                    // the token from beginMessage to close it.
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    switch (tag) {
                        case 1:
                            // If tag 1 appears more than once, each later value overwrites the one
                            // before, so the last one read wins.
                            builder.BooID(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
        }

        public DayGetMyFollowsReq redact(DayGetMyFollowsReq value) {
            DayGetMyFollowsReq.Builder builder = value.newBuilder();
            // Only the unknown fields are dropped, and BooID is kept unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<DayGetMyFollowsReq, DayGetMyFollowsReq.Builder> {
        public String BooID;

        public Builder() {
        }

        public DayGetMyFollowsReq.Builder BooID(String BooID) {
            this.BooID = BooID;
            return this;
        }

        public DayGetMyFollowsReq build() {
            return new DayGetMyFollowsReq(this.BooID, super.buildUnknownFields());
        }
    }
}
