/*
 * Models a protobuf message with seven fields plus any unrecognized fields, and converts it to and
 * from the wire format through the Marshaller and Unmarshaller. Encoding runs from encode through
 * protoMarshal to protoMarshalImpl, which writes only the fields that differ from their defaults.
 * protoSizeImpl must skip exactly the same fields so that the computed size matches the bytes
 * written. Decoding runs the companion's tag loop, which starts every field at its default and
 * overwrites it when that field's tag appears. Instances are immutable: copy and with fill a
 * Builder and build a new message, and plus merges two messages.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * unknownFields holds data under tags the decoder does not recognize, so re-encoding the message
 * writes those bytes back instead of dropping them.
 */
public class CreateSmsRequest(
    val name: String = DEFAULT_NAME,
    val email: String = DEFAULT_EMAIL,
    val password: String = DEFAULT_PASSWORD,
    val ivCert: String = DEFAULT_IV_CERT,
    val gender: Gender = DEFAULT_GENDER,
    val androidSuppliments: AndroidDeviceSupplements = DEFAULT_ANDROID_SUPPLIMENTS,
    val ivCode: String = DEFAULT_IV_CODE,
    val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message<CreateSmsRequest>, Serializable {

    public override fun protoMarshal(): ByteArray {
        return super.protoMarshal()
    }

    public override fun protoMarshal(protoMarshal: Marshaller) {
        protoMarshalImpl(this, protoMarshal)
    }

    public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CreateSmsRequest {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    /**
     * A null other returns this message unchanged; otherwise see protoMergeImpl for which side
     * wins.
     */
    public override operator fun plus(other: CreateSmsRequest?): CreateSmsRequest {
        return protoMergeImpl(this, other)
    }

    public fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * unknownFields take part in the comparison, so two messages with equal known fields but
     * different unrecognized data are not equal; hashCode mixes in the same eight values, which
     * keeps the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is CreateSmsRequest) return false

        return this.name == other.name &&
                this.email == other.email &&
                this.password == other.password &&
                this.ivCert == other.ivCert &&
                this.gender == other.gender &&
                this.androidSuppliments == other.androidSuppliments &&
                this.ivCode == other.ivCode &&
                this.unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var hc = 0

        // Starting from 0, the first step leaves hc equal to name.hashCode(), and each later step
        // multiplies by 31 before adding, so field order matters; Int overflow simply wraps.
        hc = (hc * 31) + name.hashCode()
        hc = (hc * 31) + email.hashCode()
        hc = (hc * 31) + password.hashCode()
        hc = (hc * 31) + ivCert.hashCode()
        hc = (hc * 31) + gender.hashCode()
        hc = (hc * 31) + androidSuppliments.hashCode()
        hc = (hc * 31) + ivCode.hashCode()
        hc = (hc * 31) + unknownFields.hashCode()

        return hc
    }

    public override val protoSize: Int
        get() = protoSizeImpl(this)

    public companion object : Message.Companion<CreateSmsRequest> {
        public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CreateSmsRequest {
            var name: String = DEFAULT_NAME
            var email: String = DEFAULT_EMAIL
            var password: String = DEFAULT_PASSWORD
            var ivCert: String = DEFAULT_IV_CERT
            var gender: Gender = DEFAULT_GENDER
            // The local is nullable to hold whatever readMessage returns, and it falls back to the
            // default when the message is built.
            var androidSuppliments: AndroidDeviceSupplements? = DEFAULT_ANDROID_SUPPLIMENTS
            var ivCode: String = DEFAULT_IV_CODE

            while (true) {
                // Each tag packs the field number and the wire type as number shifted left 3 OR
                // type; for example 10 is 1 shl 3 or 2, meaning field 1, length-delimited.
                when (val tag = protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop; fields that never appeared keep their defaults,
                    // and any skipped data is collected through unknownFields().
                    0 -> return CreateSmsRequest(name, email, password, ivCert, gender, androidSuppliments ?: DEFAULT_ANDROID_SUPPLIMENTS, ivCode, protoUnmarshal.unknownFields())
                    10 -> name = protoUnmarshal.readString()
                    18 -> email = protoUnmarshal.readString()
                    26 -> password = protoUnmarshal.readString()
                    34 -> ivCert = protoUnmarshal.readString()
                    // 40 is 5 shl 3 or 0: field 5 read as a varint enum value.
                    40 -> gender = protoUnmarshal.readEnum(Gender)
                    82 -> androidSuppliments = protoUnmarshal.readMessage(AndroidDeviceSupplements)
                    // 130 is 16 shl 3 or 2, meaning field 16, length-delimited.
                    130 -> ivCode = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        public fun decode(arr: ByteArray): CreateSmsRequest {
            return protoUnmarshal(arr)
        }

        // Starts from an all-default message and applies the block to its builder, for example
        // with { name = "a" } sets only name.
        public fun with(block: Builder.() -> Unit): CreateSmsRequest {
            return CreateSmsRequest().copy(block)
        }

        @JvmField
        public val DEFAULT_NAME: String = ""

        @JvmField
        public val DEFAULT_EMAIL: String = ""

        @JvmField
        public val DEFAULT_PASSWORD: String = ""

        @JvmField
        public val DEFAULT_IV_CERT: String = ""

        @JvmField
        public val DEFAULT_GENDER: Gender = Gender.fromValue(0)

        // An empty nested message is the default, so a nested value that equals it is left out
        // when encoding.
        @JvmField
        public val DEFAULT_ANDROID_SUPPLIMENTS: AndroidDeviceSupplements = AndroidDeviceSupplements()

        @JvmField
        public val DEFAULT_IV_CODE: String = ""

    }

    public fun protoMarshalImpl(message: CreateSmsRequest, protoMarshal: Marshaller) {
        // Fields equal to their default, such as an empty string, are not written; the decoder
        // restores them from the same defaults, so a round trip keeps the values.
        if (message.name != DEFAULT_NAME) protoMarshal.writeTag(10).writeString(message.name)
        if (message.email != DEFAULT_EMAIL) protoMarshal.writeTag(18).writeString(message.email)
        if (message.password != DEFAULT_PASSWORD) protoMarshal.writeTag(26).writeString(message.password)
        if (message.ivCert != DEFAULT_IV_CERT) protoMarshal.writeTag(34).writeString(message.ivCert)
        if (message.gender != DEFAULT_GENDER) protoMarshal.writeTag(40).writeEnum(message.gender)
        if (message.androidSuppliments != DEFAULT_ANDROID_SUPPLIMENTS) protoMarshal.writeTag(82).writeMessage(message.androidSuppliments)
        if (message.ivCode != DEFAULT_IV_CODE) protoMarshal.writeTag(130).writeString(message.ivCode)
        // Unrecognized fields are written after the known ones.
        if (message.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(message.unknownFields)
    }

    public fun protoSizeImpl(message: CreateSmsRequest): Int {
        var protoSize = 0

        // tagSize(1) sizes the tag of field 1, which is written as 10 above; every condition here
        // must match its line in protoMarshalImpl, or protoSize will not agree with the encoded
        // length.
        if (message.name != DEFAULT_NAME) protoSize += (Sizer.tagSize(1) + Sizer.stringSize(message.name))
        if (message.email != DEFAULT_EMAIL) protoSize += (Sizer.tagSize(2) + Sizer.stringSize(message.email))
        if (message.password != DEFAULT_PASSWORD) protoSize += (Sizer.tagSize(3) + Sizer.stringSize(message.password))
        if (message.ivCert != DEFAULT_IV_CERT) protoSize += (Sizer.tagSize(4) + Sizer.stringSize(message.ivCert))
        if (message.gender != DEFAULT_GENDER) protoSize += (Sizer.tagSize(5) + Sizer.enumSize(message.gender))
        if (message.androidSuppliments != DEFAULT_ANDROID_SUPPLIMENTS) protoSize += (Sizer.tagSize(10) + Sizer.messageSize(message.androidSuppliments))
        // Field 16 has tag 130, which takes two bytes as a varint, unlike the one-byte tags of
        // fields 1 through 15.
        if (message.ivCode != DEFAULT_IV_CODE) protoSize += (Sizer.tagSize(16) + Sizer.stringSize(message.ivCode))
        // Each unknown field reports its own encoded size, and these are added to the total.
        protoSize += message.unknownFields.entries.fold(0) {  acc, entry -> acc + entry.value.size() }

        return protoSize
    }

    // The merged result is built from the other message's builder.
    public fun protoMergeImpl(message: CreateSmsRequest, other: CreateSmsRequest?): CreateSmsRequest {
        // If other is null, the elvis returns message as it is.
        return other?.let {
            other.copy {
                // Scalar fields come from other, but the nested message is merged with plus rather
                // than replaced.
                this.androidSuppliments = message.androidSuppliments.plus(other.androidSuppliments)

                // On a duplicate key, the map plus keeps the entry from other.
                this.unknownFields = message.unknownFields + other.unknownFields
            }
        } ?: message
    }

    /**
     * The block changes a builder seeded with this message's values, so any field it leaves alone
     * keeps its current value.
     */
    public fun copy(block: Builder.() -> Unit): CreateSmsRequest {
        return newBuilder().apply(block).build()
    }

    public fun newBuilder(): Builder {
        return Builder(
             this.name,
             this.email,
             this.password,
             this.ivCert,
             this.gender,
             this.androidSuppliments,
             this.ivCode,
             this.unknownFields
        )
    }

    /**
     * Mutable holder of all eight values; build() snapshots them into a new immutable message.
     */
    public class Builder(
        public var name: String,
        public var email: String,
        public var password: String,
        public var ivCert: String,
        public var gender: Gender,
        public var androidSuppliments: AndroidDeviceSupplements,
        public var ivCode: String,
        public var unknownFields: Map<Int, UnknownField>
    ) {
        public constructor() : this(
             DEFAULT_NAME,
             DEFAULT_EMAIL,
             DEFAULT_PASSWORD,
             DEFAULT_IV_CERT,
             DEFAULT_GENDER,
             DEFAULT_ANDROID_SUPPLIMENTS,
             DEFAULT_IV_CODE,
             mapOf()
        )

        /**
         * Passing null resets the field to its default instead of storing null; the setters below
         * follow the same rule.
         */
        public fun name(name: String?): Builder = apply { this.name = name ?: DEFAULT_NAME }

        public fun email(email: String?): Builder = apply { this.email = email ?: DEFAULT_EMAIL }

        public fun password(password: String?): Builder = apply { this.password = password ?: DEFAULT_PASSWORD }

        public fun ivCert(ivCert: String?): Builder = apply { this.ivCert = ivCert ?: DEFAULT_IV_CERT }

        public fun gender(gender: Gender?): Builder = apply { this.gender = gender ?: DEFAULT_GENDER }

        public fun androidSuppliments(androidSuppliments: AndroidDeviceSupplements?): Builder = apply { this.androidSuppliments = androidSuppliments ?: DEFAULT_ANDROID_SUPPLIMENTS }

        public fun ivCode(ivCode: String?): Builder = apply { this.ivCode = ivCode ?: DEFAULT_IV_CODE }

        /**
         * Unlike the other setters, this one takes a non-null map and has no default fallback.
         */
        public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        public fun build(): CreateSmsRequest {
            return CreateSmsRequest(name, email, password, ivCert, gender, androidSuppliments, ivCode, unknownFields)
        }

    }
}
