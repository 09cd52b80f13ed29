/*
 * Holds three device identifier strings and any fields it does not recognise, and converts them to
 * and from protobuf bytes through the jp.co.panpanini runtime. Decoding goes through the
 * companion's protoUnmarshal, which gathers values and passes them to with, which fills a Builder.
 * Every instance is finished by Builder.build, because the setters are private. Encoding and
 * sizing walk the same fields in the same order and both skip any field equal to its DEFAULT_
 * value, so protoSizeImpl must change together with protoMarshalImpl.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class AndroidDeviceSupplements : Message<AndroidDeviceSupplements>, Serializable {
    var deviceId: String = DEFAULT_DEVICE_ID
        private set

    var androidId: String = DEFAULT_ANDROID_ID
        private set

    var generatedId: String = DEFAULT_GENERATED_ID
        private set

    /**
     * Holds tags this class does not handle, as returned by the Unmarshaller; protoMarshalImpl
     * writes them back after the known fields, so a decode followed by an encode keeps them.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override fun equals(other: Any?): Boolean =
            other is AndroidDeviceSupplements && deviceId == other.deviceId &&
                    androidId == other.androidId && generatedId == other.generatedId &&
                    unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var hash = deviceId.hashCode()
        hash = hash * 31 + androidId.hashCode()
        hash = hash * 31 + generatedId.hashCode()
        hash = hash * 31 + unknownFields.hashCode()
        return hash
    }

    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    override operator fun plus(other: AndroidDeviceSupplements?): AndroidDeviceSupplements = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AndroidDeviceSupplements =
            AndroidDeviceSupplements.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<AndroidDeviceSupplements> {
        // These are public vars read at each call, so the omit-when-default checks and the
        // Builder's null fallback follow their current value, while protoUnmarshal starts from
        // literal empty strings.
        @JvmField
        var DEFAULT_DEVICE_ID: String = ""
        @JvmField
        var DEFAULT_ANDROID_ID: String = ""
        @JvmField
        var DEFAULT_GENERATED_ID: String = ""

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AndroidDeviceSupplements {
            var deviceId: String = ""
            var androidId: String = ""
            var generatedId: String = ""
            // Loops until readTag yields 0. Tags 10, 18 and 26 are fields 1, 2 and 3 with the
            // length-delimited wire type, for example 18 = (2 shl 3) or 2. A repeated tag
            // overwrites the earlier value, so the last one wins. Any other tag goes to
            // unknownField() and is read back by unknownFields().
            while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    10 -> deviceId = protoUnmarshal.readString()
                    18 -> androidId = protoUnmarshal.readString()
                    26 -> generatedId = protoUnmarshal.readString()
                    // This is the companion's one-argument with below, not the standard library's,
                    // so the result is built through Builder.build.
                    0 -> return with {
                        this.deviceId = deviceId
                        this.androidId = androidId
                        this.generatedId = generatedId
                        this.unknownFields = protoUnmarshal.unknownFields()
                    }
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): AndroidDeviceSupplements = AndroidDeviceSupplements.protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): AndroidDeviceSupplements {
            val builder = AndroidDeviceSupplements().newBuilder()
            builder.block()
            return builder.build()
        }
    }

    /**
     * Writes fields in the order 1, 2, 3 and leaves out any field equal to its default, so an
     * empty string never reaches the wire; unknown fields come last.
     */
    fun AndroidDeviceSupplements.protoMarshalImpl(protoMarshal: Marshaller) {
        if (this.deviceId != AndroidDeviceSupplements.DEFAULT_DEVICE_ID) {
            protoMarshal.writeTag(10).writeString(deviceId)
        }
        if (this.androidId != AndroidDeviceSupplements.DEFAULT_ANDROID_ID) {
            protoMarshal.writeTag(18).writeString(androidId)
        }
        if (this.generatedId != AndroidDeviceSupplements.DEFAULT_GENERATED_ID) {
            protoMarshal.writeTag(26).writeString(generatedId)
        }
        if (this.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(this.unknownFields)
        }
    }

    /**
     * Counts the tag and string size only for fields that protoMarshalImpl writes, using the same
     * field numbers as its tags; with all defaults and no unknown fields the result is 0.
     */
    fun AndroidDeviceSupplements.protoSizeImpl(): Int {
        var protoSize = 0
        if (this.deviceId != AndroidDeviceSupplements.DEFAULT_DEVICE_ID) {
            var size = 0
            size += Sizer.tagSize(1) + Sizer.stringSize(this.deviceId)
            protoSize += size
        }
        if (this.androidId != AndroidDeviceSupplements.DEFAULT_ANDROID_ID) {
            var size = 0
            size += Sizer.tagSize(2) + Sizer.stringSize(this.androidId)
            protoSize += size
        }
        if (this.generatedId != AndroidDeviceSupplements.DEFAULT_GENERATED_ID) {
            var size = 0
            size += Sizer.tagSize(3) + Sizer.stringSize(this.generatedId)
            protoSize += size
        }
        this.unknownFields.forEach { (_, unknownField) -> protoSize += unknownField.size() }
        return protoSize
    }

    /**
     * A null argument returns this. Otherwise the result copies the argument, so all three strings
     * come from it, even where it holds the empty default. Unknown fields are joined with Map
     * plus, which keeps the argument's entry on an equal key. The labelled this is needed because
     * inside copy's block, unknownFields names the Builder's map.
     */
    fun AndroidDeviceSupplements.protoMergeImpl(supplements: AndroidDeviceSupplements?): AndroidDeviceSupplements {
        return this.let {
            supplements?.copy { unknownFields = this@protoMergeImpl.unknownFields + supplements.unknownFields }
                    ?: this
        }
    }

    /**
     * Starts from a Builder loaded with this message's values, so the block sets only what changes
     * and this message is left as it was.
     */
    fun copy(block: Builder.() -> Unit): AndroidDeviceSupplements {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun newBuilder() = Builder()
            .deviceId(deviceId)
            .androidId(androidId)
            .generatedId(generatedId)
            .unknownFields(unknownFields)

    class Builder {
        var deviceId: String = DEFAULT_DEVICE_ID
        var androidId: String = DEFAULT_ANDROID_ID
        var generatedId: String = DEFAULT_GENERATED_ID
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun build(): AndroidDeviceSupplements = AndroidDeviceSupplements().apply {
            this.deviceId = this@Builder.deviceId
            this.androidId = this@Builder.androidId
            this.generatedId = this@Builder.generatedId
            this.unknownFields = this@Builder.unknownFields
        }

        // A null argument falls back to the default, so the builder never holds a null string; the
        // other two string setters behave the same way.
        fun deviceId(deviceId: String?): Builder {
            this.deviceId = deviceId ?: DEFAULT_DEVICE_ID
            return this
        }

        fun androidId(androidId: String?): Builder {
            this.androidId = androidId ?: DEFAULT_ANDROID_ID
            return this
        }

        fun generatedId(generatedId: String?): Builder {
            this.generatedId = generatedId ?: DEFAULT_GENERATED_ID
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }
    }
}
