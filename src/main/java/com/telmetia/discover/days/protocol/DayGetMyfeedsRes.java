/*
 * Holds a response made of a repeated list of OnePerson messages at tag 2, as an immutable Wire
 * protobuf message. Decoding appends one OnePerson per tag-2 record to the Builder's list. build()
 * then hands that list to the constructor, which stores a copy. Encoding, size calculation and
 * redaction all pass each element to OnePerson.ADAPTER, so the per-person format lives in that
 * adapter.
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
import java.util.List;

import okio.ByteString;

public final class DayGetMyfeedsRes extends Message<DayGetMyfeedsRes, DayGetMyfeedsRes.Builder> {
    public static final ProtoAdapter<DayGetMyfeedsRes> ADAPTER;
    private static final long serialVersionUID = 0;
    /**
     * Only tag 2 is declared; a tag 1 in the input falls into the unknown-field path in decode.
     */
    @WireField(adapter = "com.telmetia.discover.days.protocol.OnePerson#ADAPTER", label = WireField.Label.REPEATED, tag = 2)
    public final List<OnePerson> Persons;

    public DayGetMyfeedsRes(List<OnePerson> list) {
        this(list, ByteString.EMPTY);
    }

    public DayGetMyfeedsRes(List<OnePerson> list, ByteString byteString) {
        super(ADAPTER, byteString);
        // Because a copy is taken, later changes to the Builder's or caller's list do not alter
        // the built message.
        this.Persons = Internal.immutableCopyOf("Persons", list);
    }

    static {
        ADAPTER = new ProtoAdapter_DayGetMyfeedsRes();
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // Copied again, so edits made on the returned builder leave this message's list untouched.
        builder.Persons = Internal.copyOf("Persons", this.Persons);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DayGetMyfeedsRes)) {
            return false;
        }
        DayGetMyfeedsRes dayGetMyfeedsRes = (DayGetMyfeedsRes) obj;
        // List equality is order-sensitive and relies on OnePerson.equals for each element.
        if (unknownFields().equals(dayGetMyfeedsRes.unknownFields()) && this.Persons.equals
                (dayGetMyfeedsRes.Persons)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        i = (unknownFields().hashCode() * 37) + this.Persons.hashCode();
        this.hashCode = i;
        return i;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // An empty list prints nothing, giving "DayGetMyfeedsRes{}". Otherwise replace(0, 2, ...)
        // swaps the leading ", " for the prefix.
        if (!this.Persons.isEmpty()) {
            stringBuilder.append(", Persons=").append(this.Persons);
        }
        return stringBuilder.replace(0, 2, "DayGetMyfeedsRes{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<DayGetMyfeedsRes,
            Builder> {
        /**
         * Starts empty rather than null, so decode can add to it directly.
         */
        public List<OnePerson> Persons = Internal.newMutableList();

        public Builder Persons(List<OnePerson> list) {
            // Elements are checked before the list is stored. The list itself is held by reference
            // until build() copies it.
            Internal.checkElementsNotNull(list);
            this.Persons = list;
            return this;
        }

        public DayGetMyfeedsRes build() {
            return new DayGetMyfeedsRes(this.Persons, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_DayGetMyfeedsRes extends ProtoAdapter<DayGetMyfeedsRes> {
        public ProtoAdapter_DayGetMyfeedsRes() {
            super(FieldEncoding.LENGTH_DELIMITED, DayGetMyfeedsRes.class);
        }

        public int encodedSize(DayGetMyfeedsRes dayGetMyfeedsRes) {
            // The repeated adapter accounts for every element of the list; the total must match
            // what encode writes for tag 2 plus the unknown bytes.
            return OnePerson.ADAPTER.asRepeated().encodedSizeWithTag(2, dayGetMyfeedsRes.Persons)
                    + dayGetMyfeedsRes.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, DayGetMyfeedsRes dayGetMyfeedsRes) throws
                IOException {
            OnePerson.ADAPTER.asRepeated().encodeWithTag(protoWriter, 2, dayGetMyfeedsRes.Persons);
            protoWriter.writeBytes(dayGetMyfeedsRes.unknownFields());
        }

        public DayGetMyfeedsRes decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    break;
                } else if (nextTag != 2) {
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding
                            .rawProtoAdapter().decode(protoReader));
                } else {
                    // Each tag-2 record appends one person, so wire order becomes list order. This
                    // adds straight to the builder's list rather than going through the Persons
                    // setter.
                    builder.Persons.add(OnePerson.ADAPTER.decode(protoReader));
                }
            }
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        public DayGetMyfeedsRes redact(DayGetMyfeedsRes dayGetMyfeedsRes) {
            Builder newBuilder = dayGetMyfeedsRes.newBuilder();
            // Runs the nested persons through OnePerson.ADAPTER's redaction as well, then drops
            // this message's own unknown fields.
            Internal.redactElements(newBuilder.Persons, OnePerson.ADAPTER);
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
