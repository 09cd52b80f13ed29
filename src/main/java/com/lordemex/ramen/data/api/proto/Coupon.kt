/*
 * Holds a coupon record as an immutable protocol buffer message and converts it to and from the
 * wire format through the jp.co.panpanini runtime. Its properties are set only through Builder,
 * whether directly, via copy and with, or while decoding, because every property has a private
 * setter. Encoding walks the fields in field-number order and skips any field equal to its
 * DEFAULT_ constant, and the size calculation skips the same fields so the two agree. Decoding
 * starts every field at its default and overwrites it for each recognised tag. Unrecognised tags
 * go to the unmarshaller, come back as unknownFields, and are written out again on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Equality, hashing and encoding all cover the ten declared fields plus unknownFields, so two
 * coupons decoded from inputs that differ only in unknown fields are not equal.
 */
class Coupon : Message<Coupon>, Serializable {
    var id: Long = DEFAULT_ID
        private set

    var returnValue: Int = DEFAULT_RETURN_VALUE
        private set

    var returnType: Coupon.ReturnType = DEFAULT_RETURN_TYPE
        private set

    var expire: Long = DEFAULT_EXPIRE
        private set

    var discount: String = DEFAULT_DISCOUNT
        private set

    var name: String = DEFAULT_NAME
        private set

    var description: String = DEFAULT_DESCRIPTION
        private set

    var created: Long = DEFAULT_CREATED
        private set

    var appearance: String = DEFAULT_APPEARANCE
        private set

    var default_: Boolean = DEFAULT_DEFAULT_
        private set

    /**
     * Holds fields met during decoding whose tag this class does not recognise, keyed by Int, so
     * that decoding and then encoding again does not drop them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Leaves this instance untouched: newBuilder seeds a fresh builder with the current values,
     * block changes only what it sets, and build returns a new Coupon.
     */
    fun copy(block: Coupon.Builder.() -> Unit): Coupon {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    /**
     * Returns the encoded bytes through the library's protoMarshal(), and decode in the companion
     * reads them back.
     */
    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        return other is Coupon &&
                this.id == other.id &&
                this.returnValue == other.returnValue &&
                this.returnType == other.returnType &&
                this.expire == other.expire &&
                this.discount == other.discount &&
                this.name == other.name &&
                this.description == other.description &&
                this.created == other.created &&
                this.appearance == other.appearance &&
                this.default_ == other.default_ &&
                this.unknownFields == other.unknownFields
    }

    /**
     * Folds each property in with the usual multiply-by-31 step, over the same properties that
     * equals compares, so equal coupons hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + returnValue.hashCode()
        result = 31 * result + returnType.hashCode()
        result = 31 * result + expire.hashCode()
        result = 31 * result + discount.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + created.hashCode()
        result = 31 * result + appearance.hashCode()
        result = 31 * result + default_.hashCode()
        return 31 * result + unknownFields.hashCode()
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override operator fun plus(other: Coupon?): Coupon = protoMergeImpl(other)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Coupon = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Copies every property, unknownFields included, so building without changes gives a coupon
     * equal to this one.
     */
    fun newBuilder(): Coupon.Builder = Coupon.Builder()
            .id(id)
            .returnValue(returnValue)
            .returnType(returnType)
            .expire(expire)
            .discount(discount)
            .name(name)
            .description(description)
            .created(created)
            .appearance(appearance)
            .default_(default_)
            .unknownFields(unknownFields)

