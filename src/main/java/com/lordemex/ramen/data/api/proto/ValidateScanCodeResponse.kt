/*
 * Holds a protobuf message of seven string fields and one boolean, plus any fields the reader did
 * not recognize, and converts it to and from the wire format through the panpanini Marshaller,
 * Unmarshaller and Sizer. Inbound bytes go through decode to the companion's protoUnmarshal, which
 * reads tags into locals and then fills a Builder whose build assigns the private fields.
 * Outbound, protoMarshalImpl writes only the fields that differ from their defaults, and
 * protoSizeImpl must count exactly those same bytes. Because the setters are private, changes are
 * made by copying through newBuilder, copy, with or plus.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Outside code cannot assign the fields, so a changed message is always a new instance. The
 * no-argument constructor yields a message with every field at its default.
 */
class ValidateScanCodeResponse : Message<ValidateScanCodeResponse>, Serializable {

    /**
     * The DEFAULT_ constants are the starting values both for decoding and for the Builder. They
     * are also the markers that tell the marshaller and the sizer to skip a field.
     */
    companion object : Message.Companion<ValidateScanCodeResponse> {
        @JvmField
        val DEFAULT_CAMS_UNIQUE_I_D = ""

        @JvmField
        val DEFAULT_LORDEMEX_UNIQUE_I_D = ""

        @JvmField
        val DEFAULT_SUCCESS_FLAG = false

        @JvmField
        val DEFAULT_BOX_CATEGORIES = ""

        @JvmField
        val DEFAULT_ITEM_EXPECTED_WEIGHT = ""

        @JvmField
        val DEFAULT_SERVICE_LEVEL = ""

        @JvmField
        val DEFAULT_ITEM_I_D = ""

        @JvmField
        val DEFAULT_ITEM_NAME = ""

        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)
        /**
         * Starts from an all-default message and applies block to its Builder. For example, with {
         * itemID = "A1" } gives a message whose other fields stay at their defaults.
         */
        fun with(block: Builder.() -> Unit) = ValidateScanCodeResponse().copy(block)

        /**
         * Each field starts at its default, so a field absent from the input decodes as empty or
         * false. If a tag repeats, the last value read wins. The locals msg and transactionID feed
         * camsUniqueID and lordemexUniqueID.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ValidateScanCodeResponse {
            var isSuccess: Boolean = DEFAULT_SUCCESS_FLAG
            var msg: String = DEFAULT_CAMS_UNIQUE_I_D
            var transactionID: String = DEFAULT_LORDEMEX_UNIQUE_I_D
            var boxCategories: String = DEFAULT_BOX_CATEGORIES
            var itemExpectedWeight: String = DEFAULT_ITEM_EXPECTED_WEIGHT
            var serviceLevel: String = DEFAULT_SERVICE_LEVEL
            var itemID: String = DEFAULT_ITEM_I_D
            var itemName: String = DEFAULT_ITEM_NAME

            // Tags are (field number << 3) | wire type; 0 marks the end of the input
            while (true) {
                // Worked example: 10 is (1 << 3) | 2, which is field 1 as a length-delimited
                // string, and 24 is (3 << 3) | 0, which is field 3 as a varint bool. These numbers
                // must stay in step with writeTag in protoMarshalImpl and tagSize in
                // protoSizeImpl.
                when (protoUnmarshal.readTag()) {
                    // Unrecognized tags are passed to unknownField() and collected. Attaching them
                    // here lets them survive a later encode.
                    0 -> return Builder()
                            .camsUniqueID(msg)
                            .lordemexUniqueID(transactionID)
                            .successFlag(isSuccess)
                            .boxCategories(boxCategories)
                            .itemExpectedWeight(itemExpectedWeight)
                            .serviceLevel(serviceLevel)
                            .itemID(itemID)
                            .itemName(itemName)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    10 -> msg = protoUnmarshal.readString()
                    18 -> transactionID = protoUnmarshal.readString()
                    24 -> isSuccess = protoUnmarshal.readBool()
                    34 -> boxCategories = protoUnmarshal.readString()
                    42 -> itemExpectedWeight = protoUnmarshal.readString()
                    50 -> serviceLevel = protoUnmarshal.readString()
                    58 -> itemID = protoUnmarshal.readString()
                    66 -> itemName = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * Reads are public, but only code inside this class, such as Builder.build, assigns these
     * fields after construction.
     */
    var camsUniqueID = DEFAULT_CAMS_UNIQUE_I_D
        private set

    var lordemexUniqueID = DEFAULT_LORDEMEX_UNIQUE_I_D
        private set

    var successFlag = DEFAULT_SUCCESS_FLAG
        private set

    var boxCategories = DEFAULT_BOX_CATEGORIES
        private set

    var itemExpectedWeight = DEFAULT_ITEM_EXPECTED_WEIGHT
        private set

    var serviceLevel = DEFAULT_SERVICE_LEVEL
        private set

    var itemID = DEFAULT_ITEM_I_D
        private set

