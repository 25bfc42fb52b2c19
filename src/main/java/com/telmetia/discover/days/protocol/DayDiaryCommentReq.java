/*
 * Defines an immutable protobuf message of seven optional fields on tags 1 to 7: comment text,
 * several string IDs and two unsigned 32-bit numbers. It also holds the Builder and the Wire
 * adapter that turn the message into bytes and back. Callers fill a Builder and call build(), or
 * call a constructor directly, and decode also fills a fresh Builder, so every path ends in the
 * eight-argument constructor. Tags the adapter does not recognise are kept as raw bytes and
 * written back after the known fields, so a decode and re-encode does not lose them.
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

public final class DayDiaryCommentReq extends Message<DayDiaryCommentReq, DayDiaryCommentReq.Builder> {
    /**
     * Single codec shared by all instances; it is the first static field, so it already exists
     * when any constructor passes it to the Message superclass.
     */
    public static final ProtoAdapter<DayDiaryCommentReq> ADAPTER = new ProtoAdapter_DayDiaryCommentReq();

    private static final long serialVersionUID = 0L;

    /**
     * None of the DEFAULT_ values are applied by the constructors, the builder or decode; a field
     * that is never set stays null and is left out of the encoding and of toString.
     */
    public static final String DEFAULT_PUBID = "";

    public static final String DEFAULT_BOOID = "";

    public static final String DEFAULT_COMMENT = "";

    public static final String DEFAULT_REPLYID = "";

    public static final Integer DEFAULT_TYPE = 0;

    public static final String DEFAULT_PUBBOOID = "";

    public static final Integer DEFAULT_CREATEDATE = 0;

    /**
     * 发布Id
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String PubID;

    /**
     * Tag 2; the tag number, not the field's position in the class, fixes where this value sits on
     * the wire, so changing it breaks reading of data already encoded.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String BooID;

    /**
     * 评论
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String Comment;

    /**
     * 回复Id
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ReplyID;

    /**
     * 类型
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer Type;

    /**
     * Tag 6, a string like the other IDs; null means it was not sent.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String PubBooID;

    /**
     * Tag 7, written as an unsigned 32-bit varint but held in a signed Java Integer.
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer CreateDate;

    /**
     * Convenience form for new messages: it attaches no unknown bytes, so encoding writes only the
     * known tags that are non-null.
     */
    public DayDiaryCommentReq(String PubID, String BooID, String Comment, String ReplyID, Integer Type, String PubBooID, Integer CreateDate) {
        this(PubID, BooID, Comment, ReplyID, Type, PubBooID, CreateDate, ByteString.EMPTY);
    }

    /**
     * Constructor reached by both build() and decode; each argument is stored as given, with null
     * meaning the field is absent.
     */
    public DayDiaryCommentReq(String PubID, String BooID, String Comment, String ReplyID, Integer Type, String PubBooID, Integer CreateDate, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.PubID = PubID;
        this.BooID = BooID;
        this.Comment = Comment;
        this.ReplyID = ReplyID;
        this.Type = Type;
        this.PubBooID = PubBooID;
        this.CreateDate = CreateDate;
    }

    /**
     * Copies every field and the retained unknown bytes into a new Builder, so
     * msg.newBuilder().Comment(x).build() yields a changed copy, leaves msg untouched and keeps
     * tags this code cannot read.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.PubID = PubID;
        builder.BooID = BooID;
        builder.Comment = Comment;
        builder.ReplyID = ReplyID;
        builder.Type = Type;
        builder.PubBooID = PubBooID;
        builder.CreateDate = CreateDate;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown bytes are compared first, so two messages with the same seven known values but
     * different unrecognised tags are not equal; a null field matches only null.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DayDiaryCommentReq)) return false;
        DayDiaryCommentReq o = (DayDiaryCommentReq) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(PubID, o.PubID)
                && Internal.equals(BooID, o.BooID)
                && Internal.equals(Comment, o.Comment)
                && Internal.equals(ReplyID, o.ReplyID)
                && Internal.equals(Type, o.Type)
                && Internal.equals(PubBooID, o.PubBooID)
                && Internal.equals(CreateDate, o.CreateDate);
    }

    /**
     * Caches the result in the inherited hashCode field, where 0 means not yet computed, so a
     * message whose hash works out to 0 is recomputed on each call. Each step multiplies by 37 and
     * adds the next field's hash, null adding 0; with all fields null the result is the unknown
     * bytes' hash times 37 to the seventh power, wrapped to int.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (PubID != null ? PubID.hashCode() : 0);
            result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
            result = result * 37 + (Comment != null ? Comment.hashCode() : 0);
            result = result * 37 + (ReplyID != null ? ReplyID.hashCode() : 0);
            result = result * 37 + (Type != null ? Type.hashCode() : 0);
            result = result * 37 + (PubBooID != null ? PubBooID.hashCode() : 0);
            result = result * 37 + (CreateDate != null ? CreateDate.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Each present field is appended after a leading ", ", and replace then swaps those first two
     * characters for the type name: with only Type=2 set the text is DayDiaryCommentReq{Type=2}.
     * With nothing set the builder is empty, replace just inserts at 0, and the result is
     * DayDiaryCommentReq{}; unknown fields are not shown.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (PubID != null) builder.append(", PubID=").append(PubID);
        if (BooID != null) builder.append(", BooID=").append(BooID);
        if (Comment != null) builder.append(", Comment=").append(Comment);
        if (ReplyID != null) builder.append(", ReplyID=").append(ReplyID);
        if (Type != null) builder.append(", Type=").append(Type);
        if (PubBooID != null) builder.append(", PubBooID=").append(PubBooID);
        if (CreateDate != null) builder.append(", CreateDate=").append(CreateDate);
        return builder.replace(0, 2, "DayDiaryCommentReq{").append('}').toString();
    }

    /**
     * Mutable staging area for one message; its public fields and the chained setters write the
     * same slots, and build() reads them at call time, so later edits do not reach a message
     * already built.
     */
    public static final class Builder extends Message.Builder<DayDiaryCommentReq, Builder> {
        public String PubID;

        public String BooID;

        public String Comment;

        public String ReplyID;

        public Integer Type;

        public String PubBooID;

        public Integer CreateDate;

        public Builder() {
        }

        /**
         * 发布Id
         */
        public Builder PubID(String PubID) {
            this.PubID = PubID;
            return this;
        }

        public Builder BooID(String BooID) {
            this.BooID = BooID;
            return this;
        }

        /**
         * 评论
         */
        public Builder Comment(String Comment) {
            this.Comment = Comment;
            return this;
        }

        /**
         * 回复Id
         */
        public Builder ReplyID(String ReplyID) {
            this.ReplyID = ReplyID;
            return this;
        }

        /**
         * 类型
         */
        public Builder Type(Integer Type) {
            this.Type = Type;
            return this;
        }

        public Builder PubBooID(String PubBooID) {
            this.PubBooID = PubBooID;
            return this;
        }

        public Builder CreateDate(Integer CreateDate) {
            this.CreateDate = CreateDate;
            return this;
        }

        /**
         * Passes along the unknown bytes gathered through addUnknownField or addUnknownFields; the
         * builder's fields are not cleared, so it can build again with the same values.
         */
        @Override
        public DayDiaryCommentReq build() {
            return new DayDiaryCommentReq(PubID, BooID, Comment, ReplyID, Type, PubBooID, CreateDate, super.buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED means an enclosing message writes this one as a byte length followed by its
     * bytes, so encodedSize must equal exactly what encode writes.
     */
    private static final class ProtoAdapter_DayDiaryCommentReq extends ProtoAdapter<DayDiaryCommentReq> {
        public ProtoAdapter_DayDiaryCommentReq() {
            super(FieldEncoding.LENGTH_DELIMITED, DayDiaryCommentReq.class);
        }

        /**
         * Sums the tag-plus-value size of each field, a null field adding 0, plus the raw unknown
         * bytes; it must use the same tags and adapters as encode.
         */
        @Override
        public int encodedSize(DayDiaryCommentReq value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.PubID)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.BooID)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.Comment)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.ReplyID)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(5, value.Type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.PubBooID)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(7, value.CreateDate)
                    + value.unknownFields().size();
        }

        /**
         * Writes the known fields in tag order, skipping nulls, then the unknown bytes verbatim;
         * decode accepts tags in any order.
         */
        @Override
        public void encode(ProtoWriter writer, DayDiaryCommentReq value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.PubID);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.BooID);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.Comment);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.ReplyID);
            ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.Type);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.PubBooID);
            ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.CreateDate);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DayDiaryCommentReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage is handed to endMessage once the loop ends, which closes
            // this message's scope in the reader.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes; a tag seen twice keeps its
            // last value because the setter overwrites.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.PubID(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.Comment(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.ReplyID(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.Type(ProtoAdapter.UINT32.decode(reader)); break;
                    case 6: builder.PubBooID(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.CreateDate(ProtoAdapter.UINT32.decode(reader)); break;
                    // An unrecognised tag is read with the raw adapter for its wire type and
                    // stored, so re-encoding the result writes it back.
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
         * Strips only the unknown fields; no field here is marked redacted, so all seven known
         * values are kept.
         */
        @Override
        public DayDiaryCommentReq redact(DayDiaryCommentReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
