/*
 * Holds a protobuf response made of one repeated field, a list of DaysLikes entries under tag 1,
 * as an immutable message. ADAPTER decodes by appending one element to the Builder's mutable list
 * for each tag-1 field read, using DaysLikes.ADAPTER. Build then hands that list to the
 * constructor, which stores it through Internal.immutableCopyOf. Unknown tags are kept as bytes,
 * written after the list on encode, and counted in equals and hashCode.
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

public final class DayGetLikesRes extends Message<DayGetLikesRes, DayGetLikesRes.Builder> {
    public static final ProtoAdapter<DayGetLikesRes> ADAPTER = new ProtoAdapter_DayGetLikesRes();
    private static final long serialVersionUID = 0;
    @WireField(
            tag = 1,
            adapter = "com.telmetia.discover.days.protocol.DaysLikes#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<DaysLikes> Likes;

    public DayGetLikesRes(List<DaysLikes> Likes) {
        this(Likes, ByteString.EMPTY);
    }

    public DayGetLikesRes(List<DaysLikes> Likes, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The message holds the list returned by immutableCopyOf, not the builder's list, so
        // adding to a builder after build does not reach a message already built.
        this.Likes = Internal.immutableCopyOf("Likes", Likes);
    }

    public DayGetLikesRes.Builder newBuilder() {
        DayGetLikesRes.Builder builder = new DayGetLikesRes.Builder();
        builder.Likes = Internal.copyOf("Likes", this.Likes);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof DayGetLikesRes)) {
            return false;
        } else {
            DayGetLikesRes o = (DayGetLikesRes)other;
            // List equality is positional, so the same entries in a different order make the two
            // messages unequal.
            return this.unknownFields().equals(o.unknownFields()) && this.Likes.equals(o.Likes);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.Likes.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty list is omitted, which gives "DayGetLikesRes{}". Otherwise the list's own
        // toString follows "Likes=".
        if(!this.Likes.isEmpty()) {
            builder.append(", Likes=").append(this.Likes);
        }

        return builder.replace(0, 2, "DayGetLikesRes{").append('}').toString();
    }

    private static final class ProtoAdapter_DayGetLikesRes extends ProtoAdapter<DayGetLikesRes> {
        public ProtoAdapter_DayGetLikesRes() {
            super(FieldEncoding.LENGTH_DELIMITED, DayGetLikesRes.class);
        }

        public int encodedSize(DayGetLikesRes value) {
            // asRepeated writes every element as its own tag-1 field, so the size is the sum over
            // all elements plus the unknown bytes. An empty list contributes 0.
            return DaysLikes.ADAPTER.asRepeated().encodedSizeWithTag(1, value.Likes) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, DayGetLikesRes value) throws IOException {
            DaysLikes.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.Likes);
            writer.writeBytes(value.unknownFields());
        }

        public DayGetLikesRes decode(ProtoReader reader) throws IOException {
            DayGetLikesRes.Builder builder = new DayGetLikesRes.Builder();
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
                            // Tag-1 fields may come interleaved with other tags, and each one is
                            // appended as it arrives, so the list keeps the order found on the
                            // wire.
                            builder.Likes.add(DaysLikes.ADAPTER.decode(reader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
        }

        public DayGetLikesRes redact(DayGetLikesRes value) {
            DayGetLikesRes.Builder builder = value.newBuilder();
            // Each element in the builder's copied list is replaced by the form DaysLikes.ADAPTER
            // redacts it to, and the unknown fields are then cleared.
            Internal.redactElements(builder.Likes, DaysLikes.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<DayGetLikesRes, DayGetLikesRes.Builder> {
        /**
         * The list starts empty and mutable so decode can add to it directly.
         */
        public List<DaysLikes> Likes = Internal.newMutableList();

        public Builder() {
        }

        public DayGetLikesRes.Builder Likes(List<DaysLikes> Likes) {
            // Null elements are rejected here, but the caller's list is stored as given, and any
            // copy is made only when build calls the constructor.
            Internal.checkElementsNotNull(Likes);
            this.Likes = Likes;
            return this;
        }

        public DayGetLikesRes build() {
            return new DayGetLikesRes(this.Likes, super.buildUnknownFields());
        }
    }
}
