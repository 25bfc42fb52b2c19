/*
 * Holds an immutable protobuf message of two strings and one uint32, encoded with Wire. Its nested
 * ADAPTER fills a Builder tag by tag when parsing and writes the fields back in tag order,
 * appending unrecognised bytes at the end. Every field may be null, meaning absent; the
 * constructors and the Builder never apply the DEFAULT_ constants.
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

public final class DayInsertFeed extends Message<DayInsertFeed, DayInsertFeed.Builder> {
    public static final ProtoAdapter<DayInsertFeed> ADAPTER = new ProtoAdapter_DayInsertFeed();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_BOOID = "";

    public static final Integer DEFAULT_CREATEDATE = 0;

    public static final String DEFAULT_PUBID = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String BooID;

    /**
     * UINT32 is held in a signed Integer, so wire values above 2147483647 come back negative, for
     * example 4294967295 reads as -1.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer CreateDate;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String PubID;

    public DayInsertFeed(String BooID, Integer CreateDate, String PubID) {
        this(BooID, CreateDate, PubID, ByteString.EMPTY);
    }

    /**
     * No field is checked or defaulted; unknownFields keeps bytes of unrecognised tags so they are
     * re-encoded and count in equals and hashCode.
     */
    public DayInsertFeed(String BooID, Integer CreateDate, String PubID, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.BooID = BooID;
        this.CreateDate = CreateDate;
        this.PubID = PubID;
    }

    /**
     * Copies the values and unknown fields into a fresh Builder, which is the only way to derive
     * an altered message.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.BooID = BooID;
        builder.CreateDate = CreateDate;
        builder.PubID = PubID;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DayInsertFeed)) return false;
        DayInsertFeed o = (DayInsertFeed) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(BooID, o.BooID)
                && Internal.equals(CreateDate, o.CreateDate)
                && Internal.equals(PubID, o.PubID);
    }

    /**
     * A cached result of 0 is treated as not computed, so a hash that really mixes to 0 is
     * recomputed on every call; null fields contribute 0 before the multiplier 37.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (BooID != null ? BooID.hashCode() : 0);
            result = result * 37 + (CreateDate != null ? CreateDate.hashCode() : 0);
            result = result * 37 + (PubID != null ? PubID.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * The leading ", " of the first present field is replaced by the class name, so with nothing
     * set the result is "DayInsertFeed{}".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (BooID != null) builder.append(", BooID=").append(BooID);
        if (CreateDate != null) builder.append(", CreateDate=").append(CreateDate);
        if (PubID != null) builder.append(", PubID=").append(PubID);
        return builder.replace(0, 2, "DayInsertFeed{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<DayInsertFeed, Builder> {
        public String BooID;

        public Integer CreateDate;

        public String PubID;

        public Builder BooID(String BooID) {
            this.BooID = BooID;
            return this;
        }

        public Builder CreateDate(Integer CreateDate) {
            this.CreateDate = CreateDate;
            return this;
        }

        public Builder PubID(String PubID) {
            this.PubID = PubID;
            return this;
        }

        @Override
        public DayInsertFeed build() {
            return new DayInsertFeed(BooID, CreateDate, PubID, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_DayInsertFeed extends ProtoAdapter<DayInsertFeed> {
        public ProtoAdapter_DayInsertFeed() {
            super(FieldEncoding.LENGTH_DELIMITED, DayInsertFeed.class);
        }

        /**
         * The total must match the bytes encode writes, since callers size buffers from it; null
         * fields add 0.
         */
        @Override
        public int encodedSize(DayInsertFeed value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.BooID)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.CreateDate)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.PubID)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DayInsertFeed value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.BooID);
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.CreateDate);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.PubID);
            // Unknown bytes are written last, after all known fields, whatever their position in
            // the original input.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DayInsertFeed decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // The loop ends when nextTag returns -1 at this message's end; a repeated tag
            // overwrites its earlier value through the setter.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.BooID(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.CreateDate(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 3:
                        builder.PubID(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Unrecognised tags are decoded with the raw adapter for their wire type, so
                    // they are consumed and kept rather than skipped.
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
         * Clears only the unknown fields and leaves BooID, CreateDate and PubID as they were.
         */
        @Override
        public DayInsertFeed redact(DayInsertFeed value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
