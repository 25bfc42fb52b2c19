/*
 * Carries a four-field request (BooID, CreateDate, PubID, Num) as an immutable Wire protobuf
 * message, along with any unrecognised fields read from the wire. Values come in through the
 * Builder or the constructors. The nested adapter writes them as tags 1 to 4 and reads them back
 * by filling a Builder and calling build(). newBuilder() and build() form a round trip that keeps
 * both known and unknown fields, and redact() uses that round trip to drop only the unknown
 * fields. hashCode() caches its result in the inherited hashCode field, which the final fields
 * keep valid for the object's lifetime.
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

public final class DayGetMyfeedsReq extends Message<DayGetMyfeedsReq, DayGetMyfeedsReq.Builder> {
    /**
     * One shared codec, assigned in the static block below. Class initialisation runs before any
     * constructor, so it is already set when the constructors pass it to super.
     */
    public static final ProtoAdapter<DayGetMyfeedsReq> ADAPTER;
    public static final String DEFAULT_BOOID = "";
    /**
     * Not referenced by the codec here: decode leaves CreateDate null when tag 2 is absent, rather
     * than substituting this 0.
     */
    public static final Integer DEFAULT_CREATEDATE;
    public static final String DEFAULT_PUBID = "";

    public static final Integer DEFAULT_NUM = 0;
    private static final long serialVersionUID = 0;
    /**
     * Tags 1 to 4 here must match the numbers used in encode, encodedSize and decode. Changing one
     * without the others breaks compatibility with whatever reads or writes the other end.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String BooID;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 2)
    public final Integer CreateDate;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String PubID;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 4)
    public final Integer Num;

    public DayGetMyfeedsReq(String str, Integer num, String str2, Integer num2) {
        this(str, num, str2, num2, ByteString.EMPTY);
    }

    /**
     * Fields are stored as given, including null; no defaults are applied at construction.
     */
    public DayGetMyfeedsReq(String str, Integer num, String str2, Integer num2, ByteString byteString) {
        super(ADAPTER, byteString);
        this.BooID = str;
        this.CreateDate = num;
        this.PubID = str2;
        this.Num = num2;
    }

    static {
        ADAPTER = new ProtoAdapter_DayGetMyfeedsReq();
        DEFAULT_CREATEDATE = Integer.valueOf(0);

    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.BooID = this.BooID;
        builder.CreateDate = this.CreateDate;
        builder.PubID = this.PubID;
        builder.Num = this.Num;
        // Carrying unknown fields over lets a message pass through this type without losing tags
        // it does not recognise.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DayGetMyfeedsReq)) {
            return false;
        }
        DayGetMyfeedsReq dayGetMyfeedsReq = (DayGetMyfeedsReq) obj;
        // Two messages are equal only when every declared field and the unknown-field bytes all
        // match.
        if (!(unknownFields().equals(dayGetMyfeedsReq.unknownFields()) && Internal.equals(this.BooID, dayGetMyfeedsReq.BooID) && Internal.equals(this.CreateDate, dayGetMyfeedsReq.CreateDate) && Internal.equals(this.PubID, dayGetMyfeedsReq.PubID) && Internal.equals(this.Num,dayGetMyfeedsReq.Num))) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int i = this.hashCode;
        // 0 doubles as the "not yet computed" marker, so a message whose hash really is 0
        // recomputes it on every call; any other result is reused.
        if (i != 0) {
            return i;
        }
        // Folds the fields in declaration order with multiplier 37, a null field contributing 0:
        // ((((U*37+B)*37+C)*37+P)*37+N), where U is the unknown-fields hash. With only Num=4 set
        // and the rest null, the final step adds 4.
        i = (((((((((unknownFields().hashCode() * 37) + (this.BooID != null ? this.BooID.hashCode() : 0)) * 37)
                + (this.CreateDate != null ? this.CreateDate.hashCode() : 0)) * 37)
                + (this.PubID != null ? this.PubID.hashCode() : 0)) * 37) + (this.Num != null ? this.Num.hashCode() : 0)));
        this.hashCode = i;
        return i;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.BooID != null) {
            stringBuilder.append(", BooID=").append(this.BooID);
        }
        if (this.CreateDate != null) {
            stringBuilder.append(", CreateDate=").append(this.CreateDate);
        }
        if (this.PubID != null) {
            stringBuilder.append(", PubID=").append(this.PubID);
        }
        if (this.Num != null) {
            stringBuilder.append(", Num=").append(this.Num);
        }
        // Each present field appended a leading ", ", and replace(0, 2, ...) swaps the first one
        // for the class prefix. With only Num=3, the buffer ", Num=3" becomes
        // "DayGetMyfeedsReq{Num=3}". With nothing set, the empty buffer becomes
        // "DayGetMyfeedsReq{}".
        return stringBuilder.replace(0, 2, "DayGetMyfeedsReq{").append('}').toString();
    }

    /**
     * Mutable staging area: setters return this for chaining, nothing is validated, and any field
     * may be left null.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<DayGetMyfeedsReq,
            Builder> {
        public String BooID;
        public Integer CreateDate;
        public String PubID;
        public Integer Num;

        public Builder BooID(String str) {
            this.BooID = str;
            return this;
        }

        public Builder CreateDate(Integer num) {
            this.CreateDate = num;
            return this;
        }

        public Builder PubID(String str) {
            this.PubID = str;
            return this;
        }
        public Builder Num(Integer num) {

            this.Num = num;
            return this;
        }

        /**
         * Attaches the unknown fields gathered through addUnknownField or addUnknownFields to the
         * new message.
         */
        public DayGetMyfeedsReq build() {
            return new DayGetMyfeedsReq(this.BooID, this.CreateDate, this.PubID, this.Num, super
                    .buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_DayGetMyfeedsReq extends ProtoAdapter<DayGetMyfeedsReq> {
        public ProtoAdapter_DayGetMyfeedsReq() {
            // LENGTH_DELIMITED is the wire type under which this message is written when nested
            // inside another.
            super(FieldEncoding.LENGTH_DELIMITED, DayGetMyfeedsReq.class);
        }

        public int encodedSize(DayGetMyfeedsReq dayGetMyfeedsReq) {
            // Must count exactly the bytes encode writes, tag by tag, plus the raw unknown-field
            // bytes, so any field added to encode needs a matching term here.
            return (((ProtoAdapter.STRING.encodedSizeWithTag(1, dayGetMyfeedsReq.BooID) +
                    ProtoAdapter.UINT32.encodedSizeWithTag(2, dayGetMyfeedsReq.CreateDate)) +
            ProtoAdapter.STRING.encodedSizeWithTag(3, dayGetMyfeedsReq.PubID))+ProtoAdapter.UINT32.encodedSizeWithTag(4, dayGetMyfeedsReq.Num))+ dayGetMyfeedsReq
                    .unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, DayGetMyfeedsReq dayGetMyfeedsReq) throws
                IOException {
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, dayGetMyfeedsReq.BooID);
            ProtoAdapter.UINT32.encodeWithTag(protoWriter, 2, dayGetMyfeedsReq.CreateDate);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, dayGetMyfeedsReq.PubID);
            ProtoAdapter.UINT32.encodeWithTag(protoWriter, 4, dayGetMyfeedsReq.Num);
            // Unknown fields are written last, as the raw bytes they were read as.
            protoWriter.writeBytes(dayGetMyfeedsReq.unknownFields());
        }

        public DayGetMyfeedsReq decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 marks the end of this message's fields and ends the loop.
                if (nextTag == -1) {
                    break;
                }
                switch (nextTag) {
                    // Fields may arrive in any order; if a tag is seen twice, the setter
                    // overwrites the earlier value.
                    case 1:
                        builder.BooID(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 2:
                        builder.CreateDate(ProtoAdapter.UINT32.decode(protoReader));
                        break;
                    case 3:
                        builder.PubID(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 4:
                        builder.Num(ProtoAdapter.UINT32.decode(protoReader));
                        break;
                    default:
                        // Unrecognised tags are decoded with the raw adapter for their wire type
                        // and kept, so re-encoding reproduces them.
                        FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode
                                (protoReader));
                        break;
                }
            }
            // Closes the scope opened by beginMessage, using the token it returned.
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        public DayGetMyfeedsReq redact(DayGetMyfeedsReq dayGetMyfeedsReq) {
            Builder newBuilder = dayGetMyfeedsReq.newBuilder();
            // Only unknown fields are dropped; all four declared fields are copied through
            // unchanged.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
