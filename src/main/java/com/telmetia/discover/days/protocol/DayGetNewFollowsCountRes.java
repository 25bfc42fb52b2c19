/*
 * Carries a single unsigned 32-bit count at tag 1 as an immutable Wire protobuf response, keeping
 * unknown fields seen during decoding. Instances are built through the Builder or the
 * constructors. The nested adapter encodes tag 1 and then the raw unknown bytes, and decodes by
 * looping over tags into a Builder before calling build(). equals, hashCode and toString all take
 * Count and the unknown fields into account, and toString leaves out a null Count.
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

public final class DayGetNewFollowsCountRes extends Message<DayGetNewFollowsCountRes, DayGetNewFollowsCountRes.Builder> {
    public static final ProtoAdapter<DayGetNewFollowsCountRes> ADAPTER;
    /**
     * Not applied by decode: when tag 1 is missing, Count stays null instead of becoming 0.
     */
    public static final Integer DEFAULT_COUNT = 0;
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 1)
    public final Integer Count;

    public DayGetNewFollowsCountRes(Integer num) {
        this(num, ByteString.EMPTY);
    }

    /**
     * Count is stored as given; null is allowed and makes toString omit it.
     */
    public DayGetNewFollowsCountRes(Integer num, ByteString byteString) {
        super(ADAPTER, byteString);
        this.Count = num;
    }

    static {
        ADAPTER = new ProtoAdapter_DayGetNewFollowsCountRes();

    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.Count = this.Count;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DayGetNewFollowsCountRes)) {
            return false;
        }
        DayGetNewFollowsCountRes dayGetMyfeedsReq = (DayGetNewFollowsCountRes) obj;
        // Count and the unknown-field bytes must both match for equality.
        if (!(unknownFields().equals(dayGetMyfeedsReq.unknownFields()) && Internal.equals(this.Count, dayGetMyfeedsReq.Count))) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Example: Count=5 gives U*37+5, where U is the unknown-fields hash, and a null Count adds
        // 0. A result of 0 is never effectively cached, since 0 is the uncached marker.
        i = (((unknownFields().hashCode() * 37)
                + (this.Count != null ? this.Count.hashCode() : 0)));
        this.hashCode = i;
        return i;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.Count != null) {
            stringBuilder.append(", Count=").append(this.Count);
        }
        // Count=3 gives "DayGetNewFollowsCountRes{Count=3}". A null Count leaves the buffer empty
        // and yields "DayGetNewFollowsCountRes{}".
        return stringBuilder.replace(0, 2, "DayGetNewFollowsCountRes{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<DayGetNewFollowsCountRes,
            Builder> {
        public Integer Count;

        public Builder Count(Integer num) {
            this.Count = num;
            return this;
        }

        public DayGetNewFollowsCountRes build() {
            // Unknown fields gathered on the builder travel into the message.
            return new DayGetNewFollowsCountRes(this.Count, super
                    .buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_DayGetNewFollowsCountRes extends ProtoAdapter<DayGetNewFollowsCountRes> {
        public ProtoAdapter_DayGetNewFollowsCountRes() {
            super(FieldEncoding.LENGTH_DELIMITED, DayGetNewFollowsCountRes.class);
        }

        public int encodedSize(DayGetNewFollowsCountRes dayGetMyfeedsReq) {
            // UINT32 size for tag 1 plus the unknown bytes; it must match encode byte for byte.
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, dayGetMyfeedsReq.Count) + dayGetMyfeedsReq
                    .unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, DayGetNewFollowsCountRes dayGetMyfeedsReq) throws
                IOException {
            ProtoAdapter.UINT32.encodeWithTag(protoWriter, 1, dayGetMyfeedsReq.Count);
            protoWriter.writeBytes(dayGetMyfeedsReq.unknownFields());
        }

        public DayGetNewFollowsCountRes decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 signals that no fields remain in this message.
                if (nextTag == -1) {
                    break;
                }
                switch (nextTag) {
                    // If tag 1 repeats, the last value wins.
                    case 1:
                        builder.Count(ProtoAdapter.UINT32.decode(protoReader));
                        break;

                    default:
                        // Other tags are stored raw under their wire type, so re-encoding keeps
                        // them.
                        FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode
                                (protoReader));
                        break;
                }
            }
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        public DayGetNewFollowsCountRes redact(DayGetNewFollowsCountRes dayGetMyfeedsReq) {
            Builder newBuilder = dayGetMyfeedsReq.newBuilder();
            // Count passes through unchanged; only the unknown fields are cleared.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
