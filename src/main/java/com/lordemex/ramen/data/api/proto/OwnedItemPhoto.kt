/*
 * Holds one photo record with a single string field, url, and converts it to and from protocol
 * buffer wire bytes. Code outside the class cannot change an instance; values are set only by
 * Builder.build, and copy, with and decoding all go through it. Writing and sizing both skip a url
 * equal to DEFAULT_URL. protoUnmarshal reads tags until it gets 0 and keeps the tags it does not
 * know in unknownFields, so they are written out again on the next encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class OwnedItemPhoto : Message<OwnedItemPhoto>, Serializable {

    /**
     * url: Image URL
     */
    var url: String = ""
        private set

    /**
     * Holds the fields read under tags this class does not handle; equals and hashCode compare
     * them too, so two photos with the same url can still differ.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Starts from newBuilder, so any field the block leaves alone keeps this instance's value; the
     * receiver itself is never changed.
     */
    fun copy(block: Builder.() -> Unit): OwnedItemPhoto {
        return newBuilder().apply(block).build()
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is OwnedItemPhoto) return false
        if (url != other.url) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override val protoSize: Int get() = protoSizeImpl(this)

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder {
        return Builder().url(url).unknownFields(unknownFields)
    }

    fun protoMarshalImpl(base: OwnedItemPhoto, protoMarshal: Marshaller) {
        if (base.url != DEFAULT_URL) {
            // Tag 10 is field 1 with wire type 2, length-delimited (1 shl 3 or 2); it must match
            // the 10 read in protoUnmarshal and the field number 1 passed to Sizer.tagSize.
            protoMarshal.writeTag(10).writeString(base.url)
        }
        if (base.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(base.unknownFields)
        }
    }

    /**
     * The result takes its url from the argument, even when that url is the default. Unknown
     * fields are joined with Map plus, so on a shared key the argument's entry wins; a null
     * argument returns base unchanged.
     */
    fun protoMergeImpl(base: OwnedItemPhoto, photo: OwnedItemPhoto?): OwnedItemPhoto {
        if (photo == null) return base
        return photo.copy {
            unknownFields = base.unknownFields + photo.unknownFields
        }
    }

    fun protoSizeImpl(base: OwnedItemPhoto): Int {
        var protoSize = 0
        if (base.url != DEFAULT_URL) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(base.url)
        }
        base.unknownFields.forEach { protoSize += it.value.size() }
        return protoSize
    }

    override operator fun plus(photo: OwnedItemPhoto?): OwnedItemPhoto {
        return protoMergeImpl(this, photo)
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OwnedItemPhoto = Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<OwnedItemPhoto> {

        @JvmField
        var DEFAULT_URL: String = ""

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): OwnedItemPhoto = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): OwnedItemPhoto {
            return OwnedItemPhoto().copy(block)
        }

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OwnedItemPhoto {
            var url = ""

            loop@ while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> break@loop
                    // Any other nonzero tag goes to unknownField, and the result of
                    // unknownFields() is placed on the built message.
                    10 -> url = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
            return Builder()
                .url(url)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }
    }

    class Builder {

        var url: String = DEFAULT_URL
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): OwnedItemPhoto {
            return OwnedItemPhoto().also {
                it.url = this.url
                it.unknownFields = this.unknownFields
            }
        }

        /**
         * A null url becomes DEFAULT_URL, so a built photo never holds null.
         */
        fun url(url: String?) = this.apply { this.url = url ?: DEFAULT_URL }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = this.apply { this.unknownFields = unknownFields }
    }
}
