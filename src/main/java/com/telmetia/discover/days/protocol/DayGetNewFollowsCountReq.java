/*
 * Wraps a single string, BooID at tag 1, as an immutable Wire protobuf request message that also
 * keeps any unknown fields read from the wire. The Builder collects BooID and the unknown fields,
 * and build() passes both to the constructor. The nested adapter writes tag 1 followed by the raw
 * unknown bytes, and decodes by filling a fresh Builder. hashCode() is computed once and cached in
 * the inherited hashCode field.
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

public final class DayGetNewFollowsCountReq extends Message<DayGetNewFollowsCountReq,
        DayGetNewFollowsCountReq.Builder> {
    public static final ProtoAdapter<DayGetNewFollowsCountReq> ADAPTER;
    private static final long serialVersionUID = 0;
    /**
     * Not used by decode: an absent tag 1 leaves BooID null, not this empty string.
     */
    public static final String DEFAULT_BOOID = "";
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String BooID;

    public DayGetNewFollowsCountReq(String BooID) {
        this(BooID, ByteString.EMPTY);
    }

    /**
     * BooID is stored as given, null included.
     */
    public DayGetNewFollowsCountReq(String BooID, ByteString byteString) {
        super(ADAPTER, byteString);
        this.BooID = BooID;
    }

    static {
        ADAPTER = new ProtoAdapter_DayGetNewFollowsCountReq();
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.BooID = this.BooID;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DayGetNewFollowsCountReq)) {
            return false;
        }
        DayGetNewFollowsCountReq dayGetNewFollowsCountReq = (DayGetNewFollowsCountReq) obj;
        // Both the unknown-field bytes and BooID must match, so a message carrying extra unknown
        // tags is not equal to one without them.
        if (unknownFields().equals(dayGetNewFollowsCountReq.unknownFields()) && Internal.equals
                (this.BooID, dayGetNewFollowsCountReq.BooID)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // With BooID null the second term is 0, so the hash is just the unknown-fields hash times
        // 37. A result of 0 is recomputed on every call, because 0 means uncached.
        i = (unknownFields().hashCode() * 37) + (this.BooID != null ? this.BooID.hashCode() : 0);
        this.hashCode = i;
        return i;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.BooID != null) {
            stringBuilder.append(", BooID=").append(this.BooID);
        }
        // With BooID "x", the buffer ", BooID=x" becomes "DayGetNewFollowsCountReq{BooID=x}". With
        // BooID null, the result is "DayGetNewFollowsCountReq{}".
        return stringBuilder.replace(0, 2, "DayGetNewFollowsCountReq{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<DayGetNewFollowsCountReq, Builder> {
        public String BooID;

        public Builder BooID(String BooID) {
            this.BooID = BooID;
            return this;
        }

        public DayGetNewFollowsCountReq build() {
            return new DayGetNewFollowsCountReq(this.BooID, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_DayGetNewFollowsCountReq extends ProtoAdapter<DayGetNewFollowsCountReq> {
        public ProtoAdapter_DayGetNewFollowsCountReq() {
            super(FieldEncoding.LENGTH_DELIMITED, DayGetNewFollowsCountReq.class);
        }

        public int encodedSize(DayGetNewFollowsCountReq dayGetNewFollowsCountReq) {
            // Sum of the tag-1 entry and the raw unknown bytes; it must stay in step with encode.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, dayGetNewFollowsCountReq.BooID) +
                    dayGetNewFollowsCountReq.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, DayGetNewFollowsCountReq dayGetNewFollowsCountReq) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, dayGetNewFollowsCountReq.BooID);
            protoWriter.writeBytes(dayGetNewFollowsCountReq.unknownFields());
        }

        public DayGetNewFollowsCountReq decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    break;
                } else if (nextTag != 1) {
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding
                            .rawProtoAdapter().decode(protoReader));
                } else {
                    // A repeated tag 1 replaces the earlier value through the setter.
                    builder.BooID(ProtoAdapter.STRING.decode(protoReader));
                }
            }
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        public DayGetNewFollowsCountReq redact(DayGetNewFollowsCountReq dayGetNewFollowsCountReq) {
            Builder newBuilder = dayGetNewFollowsCountReq.newBuilder();
            // BooID is kept; only the unknown fields are removed.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
