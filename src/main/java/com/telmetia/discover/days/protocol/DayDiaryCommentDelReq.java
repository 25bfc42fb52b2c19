/*
 * Holds a four-field Wire protobuf message, its adapter and its Builder: CommentID is tag 1, PubID
 * is tag 2, PubBooID is tag 3 and CreateDate is a uint32 on tag 4. The adapter's decode fills a
 * Builder tag by tag, and build() calls the five-argument constructor. newBuilder copies an
 * instance back into a Builder for modified copies. Constructor arguments, equals, hashCode,
 * toString and encoding all follow tag order, but the field and Builder declarations do not, so
 * check argument positions against the tags rather than the declarations. Tags outside 1–4 survive
 * a decode and encode round trip as unknown bytes.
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

public final class DayDiaryCommentDelReq extends Message<DayDiaryCommentDelReq, DayDiaryCommentDelReq.Builder> {
    public static final ProtoAdapter<DayDiaryCommentDelReq> ADAPTER = new ProtoAdapter_DayDiaryCommentDelReq();
    private static final long serialVersionUID = 0;
    /**
     * The constructors and the decoder never apply these DEFAULT_ values, so an absent field stays
     * null.
     */
    public static final String DEFAULT_COMMENTID = "";
    public static final Integer DEFAULT_CREATEDATE = 0;
    public static final String DEFAULT_PUBBOOID = "";
    public static final String DEFAULT_PUBID = "";
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String CommentID;
    /**
     * Tag numbers, not declaration order, fix the wire layout: CreateDate is tag 4 though it is
     * declared second.
     */
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#UINT32")
    public final Integer CreateDate;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String PubBooID;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String PubID;

    /**
     * Arguments run in tag order 1, 2, 3, 4, unlike the field declarations above. Three of them
     * are Strings, so swapped arguments compile without error. This constructor attaches no
     * unknown fields.
     */
    public DayDiaryCommentDelReq(String CommentID, String PubID, String PubBooID, Integer CreateDate) {
        this(CommentID, PubID, PubBooID, CreateDate, ByteString.EMPTY);
    }

    public DayDiaryCommentDelReq(String CommentID, String PubID, String PubBooID, Integer CreateDate, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.CommentID = CommentID;
        this.PubID = PubID;
        this.PubBooID = PubBooID;
        this.CreateDate = CreateDate;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.CommentID = this.CommentID;
        builder.PubID = this.PubID;
        builder.PubBooID = this.PubBooID;
        builder.CreateDate = this.CreateDate;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DayDiaryCommentDelReq)) {
            return false;
        }
        DayDiaryCommentDelReq dayDiaryCommentDelReq = (DayDiaryCommentDelReq) obj;
        // Unknown fields are compared first, then each field with the null-tolerant
        // Internal.equals, so every part must match.
        if (!(unknownFields().equals(dayDiaryCommentDelReq.unknownFields()) && Internal.equals(this.CommentID, dayDiaryCommentDelReq.CommentID) && Internal.equals(this.PubID, dayDiaryCommentDelReq.PubID) && Internal.equals(this.PubBooID, dayDiaryCommentDelReq.PubBooID) && Internal.equals(this.CreateDate, dayDiaryCommentDelReq.CreateDate))) {
            equal = false;
        }
        return equal;
    }

    public int hashCode() {
        // The cached value 0 means the hash is not yet computed, so a real hash of 0 is recomputed
        // on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // The result is (((u*37 + c)*37 + p)*37 + b)*37 + d, in tag order, where u is the
        // unknown-field hash and a null field counts as 0.
        result = (unknownFields().hashCode() * 37) + (this.CommentID != null ? this.CommentID.hashCode() : 0);
        result = (((result * 37) + (this.PubID != null ? this.PubID.hashCode() : 0)) * 37) + (this.PubBooID != null ? this.PubBooID.hashCode() : 0);
        result = (result * 37) + (this.CreateDate != null ? this.CreateDate.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.CommentID != null) {
            stringBuilder.append(", CommentID=");
            stringBuilder.append(this.CommentID);
        }
        if (this.PubID != null) {
            stringBuilder.append(", PubID=");
            stringBuilder.append(this.PubID);
        }
        if (this.PubBooID != null) {
            stringBuilder.append(", PubBooID=");
            stringBuilder.append(this.PubBooID);
        }
        if (this.CreateDate != null) {
            stringBuilder.append(", CreateDate=");
            stringBuilder.append(this.CreateDate);
        }
        // The first ", " becomes the class prefix. With only PubID "x" set the result is
        // DayDiaryCommentDelReq{PubID=x}. With no fields set, replace clamps to the empty builder
        // and the result is DayDiaryCommentDelReq{}.
        StringBuilder replace = stringBuilder.replace(0, 2, "DayDiaryCommentDelReq{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_DayDiaryCommentDelReq extends ProtoAdapter<DayDiaryCommentDelReq> {
        ProtoAdapter_DayDiaryCommentDelReq() {
            super(FieldEncoding.LENGTH_DELIMITED, DayDiaryCommentDelReq.class);
        }

        public int encodedSize(DayDiaryCommentDelReq dayDiaryCommentDelReq) {
            // A null field adds 0 bytes. For example, CommentID "ab" costs 1 key + 1 length + 2 =
            // 4, and CreateDate 5 costs 1 key + 1 varint byte = 2. With the other fields null and
            // no unknown fields the total is 6.
            return (((ProtoAdapter.STRING.encodedSizeWithTag(1, dayDiaryCommentDelReq.CommentID) + ProtoAdapter.STRING.encodedSizeWithTag(2, dayDiaryCommentDelReq.PubID)) + ProtoAdapter.STRING.encodedSizeWithTag(3, dayDiaryCommentDelReq.PubBooID)) + ProtoAdapter.UINT32.encodedSizeWithTag(4, dayDiaryCommentDelReq.CreateDate)) + dayDiaryCommentDelReq.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, DayDiaryCommentDelReq dayDiaryCommentDelReq) throws IOException {
            // Fields are written in ascending tag order, then the unknown bytes follow verbatim.
            // Null fields are skipped by encodeWithTag.
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, dayDiaryCommentDelReq.CommentID);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, dayDiaryCommentDelReq.PubID);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, dayDiaryCommentDelReq.PubBooID);
            ProtoAdapter.UINT32.encodeWithTag(protoWriter, 4, dayDiaryCommentDelReq.CreateDate);
            protoWriter.writeBytes(dayDiaryCommentDelReq.unknownFields());
        }

        public DayDiaryCommentDelReq decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The begin and end calls scope the read, so nextTag returns -1 at this message's
            // boundary.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    break;
                }
                // Decode dispatches on each tag, so fields may arrive in any order. A repeated tag
                // overwrites the earlier value.
                switch (nextTag) {
                    case 1:
                        builder.CommentID(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 2:
                        builder.PubID(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 3:
                        builder.PubBooID(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 4:
                        // The uint32 sits in a signed Integer, so values above 2147483647 read as
                        // negative.
                        builder.CreateDate(ProtoAdapter.UINT32.decode(protoReader));
                        break;
                    default:
                        // Any other tag is read raw by its wire type and kept, so re-encoding the
                        // message preserves it.
                        FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                        break;
                }
            }
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        /**
         * Only the unknown fields are removed; all four known fields are copied unchanged.
         */
        public DayDiaryCommentDelReq redact(DayDiaryCommentDelReq dayDiaryCommentDelReq) {
            Builder newBuilder = dayDiaryCommentDelReq.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<DayDiaryCommentDelReq, Builder> {
        public String CommentID;
        public Integer CreateDate;
        public String PubBooID;
        public String PubID;

        public Builder CommentID(String CommentID) {
            this.CommentID = CommentID;
            return this;
        }

        public Builder CreateDate(Integer CreateDate) {
            this.CreateDate = CreateDate;
            return this;
        }

        public Builder PubBooID(String PubBooID) {
            this.PubBooID = PubBooID;
            return this;
        }

        public Builder PubID(String PubID) {
            this.PubID = PubID;
            return this;
        }

        /**
         * Builder fields are mapped into constructor tag order here. Exchanging PubID and PubBooID
         * would swap their values without any compile error, since both are Strings.
         */
        public DayDiaryCommentDelReq build() {
            return new DayDiaryCommentDelReq(this.CommentID, this.PubID, this.PubBooID, this.CreateDate, super.buildUnknownFields());
        }
    }
}
