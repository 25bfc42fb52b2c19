/*
 * Represents a three-field protobuf message as an immutable Wire Message: BooID is a string on tag
 * 1, CreateDate is a uint32 on tag 2 and PubID is a string on tag 3. A nested adapter handles its
 * bytes, and a mutable Builder assembles instances. Decoding flows from the adapter into a
 * Builder, whose build() calls the four-argument constructor. newBuilder runs the reverse path, so
 * a message can be copied and altered. Tags the decoder does not know are kept as raw bytes,
 * written back after the known fields on encode, and counted in equals and hashCode.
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

public final class DayDeleteFeed extends Message<DayDeleteFeed, DayDeleteFeed.Builder> {
    /**
     * Every constructor passes this adapter to super, so the Message base class encodes through
     * it.
     */
    public static final ProtoAdapter<DayDeleteFeed> ADAPTER = new ProtoAdapter_DayDeleteFeed();
    private static final long serialVersionUID = 0;
    public static final String DEFAULT_BOOID = "";
    /**
     * The constructors and the decoder never apply these DEFAULT_ values, so an absent field stays
     * null rather than taking them.
     */
    public static final Integer DEFAULT_CREATEDATE = 0;
    public static final String DEFAULT_PUBID = "";
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String BooID;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT32")
    public final Integer CreateDate;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String PubID;

    /**
     * For messages built in code: the message carries no unknown fields.
     */
    public DayDeleteFeed(String BooID, Integer CreateDate, String PubID) {
        this(BooID, CreateDate, PubID, ByteString.EMPTY);
    }

    public DayDeleteFeed(String BooID, Integer CreateDate, String PubID, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.BooID = BooID;
        this.CreateDate = CreateDate;
        this.PubID = PubID;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.BooID = this.BooID;
        builder.CreateDate = this.CreateDate;
        builder.PubID = this.PubID;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DayDeleteFeed)) {
            return false;
        }
        DayDeleteFeed dayDeleteFeed = (DayDeleteFeed) obj;
        // Internal.equals treats two nulls as equal. Two messages that differ only in retained
        // unknown fields compare unequal.
        if (!(unknownFields().equals(dayDeleteFeed.unknownFields()) && Internal.equals(this.BooID, dayDeleteFeed.BooID) && Internal.equals(this.CreateDate, dayDeleteFeed.CreateDate) && Internal.equals(this.PubID, dayDeleteFeed.PubID))) {
            equal = false;
        }
        return equal;
    }

    public int hashCode() {
        // The hash is cached in the base-class field, with 0 meaning not yet computed, so a hash
        // that really comes out as 0 is recomputed on every call. The result is ((u*37 + b)*37 +
        // c)*37 + p, where u is the unknown-field hash and a null field counts as 0.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        result = (unknownFields().hashCode() * 37) + (this.BooID != null ? this.BooID.hashCode() : 0);
        result = (((result * 37) + (this.CreateDate != null ? this.CreateDate.hashCode() : 0)) * 37) + (this.PubID != null ? this.PubID.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.BooID != null) {
            stringBuilder.append(", BooID=");
            stringBuilder.append(this.BooID);
        }
        if (this.CreateDate != null) {
            stringBuilder.append(", CreateDate=");
            stringBuilder.append(this.CreateDate);
        }
        if (this.PubID != null) {
            stringBuilder.append(", PubID=");
            stringBuilder.append(this.PubID);
        }
        // Each present field is appended with a leading ", ", so replacing the first two
        // characters turns that separator into the class prefix. With every field null the builder
        // is empty, replace clamps the range to length 0, and the result is DayDeleteFeed{}.
        StringBuilder replace = stringBuilder.replace(0, 2, "DayDeleteFeed{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_DayDeleteFeed extends ProtoAdapter<DayDeleteFeed> {
        ProtoAdapter_DayDeleteFeed() {
            super(FieldEncoding.LENGTH_DELIMITED, DayDeleteFeed.class);
        }

        public int encodedSize(DayDeleteFeed dayDeleteFeed) {
            // A null field adds 0 bytes. For example, BooID "abc" costs 1 key byte + 1 length byte
            // + 3 = 5, and CreateDate 300 costs 1 key byte + a 2-byte varint = 3. With PubID null
            // and no unknown fields the total is 8.
            return ((ProtoAdapter.STRING.encodedSizeWithTag(1, dayDeleteFeed.BooID) + ProtoAdapter.UINT32.encodedSizeWithTag(2, dayDeleteFeed.CreateDate)) + ProtoAdapter.STRING.encodedSizeWithTag(3, dayDeleteFeed.PubID)) + dayDeleteFeed.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, DayDeleteFeed dayDeleteFeed) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, dayDeleteFeed.BooID);
            ProtoAdapter.UINT32.encodeWithTag(protoWriter, 2, dayDeleteFeed.CreateDate);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, dayDeleteFeed.PubID);
            // Unknown fields are already encoded with their own tags, so they are appended
            // verbatim after the known fields.
            protoWriter.writeBytes(dayDeleteFeed.unknownFields());
        }

        public DayDeleteFeed decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket the read, so nextTag returns -1 at this
            // message's end rather than at the end of the stream.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    break;
                }
                switch (nextTag) {
                    case 1:
                        // If a tag appears more than once, the last value wins, because each case
                        // simply overwrites the builder field.
                        builder.BooID(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 2:
                        // UINT32 is held in a signed Integer, so values above 2147483647 appear
                        // negative in Java.
                        builder.CreateDate(ProtoAdapter.UINT32.decode(protoReader));
                        break;
                    case 3:
                        builder.PubID(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    default:
                        // An unrecognised tag is read raw according to its wire type and stored on
                        // the builder, so re-encoding the message keeps it.
                        FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                        break;
                }
            }
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        /**
         * Only the unknown fields are dropped; the three known fields are carried over unchanged.
         */
        public DayDeleteFeed redact(DayDeleteFeed dayDeleteFeed) {
            Builder newBuilder = dayDeleteFeed.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<DayDeleteFeed, Builder> {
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

        /**
         * No field is required, so any of them may be null in the built message.
         */
        public DayDeleteFeed build() {
            return new DayDeleteFeed(this.BooID, this.CreateDate, this.PubID, super.buildUnknownFields());
        }
    }
}
