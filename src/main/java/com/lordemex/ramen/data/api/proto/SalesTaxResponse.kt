/*
 * Holds a protobuf message whose only known field is a map from string keys to SalesTax, which
 * goes on the wire as repeated field 1 (tag 10 is field 1, length-delimited). Decoding reads each
 * map record through SalesTaxesEntry and adds it to the map. Any fields the decoder doesn't
 * recognize are kept in unknownFields and written back out on encode. Outside code can't change an
 * instance: changes go through Builder, via copy, with or newBuilder. plus merges two messages,
 * and the right-hand side wins on duplicate keys.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import java.util.HashMap
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SalesTaxResponse : Message<SalesTaxResponse>, Serializable {

    var salesTaxes: Map<String, SalesTax> = mapOf()
        private set
    /**
     * Raw fields whose tags the decoder didn't recognize, keyed by field number, so they survive a
     * decode and re-encode round trip.
     */
    var unknownFields : Map<Int, UnknownField> = mapOf()
        private set

    companion object : Message.Companion<SalesTaxResponse> {

        @JvmStatic
        fun decode(arr: ByteArray): SalesTaxResponse {
            return protoUnmarshal(arr)
        }

        @JvmField
        val DEFAULT_SALES_TAXES: Map<String, SalesTax> = mapOf()

        /**
         * Starts from an empty instance, so any field the block doesn't set stays at its default.
         */
        fun with(block: Builder.() -> Unit) = SalesTaxResponse().copy(block)

        /**
         * Reads tags until readTag returns 0, which ends the input. Each tag 10 record is one
         * encoded map entry, and every other tag is stored as an unknown field.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SalesTaxResponse {
            var salesTaxes = DEFAULT_SALES_TAXES
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> break
                    // Passes the map built so far and keeps the map readMap returns, so entries
                    // add up across repeated tag 10 records.
                    10 -> salesTaxes = protoUnmarshal.readMap(salesTaxes,
                            SalesTaxResponse.SalesTaxesEntry.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }

            return Builder().salesTaxes(HashMap(salesTaxes))
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
        }

    }

    fun copy(block: Builder.() -> Unit) =
        newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Unknown fields count toward equality, so two responses with the same taxes but different
     * unknown data are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is SalesTaxResponse &&
               this.salesTaxes == other.salesTaxes &&
               this.unknownFields == other.unknownFields
    }

    override val protoSize: Int get() = protoSizeImpl(
        this
    )

    /**
     * Uses the same two maps as equals, which keeps hashCode consistent with it.
     */
    override fun hashCode(): Int = salesTaxes.hashCode() * 31 +
           unknownFields.hashCode()

    /**
     * A null argument returns this unchanged.
     */
    override operator fun plus(response: SalesTaxResponse?): SalesTaxResponse =
            protoMergeImpl(this, response)

    /**
     * The builder starts with the same map references. Its setters replace maps rather than
     * changing them, so this instance is not affected.
     */
    fun newBuilder(): Builder {
        return Builder().salesTaxes(this.salesTaxes)
                .unknownFields(this.unknownFields)
    }

    override fun protoMarshal(marshaller: Marshaller) =
            protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) =
            Companion.protoUnmarshal(protoUnmarshal)

    fun protoMarshalImpl(
        self: SalesTaxResponse,
        protoMarshal: Marshaller
    ) {
        // An empty map writes nothing, so an empty response encodes to zero bytes for this field.
        // Each pair is wrapped in a SalesTaxesEntry and written under tag 10.
        if (self.salesTaxes.isNotEmpty()) protoMarshal.writeMap(10, self.salesTaxes) { key, value ->
            SalesTaxResponse.SalesTaxesEntry.Builder().key(key).value(value).build()
        }
        if (self.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(self.unknownFields)
    }

    // The merged result is built from a copy of other.
    fun protoMergeImpl(
        self: SalesTaxResponse,
        other: SalesTaxResponse?
    ): SalesTaxResponse =
            other?.copy {
            // Map plus lets other's entries replace self's by key, and the SalesTax values
            // themselves are not merged. For example, self {"CA": a, "NY": b} plus other {"CA": c}
            // gives {"CA": c, "NY": b}.
            salesTaxes = self.salesTaxes + other.salesTaxes
            // Keyed by field number, so an unknown field in other replaces one with the same
            // number in self.
            unknownFields = self.unknownFields + other.unknownFields
        } ?: self

    fun protoSizeImpl(
        self: SalesTaxResponse
    ): Int = (if (self.salesTaxes.isNotEmpty()) {
        // Sizer takes the field number 1 here, while protoMarshalImpl writes the full tag 10 for
        // the same field. Both must refer to the same field, or the reported size will not match
        // the encoded bytes.
        Sizer.mapSize(1, self.salesTaxes) { key, value ->
            SalesTaxResponse.SalesTaxesEntry.Builder().key(key).value(value).build()
        }
    } else 0) + self.unknownFields.asIterable().sumBy { it.value.size() }

    class Builder {
        var salesTaxes = DEFAULT_SALES_TAXES
        var unknownFields : Map<Int, UnknownField> =
                mapOf()

        fun salesTaxes(salesTaxes: Map<String, SalesTax>?): Builder {
            // A null argument resets the field to the shared empty default map.
            this.salesTaxes = salesTaxes ?: DEFAULT_SALES_TAXES
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Can assign the private setters because Builder is nested inside the class.
         */
        fun build(): SalesTaxResponse {
            val response = SalesTaxResponse()
            response.salesTaxes = this.salesTaxes
            response.unknownFields = this.unknownFields
            return response
        }
    }

    /**
     * One map pair as it appears on the wire: the key is field 1 (a string, tag 10) and the value
     * is field 2 (a SalesTax message, tag 18). It implements Map.Entry, so it can stand in for a
     * pair when writing the map.
     */
    class SalesTaxesEntry : Message<SalesTaxResponse.SalesTaxesEntry>, Serializable, Map.Entry<String, SalesTax> {

        override var key: String = ""
            private set
        override var value: SalesTax = SalesTax()
            private set
        var unknownFields : Map<Int, UnknownField> = mapOf()
            private set

        companion object : Message.Companion<SalesTaxResponse.SalesTaxesEntry> {

            @JvmStatic
            fun decode(arr: ByteArray): SalesTaxResponse.SalesTaxesEntry {
                return protoUnmarshal(arr)
            }

            @JvmField
            val DEFAULT_KEY: String = ""

            @JvmField
            val DEFAULT_VALUE: SalesTax =
                    SalesTax()

            fun with(block: Builder.() -> Unit) =
                    SalesTaxResponse.SalesTaxesEntry().copy(block)

            override fun protoUnmarshal(protoUnmarshal: Unmarshaller):
                    SalesTaxResponse.SalesTaxesEntry {
                // If no tag 18 arrives, the entry ends up holding an empty SalesTax.
                var value = SalesTax()
                var key = DEFAULT_KEY
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> break
                        10 -> key = protoUnmarshal.readString()
                        // A later tag 18 replaces the value read earlier instead of merging with
                        // it.
                        18 -> value = protoUnmarshal.readMessage(SalesTax.Companion)
                        else -> protoUnmarshal.unknownField()
                    }
                }

                return Builder().key(key).value(value)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
            }

        }

        fun copy(block: Builder.() -> Unit) =
            newBuilder().apply(block).build()

        fun encode(): ByteArray = protoMarshal()

        override fun equals(other: Any?): Boolean {
            return other is SalesTaxResponse.SalesTaxesEntry &&
                   this.key == other.key &&
                    this.value == other.value &&
                    this.unknownFields == other.unknownFields
        }

        override val protoSize: Int get() = protoSizeImpl(
            this
        )

        override fun hashCode(): Int = (key.hashCode() * 31 +
                value.hashCode()) * 31 +
               unknownFields.hashCode()

        override operator fun plus(entry: SalesTaxResponse.SalesTaxesEntry?): SalesTaxResponse.SalesTaxesEntry =
                protoMergeImpl(this, entry)

        fun newBuilder(): Builder {
            return Builder().key(this.key).value(
                            this.value)
                        .unknownFields(this.unknownFields)
        }

        override fun protoMarshal(marshaller: Marshaller) =
                protoMarshalImpl(this, marshaller)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller) =
                Companion.protoUnmarshal(protoUnmarshal)

        fun protoMarshalImpl(
            self: SalesTaxResponse.SalesTaxesEntry,
            protoMarshal: Marshaller
        ) {
            // Fields equal to their defaults are skipped. An empty key writes nothing and decodes
            // back as "", so the round trip still matches.
            if (self.key != DEFAULT_KEY) protoMarshal.writeTag(10).writeString(self.key)
            // Skipping depends on SalesTax equality: a value equal to an empty SalesTax is not
            // written and decodes back as a new SalesTax().
            if (self.value != DEFAULT_VALUE) protoMarshal.writeTag(18).writeMessage(self.value)
            if (self.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(self.unknownFields)
        }

        // The merged result is built from a copy of other.
        fun protoMergeImpl(
            self: SalesTaxResponse.SalesTaxesEntry,
            other: SalesTaxResponse.SalesTaxesEntry?
        ): SalesTaxResponse.SalesTaxesEntry = other?.copy {
            // The key comes from other, because copy starts from other's builder. The values are
            // merged through SalesTax plus, and if that returns null the builder keeps the value
            // it copied from other.
            this.value = (self.value + other.value) ?:
                    this.value
            unknownFields = self.unknownFields + other.unknownFields
        } ?: self

        fun protoSizeImpl(
            self: SalesTaxResponse.SalesTaxesEntry
        ): Int = 0 + (if (self.key != DEFAULT_KEY) {
            Sizer.tagSize(1) + Sizer.stringSize(self.key)
        } else 0) + (if (self.value != DEFAULT_VALUE) {
            Sizer.tagSize(2) + Sizer.messageSize(self.value)
        } else 0) + self.unknownFields.asIterable().sumBy { it.value.size() }

        class Builder {
            var key = DEFAULT_KEY

            var value = DEFAULT_VALUE

            var unknownFields : Map<Int, UnknownField> =
                    mapOf()

            fun key(key: String?): Builder {
                // A null key falls back to the empty default, so build never stores null.
                this.key = key ?: DEFAULT_KEY
                return this
            }

            fun value(value: SalesTax?): Builder {
                // A null value falls back to the shared DEFAULT_VALUE instance.
                this.value = value ?: DEFAULT_VALUE
                return this
            }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
                this.unknownFields = unknownFields
                return this
            }

            fun build(): SalesTaxResponse.SalesTaxesEntry {
                val entry = SalesTaxResponse.SalesTaxesEntry()
                entry.key = this.key
                entry.value = this.value
                entry.unknownFields = this.unknownFields
                return entry
            }
        }
    }
}
