/*
 * Defines a Wire protobuf message holding one optional boolean at field tag 1, along with its
 * binary adapter and a builder. Decoding runs through the adapter, which fills a Builder tag by
 * tag and then calls build(). Encoding writes field 1 only when it is non-null, then appends any
 * unknown fields kept from decoding, so fields this type does not know survive a round trip. The
 * field is final; only the cached hash code changes after construction.
 */
package com.lordemex.ramen.data.api.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class HasLikedResponse extends Message<HasLikedResponse, HasLikedResponse.Builder> {
    /**
     * Shared codec the superclass uses for serialization; both constructors pass it in, so every
     * instance carries it.
     */
    public static final ProtoAdapter<HasLikedResponse> ADAPTER = new ProtoAdapter_HasLikedResponse();
    private static final long serialVersionUID = 0L;
    /**
     * Neither decode nor build substitutes this value, so an absent field leaves hasLiked null
     * rather than false.
     */
    public static final Boolean DEFAULT_HASLIKED = false;

    /**
     * Null means the field was absent on the wire; tag 1 with the BOOL adapter is what the codec
     * below reads and writes.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean hasLiked;

    public HasLikedResponse(Boolean hasLiked) {
        // Delegates with no unknown fields, as when a message is built in code rather than
        // decoded.
        this(hasLiked, ByteString.EMPTY);
    }

    public HasLikedResponse(Boolean hasLiked, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.hasLiked = hasLiked;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // Copies both the field and the unknown fields, so building straight away gives a message
        // equal to this one.
        builder.hasLiked = this.hasLiked;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof HasLikedResponse)) {
            return false;
        } else {
            HasLikedResponse o = (HasLikedResponse) other;
            // Unknown fields are compared first, so two messages with the same hasLiked but
            // different unknown bytes are unequal; the field comparison then treats two nulls as
            // equal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : Internal.equals(this.hasLiked, o.hasLiked);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        // Zero marks the cache as empty, so a hash that truly computes to zero is recomputed on
        // each call; for hasLiked true the result is the unknown-field hash times 37 plus 1231,
        // for false plus 1237, and for null plus 0.
        if (result == 0) {
            result = this.unknownFields().hashCode() * 37 + (this.hasLiked != null ? this.hasLiked.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.hasLiked != null) {
            builder.append(", hasLiked=").append(this.hasLiked);
        }

        // Each field adds a leading comma, and replace swaps the first two characters for the type
        // name: true gives ", hasLiked=true" and then "HasLikedResponse{hasLiked=true}"; with
        // hasLiked null the builder is empty, replace clamps its end, and the result is
        // "HasLikedResponse{}".
        return builder.replace(0, 2, "HasLikedResponse{").append('}').toString();
    }

    private static final class ProtoAdapter_HasLikedResponse extends ProtoAdapter<HasLikedResponse> {
        ProtoAdapter_HasLikedResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, HasLikedResponse.class);
        }

        public int encodedSize(HasLikedResponse value) {
            // Must match what encode writes: a set value takes one tag byte plus one varint byte,
            // so 2 bytes plus the unknown-field length.
            return (value.hasLiked != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.hasLiked) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, HasLikedResponse value) throws IOException {
            if (value.hasLiked != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.hasLiked);
            }

            // Unknown fields go last as raw bytes, exactly as decode kept them.
            writer.writeBytes(value.unknownFields());
        }

        public HasLikedResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // -1 means the end of this message; endMessage must get the token from
                // beginMessage before the builder is built.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // A repeated tag 1 overwrites the earlier value, so the last one wins.
                        builder.hasLiked(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        // Unrecognized tags are read by their wire encoding and stored, so
                        // re-encoding reproduces them.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public HasLikedResponse redact(HasLikedResponse value) {
            Builder builder = value.newBuilder();
            // Only unknown fields are dropped; hasLiked is kept as is.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<HasLikedResponse, Builder> {
        public Boolean hasLiked;

        public Builder() {
        }

        public Builder hasLiked(Boolean hasLiked) {
            this.hasLiked = hasLiked;
            return this;
        }

        /**
         * Collects the unknown fields added during decode or copied by newBuilder into the new
         * message.
         */
        public HasLikedResponse build() {
            return new HasLikedResponse(this.hasLiked, super.buildUnknownFields());
        }
    }
}