    /**
     * Writes each non-default field as its wire tag followed by its value. The tag is the field
     * number shifted left three bits plus the wire type, so field 1 as a varint gives 8, and field
     * 5 as a length-delimited string gives 5*8+2 = 42. A coupon with every field at its default
     * writes nothing apart from any unknown fields, which always go last.
     */
    fun Coupon.protoMarshalImpl(protoMarshal: Marshaller) {
        if (id != DEFAULT_ID) {
            protoMarshal.writeTag(8).writeInt64(id)
        }
        if (returnValue != DEFAULT_RETURN_VALUE) {
            protoMarshal.writeTag(16).writeInt32(returnValue)
        }
        if (returnType != DEFAULT_RETURN_TYPE) {
            protoMarshal.writeTag(24).writeEnum(returnType)
        }
        if (expire != DEFAULT_EXPIRE) {
            protoMarshal.writeTag(32).writeInt64(expire)
        }
        if (discount != DEFAULT_DISCOUNT) {
            protoMarshal.writeTag(42).writeString(discount)
        }
        if (name != DEFAULT_NAME) {
            protoMarshal.writeTag(50).writeString(name)
        }
        if (description != DEFAULT_DESCRIPTION) {
            protoMarshal.writeTag(58).writeString(description)
        }
        if (created != DEFAULT_CREATED) {
            protoMarshal.writeTag(64).writeInt64(created)
        }
        if (appearance != DEFAULT_APPEARANCE) {
            protoMarshal.writeTag(74).writeString(appearance)
        }
        if (default_ != DEFAULT_DEFAULT_) {
            protoMarshal.writeTag(80).writeBool(default_)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Returns this when other is null. Otherwise every known field comes from other, even where
     * other holds a default, and only the unknown fields are combined. Map plus lets other's entry
     * win on a shared key, so if both sides hold key 12 the result keeps other's.
     */
    fun Coupon.protoMergeImpl(other: Coupon?): Coupon = other?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Must skip exactly the fields protoMarshalImpl skips, or the reported size will not match the
     * bytes written. Here tagSize takes the field number, not the full tag. For example, id = 300
     * adds one tag byte plus a two-byte varint, 3 bytes in all.
     */
    fun Coupon.protoSizeImpl(): Int {
        var protoSize = 0
        if (id != DEFAULT_ID) {
            protoSize += Sizer.tagSize(1) + Sizer.int64Size(id)
        }
        if (returnValue != DEFAULT_RETURN_VALUE) {
            protoSize += Sizer.tagSize(2) + Sizer.int32Size(returnValue)
        }
        if (returnType != DEFAULT_RETURN_TYPE) {
            protoSize += Sizer.tagSize(3) + Sizer.enumSize(returnType)
        }
        if (expire != DEFAULT_EXPIRE) {
            protoSize += Sizer.tagSize(4) + Sizer.int64Size(expire)
        }
        if (discount != DEFAULT_DISCOUNT) {
            protoSize += Sizer.tagSize(5) + Sizer.stringSize(discount)
        }
        if (name != DEFAULT_NAME) {
            protoSize += Sizer.tagSize(6) + Sizer.stringSize(name)
        }
        if (description != DEFAULT_DESCRIPTION) {
            protoSize += Sizer.tagSize(7) + Sizer.stringSize(description)
        }
        if (created != DEFAULT_CREATED) {
            protoSize += Sizer.tagSize(8) + Sizer.int64Size(created)
        }
        if (appearance != DEFAULT_APPEARANCE) {
            protoSize += Sizer.tagSize(9) + Sizer.stringSize(appearance)
        }
        if (default_ != DEFAULT_DEFAULT_) {
            protoSize += Sizer.tagSize(10) + Sizer.boolSize(default_)
        }
        // Each unknown field reports its own encoded size, which is added after the known fields;
        // an empty map adds 0.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    companion object : Message.Companion<Coupon> {
        @JvmField
        val DEFAULT_ID: Long = 0L

        @JvmField
        val DEFAULT_RETURN_VALUE: Int = 0

        /**
         * fromValue(0) resolves to NO_RETURN_TYPE, so a coupon of that type never writes tag 24.
         */
        @JvmField
        val DEFAULT_RETURN_TYPE: Coupon.ReturnType = Coupon.ReturnType.fromValue(0)

        @JvmField
        val DEFAULT_EXPIRE: Long = 0L

        @JvmField
        val DEFAULT_DISCOUNT: String = ""

        @JvmField
        val DEFAULT_NAME: String = ""

        @JvmField
        val DEFAULT_DESCRIPTION: String = ""

        @JvmField
        val DEFAULT_CREATED: Long = 0L

        @JvmField
        val DEFAULT_APPEARANCE: String = ""

        @JvmField
        val DEFAULT_DEFAULT_: Boolean = false

        @JvmStatic
        fun decode(arr: ByteArray): Coupon = protoUnmarshal(arr)

        /**
         * Starts from a Coupon holding only defaults, so any field that block does not set stays
         * at its DEFAULT_ value.
         */
        fun with(block: Coupon.Builder.() -> Unit): Coupon = Coupon().copy(block)

        /**
         * A tag seen more than once keeps the last value read, since each case simply overwrites
         * its local variable.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Coupon {
            var id: Long = Coupon.DEFAULT_ID
            var returnValue: Int = Coupon.DEFAULT_RETURN_VALUE
            var returnType: Coupon.ReturnType = Coupon.DEFAULT_RETURN_TYPE
            var expire: Long = Coupon.DEFAULT_EXPIRE
            var discount: String = Coupon.DEFAULT_DISCOUNT
            var name: String = Coupon.DEFAULT_NAME
            var description: String = Coupon.DEFAULT_DESCRIPTION
            var created: Long = Coupon.DEFAULT_CREATED
            var appearance: String = Coupon.DEFAULT_APPEARANCE
            var default_: Boolean = Coupon.DEFAULT_DEFAULT_
            // Tag 0 marks the end of the input.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Takes unknownFields from the unmarshaller only when the end tag arrives,
                    // after the loop has passed every unrecognised tag to unknownField().
                    0 -> return Coupon.Builder()
                            .id(id)
                            .returnValue(returnValue)
                            .returnType(returnType)
                            .expire(expire)
                            .discount(discount)
                            .name(name)
                            .description(description)
                            .created(created)
                            .appearance(appearance)
                            .default_(default_)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    // These cases match the tags written in protoMarshalImpl; for example, 64 is
                    // field 8 (created) as a varint, and 74 is field 9 (appearance) as a string.
                    8 -> id = protoUnmarshal.readInt64()
                    16 -> returnValue = protoUnmarshal.readInt32()
                    24 -> returnType = protoUnmarshal.readEnum(Coupon.ReturnType.Companion)
                    32 -> expire = protoUnmarshal.readInt64()
                    42 -> discount = protoUnmarshal.readString()
                    50 -> name = protoUnmarshal.readString()
                    58 -> description = protoUnmarshal.readString()
                    64 -> created = protoUnmarshal.readInt64()
                    74 -> appearance = protoUnmarshal.readString()
                    80 -> default_ = protoUnmarshal.readBool()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * Mutable staging area for a Coupon. Its starting values equal the companion's DEFAULT_
     * constants, written out as literals.
     */
    class Builder {
        var id: Long = 0

        var returnValue: Int = 0

        var returnType: Coupon.ReturnType = Coupon.ReturnType.fromValue(0)

        var expire: Long = 0

        var discount: String = ""

        var name: String = ""

        var description: String = ""

        var created: Long = 0

        var appearance: String = ""

        var default_: Boolean = false

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Each setter turns a null argument into the field's default and returns the builder so
         * calls can be chained, as newBuilder and protoUnmarshal do.
         */
        fun id(id: Long?): Coupon.Builder {
            this.id = id ?: DEFAULT_ID
            return this
        }

        fun returnValue(returnValue: Int?): Coupon.Builder {
            this.returnValue = returnValue ?: DEFAULT_RETURN_VALUE
            return this
        }

        fun returnType(returnType: Coupon.ReturnType?): Coupon.Builder {
            this.returnType = returnType ?: DEFAULT_RETURN_TYPE
            return this
        }

        fun expire(expire: Long?): Coupon.Builder {
            this.expire = expire ?: DEFAULT_EXPIRE
            return this
        }

        fun discount(discount: String?): Coupon.Builder {
            this.discount = discount ?: DEFAULT_DISCOUNT
            return this
        }

        fun name(name: String?): Coupon.Builder {
            this.name = name ?: DEFAULT_NAME
            return this
        }

        fun description(description: String?): Coupon.Builder {
            this.description = description ?: DEFAULT_DESCRIPTION
            return this
        }

        fun created(created: Long?): Coupon.Builder {
            this.created = created ?: DEFAULT_CREATED
            return this
        }

        fun appearance(appearance: String?): Coupon.Builder {
            this.appearance = appearance ?: DEFAULT_APPEARANCE
            return this
        }

        fun default_(default_: Boolean?): Coupon.Builder {
            this.default_ = default_ ?: DEFAULT_DEFAULT_
            return this
        }

        /**
         * Stores the given map reference itself; no copy is made here.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Coupon.Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Can use Coupon's private setters because Builder is nested inside Coupon. Each call
         * yields a new instance, so one builder can produce several coupons.
         */
        fun build(): Coupon {
            val coupon = Coupon()
            coupon.id = id
            coupon.returnValue = returnValue
            coupon.returnType = returnType
            coupon.expire = expire
            coupon.discount = discount
            coupon.name = name
            coupon.description = description
            coupon.created = created
            coupon.appearance = appearance
            coupon.default_ = default_
            coupon.unknownFields = unknownFields
            return coupon
        }
    }

    /**
     * value is the number written on the wire, and toString gives the constant's name, such as
     * CREDIT.
     */
    enum class ReturnType(override val value: Int) : Message.Enum {
        NO_RETURN_TYPE(0),
        CREDIT(1),
        DISCOUNT(2);

        override fun toString() = name

        companion object : Message.Enum.Companion<Coupon.ReturnType> {
            /**
             * Matches names case-sensitively, so any other string, such as "credit", yields
             * NO_RETURN_TYPE rather than failing.
             */
            @JvmStatic
            fun fromName(name: String): Coupon.ReturnType = when (name) {
                "NO_RETURN_TYPE" -> NO_RETURN_TYPE
                "CREDIT" -> CREDIT
                "DISCOUNT" -> DISCOUNT
                else -> NO_RETURN_TYPE
            }

            @JvmStatic
            override fun fromValue(value: Int): Coupon.ReturnType = when (value) {
                0 -> NO_RETURN_TYPE
                1 -> CREDIT
                2 -> DISCOUNT
                else -> NO_RETURN_TYPE
            }
        }
    }
}
