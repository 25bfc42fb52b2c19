/*
 * Defines a one-field immutable protobuf message whose only field, tag 1, is a string ID, together
 * with its Builder and the Wire adapter that encodes and decodes it. Both build() and decode end
 * in the two-argument constructor. Any other tag met while decoding is kept as raw bytes and
 * written back after tag 1.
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

public final class DayDiaryCommentRes extends Message<DayDiaryCommentRes, DayDiaryCommentRes.Builder> {
    /**
     * Shared codec, passed to the superclass by every constructor.
     */
    public static final ProtoAdapter<DayDiaryCommentRes> ADAPTER = new ProtoAdapter_DayDiaryCommentRes();

    private static final long serialVersionUID = 0L;

    /**
     * Not applied by the constructors, the builder or decode; an unset CommentID stays null and
     * nothing is written for it.
     */
    public static final String DEFAULT_COMMENTID = "";

    /**
     * 评论Id
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String CommentID;

    public DayDiaryCommentRes(String CommentID) {
        this(CommentID, ByteString.EMPTY);
    }

    /**
     * Reached by both build() and decode; a null CommentID means the field is absent.
     */
    public DayDiaryCommentRes(String CommentID, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.CommentID = CommentID;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.CommentID = CommentID;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown bytes take part: the same CommentID with different unrecognised tags is not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DayDiaryCommentRes)) return false;
        DayDiaryCommentRes o = (DayDiaryCommentRes) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(CommentID, o.CommentID);
    }

    /**
     * Cached in the inherited hashCode field with 0 meaning not yet computed; with CommentID null
     * the value is the unknown bytes' hash times 37.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (CommentID != null ? CommentID.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * With CommentID null the builder is empty and the output is DayDiaryCommentRes{}; otherwise
     * the leading ", " is replaced by the type name, giving DayDiaryCommentRes{CommentID=...}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (CommentID != null) builder.append(", CommentID=").append(CommentID);
        return builder.replace(0, 2, "DayDiaryCommentRes{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<DayDiaryCommentRes, Builder> {
        public String CommentID;

        public Builder() {
        }

        /**
         * 评论Id
         */
        public Builder CommentID(String CommentID) {
            this.CommentID = CommentID;
            return this;
        }

        @Override
        public DayDiaryCommentRes build() {
            // Hands over the unknown bytes gathered through addUnknownField or addUnknownFields,
            // so they survive into the message.
            return new DayDiaryCommentRes(CommentID, super.buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED: when nested, this message is written as a byte length then its bytes.
     */
    private static final class ProtoAdapter_DayDiaryCommentRes extends ProtoAdapter<DayDiaryCommentRes> {
        public ProtoAdapter_DayDiaryCommentRes() {
            super(FieldEncoding.LENGTH_DELIMITED, DayDiaryCommentRes.class);
        }

        /**
         * A null CommentID adds 0; the total must match what encode writes, because it becomes the
         * length prefix when nested.
         */
        @Override
        public int encodedSize(DayDiaryCommentRes value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.CommentID)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DayDiaryCommentRes value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.CommentID);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DayDiaryCommentRes decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Loops until nextTag returns -1; a repeated tag 1 keeps its last value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.CommentID(ProtoAdapter.STRING.decode(reader)); break;
                    // Other tags are kept raw so that re-encoding the result writes them again.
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
         * Drops only the unknown fields; CommentID is kept.
         */
        @Override
        public DayDiaryCommentRes redact(DayDiaryCommentRes value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
