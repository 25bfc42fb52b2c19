/*
 * Wraps one optional string, Msg on tag 1, as an immutable Wire message, with a nested adapter for
 * its bytes and a Builder that assembles it. Decoding reads tags into a Builder and keeps any tag
 * other than 1 as raw unknown data. It then builds through the two-argument constructor, so those
 * bytes are re-emitted after Msg on encode and take part in equals and hashCode.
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

public final class DayDiaryCommentDelRes extends Message<DayDiaryCommentDelRes, DayDiaryCommentDelRes.Builder> {
    public static final ProtoAdapter<DayDiaryCommentDelRes> ADAPTER = new ProtoAdapter_DayDiaryCommentDelRes();
    private static final long serialVersionUID = 0;
    /**
     * The constructors and the decoder never apply DEFAULT_MSG, so an absent Msg stays null.
     */
    public static final String DEFAULT_MSG = "";
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String Msg;

    /**
     * For messages created in code: the message carries no unknown fields.
     */
    public DayDiaryCommentDelRes(String Msg) {
        this(Msg, ByteString.EMPTY);
    }

    public DayDiaryCommentDelRes(String Msg, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.Msg = Msg;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.Msg = this.Msg;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DayDiaryCommentDelRes)) {
            return false;
        }
        DayDiaryCommentDelRes dayDiaryCommentDelRes = (DayDiaryCommentDelRes) obj;
        // Two instances are equal only when both Msg, compared null-safely, and the retained
        // unknown bytes match.
        if (!(unknownFields().equals(dayDiaryCommentDelRes.unknownFields()) && Internal.equals(this.Msg, dayDiaryCommentDelRes.Msg))) {
            equal = false;
        }
        return equal;
    }

    public int hashCode() {
        // The value is cached in the base-class field, with 0 meaning not yet computed. The result
        // is u*37 + m, where u is the unknown-field hash and m is Msg's hash, or 0 when Msg is
        // null.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        result = (unknownFields().hashCode() * 37) + (this.Msg != null ? this.Msg.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.Msg != null) {
            stringBuilder.append(", Msg=");
            stringBuilder.append(this.Msg);
        }
        // The leading ", " becomes the prefix, so Msg "ok" gives DayDiaryCommentDelRes{Msg=ok}. A
        // null Msg leaves the builder empty, replace clamps to length 0, and the result is
        // DayDiaryCommentDelRes{}.
        StringBuilder replace = stringBuilder.replace(0, 2, "DayDiaryCommentDelRes{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_DayDiaryCommentDelRes extends ProtoAdapter<DayDiaryCommentDelRes> {
        ProtoAdapter_DayDiaryCommentDelRes() {
            super(FieldEncoding.LENGTH_DELIMITED, DayDiaryCommentDelRes.class);
        }

        public int encodedSize(DayDiaryCommentDelRes dayDiaryCommentDelRes) {
            // For example, Msg "ok" costs 1 key byte + 1 length byte + 2 = 4 bytes, plus the
            // unknown-field length. A null Msg adds 0.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, dayDiaryCommentDelRes.Msg) + dayDiaryCommentDelRes.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, DayDiaryCommentDelRes dayDiaryCommentDelRes) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, dayDiaryCommentDelRes.Msg);
            protoWriter.writeBytes(dayDiaryCommentDelRes.unknownFields());
        }

        public DayDiaryCommentDelRes decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    break;
                }
                // With a single known tag, an if stands in for a switch. Any other tag is kept
                // raw, and a repeated tag 1 overwrites the earlier Msg.
                if (nextTag != 1) {
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.Msg(ProtoAdapter.STRING.decode(protoReader));
                }
            }
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        /**
         * Only the unknown fields are cleared; Msg is kept as is.
         */
        public DayDiaryCommentDelRes redact(DayDiaryCommentDelRes dayDiaryCommentDelRes) {
            Builder newBuilder = dayDiaryCommentDelRes.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<DayDiaryCommentDelRes, Builder> {
        public String Msg;

        public Builder Msg(String Msg) {
            this.Msg = Msg;
            return this;
        }

        /**
         * Msg may be null, since build() performs no required-field check.
         */
        public DayDiaryCommentDelRes build() {
            return new DayDiaryCommentDelRes(this.Msg, super.buildUnknownFields());
        }
    }
}
