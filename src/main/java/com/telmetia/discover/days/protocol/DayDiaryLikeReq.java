/*
 * Defines an immutable protobuf message with three string IDs and one unsigned 32-bit number on
 * tags 1 to 4, plus its Builder and the Wire adapter that moves it to and from bytes. Building and
 * decoding both end in the five-argument constructor. Encode writes the non-null fields in tag
 * order and then any unknown bytes that decode preserved, so tags this code does not know survive
 * a round trip.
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

public final class DayDiaryLikeReq extends Message<DayDiaryLikeReq, DayDiaryLikeReq.Builder> {
    /**
     * Single shared codec; declared first so it exists before any constructor hands it to the
     * superclass.
     */
    public static final ProtoAdapter<DayDiaryLikeReq> ADAPTER = new ProtoAdapter_DayDiaryLikeReq();

    private static final long serialVersionUID = 0L;

    /**
     * The DEFAULT_ values are not applied by the constructors, builder or decode; unset fields
     * remain null and are omitted when encoding.
     */
    public static final String DEFAULT_PUBID = "";

    public static final String DEFAULT_BOOID = "";

    public static final String DEFAULT_PUBBOOID = "";

    public static final Integer DEFAULT_CREATEDATE = 0;

    /**
     * 发布ID
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String PubID;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String BooID;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String PubBooID;

    /**
     * Tag 4, encoded as an unsigned 32-bit varint but stored in a signed Integer.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer CreateDate;

    /**
     * For messages built in code: attaches no unknown bytes.
     */
    public DayDiaryLikeReq(String PubID, String BooID, String PubBooID, Integer CreateDate) {
        this(PubID, BooID, PubBooID, CreateDate, ByteString.EMPTY);
    }

    public DayDiaryLikeReq(String PubID, String BooID, String PubBooID, Integer CreateDate, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.PubID = PubID;
        this.BooID = BooID;
        this.PubBooID = PubBooID;
        this.CreateDate = CreateDate;
    }

    /**
     * Copies all four fields and the unknown bytes into a fresh Builder, so edits produce a new
     * message while this one stays unchanged and unread tags are kept.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.PubID = PubID;
        builder.BooID = BooID;
        builder.PubBooID = PubBooID;
        builder.CreateDate = CreateDate;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown bytes are compared first, so equal known fields with different unrecognised tags
     * still make the messages unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DayDiaryLikeReq)) return false;
        DayDiaryLikeReq o = (DayDiaryLikeReq) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(PubID, o.PubID)
                && Internal.equals(BooID, o.BooID)
                && Internal.equals(PubBooID, o.PubBooID)
                && Internal.equals(CreateDate, o.CreateDate);
    }

    /**
     * Cached in the inherited hashCode field, 0 meaning not yet computed. Each field multiplies
     * the running value by 37 and adds its hash or 0 for null, so with every field null the result
     * is the unknown bytes' hash times 37 to the fourth power, wrapped to int.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (PubID != null ? PubID.hashCode() : 0);
            result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
            result = result * 37 + (PubBooID != null ? PubBooID.hashCode() : 0);
            result = result * 37 + (CreateDate != null ? CreateDate.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Only non-null fields appear: with PubID "a" and CreateDate 5 set the leading ", " is
     * replaced and the text is DayDiaryLikeReq{PubID=a, CreateDate=5}; with none set it is
     * DayDiaryLikeReq{}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (PubID != null) builder.append(", PubID=").append(PubID);
        if (BooID != null) builder.append(", BooID=").append(BooID);
        if (PubBooID != null) builder.append(", PubBooID=").append(PubBooID);
        if (CreateDate != null) builder.append(", CreateDate=").append(CreateDate);
        return builder.replace(0, 2, "DayDiaryLikeReq{").append('}').toString();
    }

    /**
     * Public fields and setters write the same slots; build() snapshots them, and later edits do
     * not change a message already built.
     */
    public static final class Builder extends Message.Builder<DayDiaryLikeReq, Builder> {
        public String PubID;

        public String BooID;

        public String PubBooID;

        public Integer CreateDate;

        public Builder() {
        }

        /**
         * 发布ID
         */
        public Builder PubID(String PubID) {
            this.PubID = PubID;
            return this;
        }

        public Builder BooID(String BooID) {
            this.BooID = BooID;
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
         * Attaches the unknown bytes gathered so far; the builder is not reset and can build
         * again.
         */
        @Override
        public DayDiaryLikeReq build() {
            return new DayDiaryLikeReq(PubID, BooID, PubBooID, CreateDate, super.buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED: nested inside another message this one is framed by a byte length, which
     * must equal encodedSize.
     */
    private static final class ProtoAdapter_DayDiaryLikeReq extends ProtoAdapter<DayDiaryLikeReq> {
        public ProtoAdapter_DayDiaryLikeReq() {
            super(FieldEncoding.LENGTH_DELIMITED, DayDiaryLikeReq.class);
        }

        /**
         * Each null field adds 0; the tags and adapters must match encode exactly, as the sum
         * becomes the length prefix.
         */
        @Override
        public int encodedSize(DayDiaryLikeReq value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.PubID)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.BooID)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.PubBooID)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(4, value.CreateDate)
                    + value.unknownFields().size();
        }

        /**
         * Known fields go out in tag order, nulls skipped, followed by the unknown bytes
         * unchanged.
         */
        @Override
        public void encode(ProtoWriter writer, DayDiaryLikeReq value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.PubID);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.BooID);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.PubBooID);
            ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.CreateDate);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DayDiaryLikeReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token is returned to endMessage after the loop, which closes this message's
            // scope in the reader.
            long token = reader.beginMessage();
            // Ends when nextTag returns -1; a tag repeated in the input keeps its last value
            // because the setter overwrites.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.PubID(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.BooID(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.PubBooID(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.CreateDate(ProtoAdapter.UINT32.decode(reader)); break;
                    // Unrecognised tags are decoded raw by wire type and stored so that encode can
                    // emit them again.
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
         * Removes only the unknown fields; all four known values stay, as none is marked redacted.
         */
        @Override
        public DayDiaryLikeReq redact(DayDiaryLikeReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
