/*
 * Holds a protobuf response whose only field is a repeated list of DaysFollow entries under tag 1,
 * as an immutable message. Decoding appends each tag-1 element, read by DaysFollow.ADAPTER, to the
 * Builder's mutable list, and build passes that list through the constructor into an immutable
 * copy. Encoding writes every element as its own tag-1 field followed by the saved unknown bytes,
 * so unrecognised tags survive a round trip. The list and the unknown bytes together decide equals
 * and hashCode.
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

public final class DayGetMyFollowsRes extends Message<DayGetMyFollowsRes, DayGetMyFollowsRes.Builder> {
    public static final ProtoAdapter<DayGetMyFollowsRes> ADAPTER = new ProtoAdapter_DayGetMyFollowsRes();
    private static final long serialVersionUID = 0;
    @WireField(
            tag = 1,
            adapter = "com.telmetia.discover.days.protocol.DaysFollow#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<DaysFollow> Follows;

    public DayGetMyFollowsRes(List<DaysFollow> Follows) {
        this(Follows, ByteString.EMPTY);
    }

    public DayGetMyFollowsRes(List<DaysFollow> Follows, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The message keeps its own immutable list, so later changes to the builder's list or to a
        // list passed in do not reach it.
        this.Follows = Internal.immutableCopyOf("Follows", Follows);
    }

    public DayGetMyFollowsRes.Builder newBuilder() {
        DayGetMyFollowsRes.Builder builder = new DayGetMyFollowsRes.Builder();
        // The builder gets a fresh mutable copy, so adding to it leaves this message's list
        // untouched.
        builder.Follows = Internal.copyOf("Follows", this.Follows);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof DayGetMyFollowsRes)) {
            return false;
        } else {
            DayGetMyFollowsRes o = (DayGetMyFollowsRes)other;
            return this.unknownFields().equals(o.unknownFields()) && this.Follows.equals(o.Follows);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // Caching stops working when the computed value is exactly 0, and then the hash is
            // recomputed on each call. With unknown-bytes hash u and list hash f the result is
            // u*37 + f.
            result = result * 37 + this.Follows.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty list prints as "DayGetMyFollowsRes{}", and otherwise "Follows=" is followed by
        // the list's toString.
        if(!this.Follows.isEmpty()) {
            builder.append(", Follows=").append(this.Follows);
        }

        return builder.replace(0, 2, "DayGetMyFollowsRes{").append('}').toString();
    }

    private static final class ProtoAdapter_DayGetMyFollowsRes extends ProtoAdapter<DayGetMyFollowsRes> {
        public ProtoAdapter_DayGetMyFollowsRes() {
            super(FieldEncoding.LENGTH_DELIMITED, DayGetMyFollowsRes.class);
        }

        public int encodedSize(DayGetMyFollowsRes value) {
            // Must match encode. Every element adds its tag, its length prefix and its own encoded
            // size, and an empty list adds nothing.
            return DaysFollow.ADAPTER.asRepeated().encodedSizeWithTag(1, value.Follows) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, DayGetMyFollowsRes value) throws IOException {
            DaysFollow.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.Follows);
            writer.writeBytes(value.unknownFields());
        }

        public DayGetMyFollowsRes decode(ProtoReader reader) throws IOException {
            DayGetMyFollowsRes.Builder builder = new DayGetMyFollowsRes.Builder();
            long token = reader.beginMessage();

            while (true) {
                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    switch (tag) {
                        case 1:
                            // Each tag-1 field decodes to exactly one element, appended in arrival
                            // order even if other tags come between.
                            builder.Follows.add(DaysFollow.ADAPTER.decode(reader));
                            break;
                        default:
                            // An unrecognised tag is read by its wire type and kept on the builder
                            // so encode can write it back.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
        }

        public DayGetMyFollowsRes redact(DayGetMyFollowsRes value) {
            DayGetMyFollowsRes.Builder builder = value.newBuilder();
            // Each element in the copied list is swapped for its form redacted by
            // DaysFollow.ADAPTER before the unknown fields are cleared.
            Internal.redactElements(builder.Follows, DaysFollow.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<DayGetMyFollowsRes, DayGetMyFollowsRes.Builder> {
        public List<DaysFollow> Follows = Internal.newMutableList();

        public Builder() {
        }

        public DayGetMyFollowsRes.Builder Follows(List<DaysFollow> Follows) {
            // Only null elements are checked here. The list is stored without copying, so the
            // caller should not change it before build copies it.
            Internal.checkElementsNotNull(Follows);
            this.Follows = Follows;
            return this;
        }

        public DayGetMyFollowsRes build() {
            return new DayGetMyFollowsRes(this.Follows, super.buildUnknownFields());
        }
    }
}