    var itemName = DEFAULT_ITEM_NAME
        private set

    /**
     * Kept so that equality, size and encoding carry unrecognized data through unchanged.
     */
    var unknownFields = mapOf<Int, UnknownField>()
        private set

    /**
     * Unknown fields are compared too. Two messages with the same known values but different
     * unknown data are therefore not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is ValidateScanCodeResponse &&
                camsUniqueID == other.camsUniqueID &&
                lordemexUniqueID == other.lordemexUniqueID &&
                successFlag == other.successFlag &&
                boxCategories == other.boxCategories &&
                itemExpectedWeight == other.itemExpectedWeight &&
                serviceLevel == other.serviceLevel &&
                itemID == other.itemID &&
                itemName == other.itemName &&
                unknownFields == other.unknownFields
    }

    /**
     * Combines the same nine values as equals with the usual multiplier of 31, so equal messages
     * hash alike. A field added to equals must be added here as well.
     */
    override fun hashCode(): Int {
        var result = camsUniqueID.hashCode()
        result = 31 * result + lordemexUniqueID.hashCode()
        result = 31 * result + successFlag.hashCode()
        result = 31 * result + boxCategories.hashCode()
        result = 31 * result + itemExpectedWeight.hashCode()
        result = 31 * result + serviceLevel.hashCode()
        result = 31 * result + itemID.hashCode()
        result = 31 * result + itemName.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Seeds a Builder from this message, lets block change it and returns a new message. The
     * receiver is left as it was.
     */
    fun copy(block: Builder.() -> Unit): ValidateScanCodeResponse {
        return newBuilder().apply(block).build()
    }

    /**
     * Carries every field, unknown ones included, into the Builder, so both copy and merge start
     * from a full snapshot.
     */
    fun newBuilder() = Builder()
            .camsUniqueID(camsUniqueID)
            .lordemexUniqueID(lordemexUniqueID)
            .successFlag(successFlag)
            .boxCategories(boxCategories)
            .itemExpectedWeight(itemExpectedWeight)
            .serviceLevel(serviceLevel)
            .itemID(itemID)
            .itemName(itemName)
            .unknownFields(unknownFields)

    /**
     * Returns what the inherited no-argument protoMarshal produces. This class supplies only the
     * Marshaller overload below.
     */
    fun encode() = protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    /**
     * a + b merges through protoMergeImpl. a + null returns a itself, not a copy.
     */
    override operator fun plus(other: ValidateScanCodeResponse?): ValidateScanCodeResponse {
        return protoMergeImpl(this, other)
    }

    /**
     * Recomputed on every read; nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * Ignores the receiver's values and decodes a fresh message through the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ValidateScanCodeResponse {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    /**
     * Writes fields in ascending field number and skips any that equal their default. So
     * successFlag true writes tag 24 followed by the bool, while false writes nothing for that
     * field.
     */
    fun protoMarshalImpl(msg: ValidateScanCodeResponse, protoMarshal: Marshaller) {
        if (msg.camsUniqueID != DEFAULT_CAMS_UNIQUE_I_D) {
            protoMarshal.writeTag(10).writeString(msg.camsUniqueID)
        }
        if (msg.lordemexUniqueID != DEFAULT_LORDEMEX_UNIQUE_I_D) {
            protoMarshal.writeTag(18).writeString(msg.lordemexUniqueID)
        }
        if (msg.successFlag != DEFAULT_SUCCESS_FLAG) {
            protoMarshal.writeTag(24).writeBool(msg.successFlag)
        }
        if (msg.boxCategories != DEFAULT_BOX_CATEGORIES) {
            protoMarshal.writeTag(34).writeString(msg.boxCategories)
        }
        if (msg.itemExpectedWeight != DEFAULT_ITEM_EXPECTED_WEIGHT) {
            protoMarshal.writeTag(42).writeString(msg.itemExpectedWeight)
        }
        if (msg.serviceLevel != DEFAULT_SERVICE_LEVEL) {
            protoMarshal.writeTag(50).writeString(msg.serviceLevel)
        }
        if (msg.itemID != DEFAULT_ITEM_I_D) {
            protoMarshal.writeTag(58).writeString(msg.itemID)
        }
        if (msg.itemName != DEFAULT_ITEM_NAME) {
            protoMarshal.writeTag(66).writeString(msg.itemName)
        }
        // Unknown fields are written last, after all known ones, in the map's iteration order.
        if (msg.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(msg.unknownFields)
        }
    }

    // The other message's fields win; without one, this message is returned unchanged
    fun protoMergeImpl(self: ValidateScanCodeResponse, msg: ValidateScanCodeResponse?): ValidateScanCodeResponse {
        // Every known field comes from msg, even one msg left at its default. For example,
        // self.itemID "A1" merged with a default msg.itemID yields the default. Unknown maps are
        // joined with Kotlin's map plus, where a key present in both keeps msg's entry.
        return msg?.copy {
            unknownFields = self.unknownFields + msg.unknownFields
        } ?: self
    }

    /**
     * Must skip exactly the fields protoMarshalImpl skips, so the size matches the bytes written.
     * tagSize takes the field number (1 for tag 10), not the full tag. Unknown fields add their
     * own size() values through sumBy.
     */
    fun protoSizeImpl(msg: ValidateScanCodeResponse): Int {
        val size = 0
        return size +
                (if (msg.camsUniqueID != DEFAULT_CAMS_UNIQUE_I_D) (Sizer.tagSize(1) + Sizer.stringSize(msg.camsUniqueID)) else 0) +
                (if (msg.lordemexUniqueID != DEFAULT_LORDEMEX_UNIQUE_I_D) (Sizer.tagSize(2) + Sizer.stringSize(msg.lordemexUniqueID)) else 0) +
                (if (msg.successFlag != DEFAULT_SUCCESS_FLAG) (Sizer.tagSize(3) + Sizer.boolSize(msg.successFlag)) else 0) +
                (if (msg.boxCategories != DEFAULT_BOX_CATEGORIES) (Sizer.tagSize(4) + Sizer.stringSize(msg.boxCategories)) else 0) +
                (if (msg.itemExpectedWeight != DEFAULT_ITEM_EXPECTED_WEIGHT) (Sizer.tagSize(5) + Sizer.stringSize(msg.itemExpectedWeight)) else 0) +
                (if (msg.serviceLevel != DEFAULT_SERVICE_LEVEL) (Sizer.tagSize(6) + Sizer.stringSize(msg.serviceLevel)) else 0) +
                (if (msg.itemID != DEFAULT_ITEM_I_D) (Sizer.tagSize(7) + Sizer.stringSize(msg.itemID)) else 0) +
                (if (msg.itemName != DEFAULT_ITEM_NAME) (Sizer.tagSize(8) + Sizer.stringSize(msg.itemName)) else 0) +
                msg.unknownFields.entries.sumBy { (_, value) -> value.size() }
    }

    /**
     * Properties can be assigned directly inside copy and with blocks. The fluent setters return
     * this so calls can be chained.
     */
    class Builder {
        var camsUniqueID: String = DEFAULT_CAMS_UNIQUE_I_D
        var lordemexUniqueID: String = DEFAULT_LORDEMEX_UNIQUE_I_D
        var successFlag: Boolean = DEFAULT_SUCCESS_FLAG
        var boxCategories: String = DEFAULT_BOX_CATEGORIES
        var itemExpectedWeight: String = DEFAULT_ITEM_EXPECTED_WEIGHT
        var serviceLevel: String = DEFAULT_SERVICE_LEVEL
        var itemID: String = DEFAULT_ITEM_I_D
        var itemName: String = DEFAULT_ITEM_NAME
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Null maps to the default, so passing null resets the field instead of failing. Every
         * String? or Boolean? setter below behaves the same way.
         */
        fun camsUniqueID(camsUniqueID: String?): Builder {
            this.camsUniqueID = camsUniqueID ?: DEFAULT_CAMS_UNIQUE_I_D
            return this
        }

        fun lordemexUniqueID(lordemexUniqueID: String?): Builder {
            this.lordemexUniqueID = lordemexUniqueID ?: DEFAULT_LORDEMEX_UNIQUE_I_D
            return this
        }

        fun successFlag(successFlag: Boolean?): Builder {
            this.successFlag = successFlag ?: DEFAULT_SUCCESS_FLAG
            return this
        }

        fun boxCategories(boxCategories: String?): Builder {
            this.boxCategories = boxCategories ?: DEFAULT_BOX_CATEGORIES
            return this
        }

        fun itemExpectedWeight(itemExpectedWeight: String?): Builder {
            this.itemExpectedWeight = itemExpectedWeight ?: DEFAULT_ITEM_EXPECTED_WEIGHT
            return this
        }

        fun serviceLevel(serviceLevel: String?): Builder {
            this.serviceLevel = serviceLevel ?: DEFAULT_SERVICE_LEVEL
            return this
        }

        fun itemID(itemID: String?): Builder {
            this.itemID = itemID ?: DEFAULT_ITEM_I_D
            return this
        }

        fun itemName(itemName: String?): Builder {
            this.itemName = itemName ?: DEFAULT_ITEM_NAME
            return this
        }

        /**
         * Takes a non-null map; unlike the other setters, it has no fallback to a default.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Each call creates a fresh message, so one Builder can produce several messages.
         * Assigning Builder properties afterwards does not alter messages already built.
         */
        fun build(): ValidateScanCodeResponse {
            val message = ValidateScanCodeResponse()
            message.camsUniqueID = camsUniqueID
            message.lordemexUniqueID = lordemexUniqueID
            message.successFlag = successFlag
            message.boxCategories = boxCategories
            message.itemExpectedWeight = itemExpectedWeight
            message.serviceLevel = serviceLevel
            message.itemID = itemID
            message.itemName = itemName
            message.unknownFields = unknownFields
            return message
        }
    }
}
