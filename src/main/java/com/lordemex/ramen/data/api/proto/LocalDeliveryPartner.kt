/*
 * Holds one delivery partner record as an immutable protobuf message and converts it to and from
 * the wire format through the jp.co.panpanini runtime. Values come in through the Builder, whose
 * setters turn null into each field's default, or through the companion's key-by-key decoder. Both
 * routes end in Builder.build, which calls the private constructor; only the no-argument
 * constructor builds a message directly. copy, with and the + merge all start from newBuilder, so
 * no method shown changes a message in place. Encoding and sizing skip fields equal to their
 * defaults, walk the fields in the same order and count one key per list element, so the two must
 * be changed together.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Each public property returns its private backing field of the same name plus underscore. The
 * encoder, the sizer, equals and hashCode read the backing fields, while newBuilder and the merge
 * read the getters; since each getter only returns its field, both see the same value.
 */
class LocalDeliveryPartner : Message<LocalDeliveryPartner>, Serializable {
    
        /**
         * Field 3, an int32 written under key 24 and left out when 0.
         */
        val defaultPrice: Int
        get() {
                return defaultPrice_
        }

    
        /**
         * Field 5, a string written under key 42 and left out when empty.
         */
        val deliveryETA: String
        get() {
                return deliveryETA_
        }

    
        /**
         * Field 1, an int32 written under key 8 and left out when 0.
         */
        val id: Int
        get() {
                return id_
        }

    
        /**
         * Field 4, an int32 written under key 32 and left out when 0.
         */
        val maximumWeight: Int
        get() {
                return maximumWeight_
        }

    
        /**
         * Field 2, a string written under key 18 and left out when empty.
         */
        val name: String
        get() {
                return name_
        }

    
        /**
         * Field 7, a repeated string; each element gets its own key 58, and an empty list writes
         * nothing. No field 6 is handled here, so one arriving on the wire lands in unknownFields.
         */
        val shippingGuidelines: List<String>
        get() {
                return shippingGuidelines_
        }

    
        /**
         * Field 8, a repeated enum, written unpacked with one key 64 per element, though decoding
         * also accepts the packed key 66.
         */
        val supportedReceiveTypes: List<LocalReceiveType>
        get() {
                return supportedReceiveTypes_
        }

    
        /**
         * Field 9, a nested PartnerTos under key 74. It is never null, because both constructors
         * and the builder fall back to a PartnerTos instance.
         */
        val tos: PartnerTos
        get() {
                return tos_
        }

    
        /**
         * Wire fields this class does not recognize, as the Unmarshaller collected them; they are
         * written back out when the message is encoded again.
         */
        val unknownFields: Map<Int, UnknownField>
        get() {
                return unknownFields_
        }

    
    private val defaultPrice_: Int

    private val deliveryETA_: String

    private val id_: Int

    private val maximumWeight_: Int

    private val name_: String

    private val shippingGuidelines_: List<String>

    private val supportedReceiveTypes_: List<LocalReceiveType>

    private val tos_: PartnerTos

    private val unknownFields_: Map<Int, UnknownField>

    /**
     * Only Builder.build calls this, and it passes arguments by name, so the parameter order here
     * does not need to match the builder or the assignments.
     */
    private constructor(id: Int,  
                        name: String,  
                        defaultPrice: Int,  
                        maximumWeight: Int,  
                        deliveryETA: String,  
                        shippingGuidelines: List<String>,  
                        supportedReceiveTypes: List<LocalReceiveType>,  
                        tos: PartnerTos,  
                        unknownFields: Map<Int, UnknownField>) {
        this.defaultPrice_ = defaultPrice
        this.deliveryETA_ = deliveryETA
        this.id_ = id
        this.maximumWeight_ = maximumWeight
        this.name_ = name
        this.shippingGuidelines_ = shippingGuidelines
        this.supportedReceiveTypes_ = supportedReceiveTypes
        this.tos_ = tos
        this.unknownFields_ = unknownFields
    }

    /**
     * Builds the all-default message. tos gets a fresh PartnerTos rather than the shared
     * DEFAULT_TOS, so whether encoding skips it depends on PartnerTos equality, not identity.
     */
    constructor() {
        this.defaultPrice_ = DEFAULT_DEFAULT_PRICE
        this.deliveryETA_ = DEFAULT_DELIVERY_E_T_A
        this.id_ = DEFAULT_ID
        this.maximumWeight_ = DEFAULT_MAXIMUM_WEIGHT
        this.name_ = DEFAULT_NAME
        this.shippingGuidelines_ = DEFAULT_SHIPPING_GUIDELINES
        this.supportedReceiveTypes_ = DEFAULT_SUPPORTED_RECEIVE_TYPES
        this.tos_ = PartnerTos()
        this.unknownFields_ = emptyMap()
    }

    /**
     * The builder is seeded with this message's values, the block overrides some of them, and
     * build returns a new message, leaving this one as it was.
     */
    fun copy(block: LocalDeliveryPartner.Builder.() -> Unit): LocalDeliveryPartner {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * Compares all nine backing fields, unknown fields included, so two messages that differ only
     * in an unrecognized field are not equal. Lists use their own equals, so element order
     * matters.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is LocalDeliveryPartner) return false

        if (id_ != other.id_) return false
        if (name_ != other.name_) return false
        if (defaultPrice_ != other.defaultPrice_) return false
        if (maximumWeight_ != other.maximumWeight_) return false
        if (deliveryETA_ != other.deliveryETA_) return false
        if (shippingGuidelines_ != other.shippingGuidelines_) return false
        if (supportedReceiveTypes_ != other.supportedReceiveTypes_) return false
        if (tos_ != other.tos_) return false
        if (unknownFields_ != other.unknownFields_) return false

        
        return true
    }

    /**
     * protoSizeImpl recomputes this on every read; nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl(this)


    /**
     * Folds the same nine fields as equals, in the same order, with the multiply-by-31 step, so
     * equal messages get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = id_.hashCode()
        result = 31 * result + name_.hashCode()
        result = 31 * result + defaultPrice_.hashCode()
        result = 31 * result + maximumWeight_.hashCode()
        result = 31 * result + deliveryETA_.hashCode()
        result = 31 * result + shippingGuidelines_.hashCode()
        result = 31 * result + supportedReceiveTypes_.hashCode()
        result = 31 * result + tos_.hashCode()
        result = 31 * result + unknownFields_.hashCode()
        return result
    }

    /**
     * Copies every current value, unknown fields included, so copy and the merge keep any field
     * their block does not touch.
     */
    fun newBuilder(): Builder {
        return Builder()
            .id(id)
            .name(name)
            .defaultPrice(defaultPrice)
            .maximumWeight(maximumWeight)
            .deliveryETA(deliveryETA)
            .shippingGuidelines(shippingGuidelines)
            .supportedReceiveTypes(supportedReceiveTypes)
            .tos(tos)
            .unknownFields(unknownFields)
    }

    
    override fun protoMarshal(): ByteArray {
        return super.protoMarshal()
    }

    override operator fun plus(other: LocalDeliveryPartner?): LocalDeliveryPartner {
        
        return protoMergeImpl(this, other)
    }

    override fun protoMarshal(marshaller: Marshaller) {
        
        protoMarshalImpl(this, marshaller)
    }

    override fun protoUnmarshal(inputStream: InputStream): LocalDeliveryPartner {
        
        return super.protoUnmarshal(inputStream)
    }

    
    override fun protoUnmarshal(arr: ByteArray): LocalDeliveryPartner {
        return super.protoUnmarshal(arr)
    }

    /**
     * Ignores this instance and decodes a fresh message through the companion, so calling it on a
     * populated message does not merge into it.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalDeliveryPartner {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    /**
     * The DEFAULT_ constants decide which values the encoder and the sizer skip, and what the
     * builder's setters store in place of null.
     */
    companion object : Message.Companion<LocalDeliveryPartner> {
        
        @JvmField
        val DEFAULT_ID: Int = 0

        @JvmField
        val DEFAULT_NAME: String = ""

        @JvmField
        val DEFAULT_DEFAULT_PRICE: Int = 0

        @JvmField
        val DEFAULT_MAXIMUM_WEIGHT: Int = 0

        @JvmField
        val DEFAULT_DELIVERY_E_T_A: String = ""

        @JvmField
        val DEFAULT_SHIPPING_GUIDELINES: List<String> = emptyList()

        @JvmField
        val DEFAULT_SUPPORTED_RECEIVE_TYPES: List<LocalReceiveType> = emptyList()

        /**
         * The shared tos default, used by the builder and by the skip checks in the encoder and
         * the sizer; the no-argument constructor and the decoder create their own PartnerTos
         * instead.
         */
        @JvmField
        val DEFAULT_TOS: PartnerTos = PartnerTos()

        /**
         * Starts from the all-default message, so with { id = 5 } gives a message whose only
         * non-default field is id.
         */
        fun with(block: Builder.() -> Unit): LocalDeliveryPartner {
            return LocalDeliveryPartner().copy(block)
        }

        override fun protoUnmarshal(arr: ByteArray): LocalDeliveryPartner {
            return super.protoUnmarshal(arr)
        }

        /**
         * Reads keys until a zero key ends the loop. Each key is the field number shifted left
         * three bits, or-ed with the wire type; for name, 2 shl 3 or 2 gives 18. Fields missing
         * from the input keep their defaults, and a later scalar or string occurrence overwrites
         * an earlier one.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalDeliveryPartner {
            var _id = DEFAULT_ID
            var _name = DEFAULT_NAME
            var _defaultPrice = DEFAULT_DEFAULT_PRICE
            var _maximumWeight = DEFAULT_MAXIMUM_WEIGHT
            var _deliveryETA = DEFAULT_DELIVERY_E_T_A
            var _shippingGuidelines = DEFAULT_SHIPPING_GUIDELINES
            var _supportedReceiveTypes = DEFAULT_SUPPORTED_RECEIVE_TYPES
            var _tos = PartnerTos()

            while (true) {
                val tag = protoUnmarshal.readTag()
                if (tag == 0) break

                when (tag) {
                    8 -> {
                        _id = protoUnmarshal.readInt32()
                    }
                    18 -> {
                        _name = protoUnmarshal.readString()
                    }
                    24 -> {
                        _defaultPrice = protoUnmarshal.readInt32()
                    }
                    32 -> {
                        _maximumWeight = protoUnmarshal.readInt32()
                    }
                    42 -> {
                        _deliveryETA = protoUnmarshal.readString()
                    }
                    58 -> {
                        // Key 58 is field 7 with wire type 2. The list read so far is passed in,
                        // and the returned list replaces it.
                        _shippingGuidelines = protoUnmarshal.readRepeated(_shippingGuidelines,
                            true, protoUnmarshal::readString)
                    }
                    // field 8 may arrive unpacked (64) or packed (66)
                    64, 66 -> {
                        // Both key forms reach the same readRepeatedEnum call, which is given the
                        // list read so far and LocalReceiveType's companion; the result replaces
                        // the list.
                        _supportedReceiveTypes = protoUnmarshal.readRepeatedEnum(_supportedReceiveTypes,
                            LocalReceiveType)
                    }
                    74 -> {
                        // A second key 74 replaces the earlier tos instead of merging with it,
                        // because the result is simply assigned.
                        _tos = protoUnmarshal.readMessage(PartnerTos)
                    }
                    else -> {
                        // Every other key, field 6 included, goes to the unmarshaller. Its
                        // unknownFields() are attached to the message below, read only after the
                        // loop has seen every field.
                        protoUnmarshal.unknownField()
                    }
                }
            }
            return LocalDeliveryPartner.Builder()
                .id(_id)
                .name(_name)
                .defaultPrice(_defaultPrice)
                .maximumWeight(_maximumWeight)
                .deliveryETA(_deliveryETA)
                .shippingGuidelines(_shippingGuidelines)
                .supportedReceiveTypes(_supportedReceiveTypes)
                .tos(_tos)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }

        @JvmStatic
        fun decode(arr: ByteArray): LocalDeliveryPartner {
            return Companion.protoUnmarshal(arr)
        }
    }

    /**
     * A mutable staging area for one message. Each field is a public var that copy and with blocks
     * can assign directly, and each has a chained setter that maps null to the default; only
     * unknownFields accepts no null.
     */
    class Builder {
        var defaultPrice: Int = DEFAULT_DEFAULT_PRICE

        fun defaultPrice(defaultPrice: Int?): Builder {
            // For example, defaultPrice(null) stores 0, the default, instead of failing.
            this.defaultPrice = defaultPrice ?: DEFAULT_DEFAULT_PRICE
            return this
        }

        var deliveryETA: String = DEFAULT_DELIVERY_E_T_A

        fun deliveryETA(deliveryETA: String?): Builder {
            this.deliveryETA = deliveryETA ?: DEFAULT_DELIVERY_E_T_A
            return this
        }

        var id: Int = DEFAULT_ID

        fun id(id: Int?): Builder {
            this.id = id ?: DEFAULT_ID
            return this
        }

        var maximumWeight: Int = DEFAULT_MAXIMUM_WEIGHT

        fun maximumWeight(maximumWeight: Int?): Builder {
            this.maximumWeight = maximumWeight ?: DEFAULT_MAXIMUM_WEIGHT
            return this
        }

        var name: String = DEFAULT_NAME

        fun name(name: String?): Builder {
            this.name = name ?: DEFAULT_NAME
            return this
        }

        var shippingGuidelines: List<String> = DEFAULT_SHIPPING_GUIDELINES

        fun shippingGuidelines(shippingGuidelines: List<String>?): Builder {
            this.shippingGuidelines = shippingGuidelines ?: DEFAULT_SHIPPING_GUIDELINES
            return this
        }

        var supportedReceiveTypes: List<LocalReceiveType> = DEFAULT_SUPPORTED_RECEIVE_TYPES

        fun supportedReceiveTypes(supportedReceiveTypes: List<LocalReceiveType>?): Builder {
            this.supportedReceiveTypes = supportedReceiveTypes ?: DEFAULT_SUPPORTED_RECEIVE_TYPES
            return this
        }

        var tos: PartnerTos = DEFAULT_TOS

        fun tos(tos: PartnerTos?): Builder {
            this.tos = tos ?: DEFAULT_TOS
            return this
        }

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Reads the current vars each time it is called, so a builder can be changed and built
         * again; the lists are passed along as they are.
         */
        fun build(): LocalDeliveryPartner = LocalDeliveryPartner(
            defaultPrice = defaultPrice,
            deliveryETA = deliveryETA,
            id = id,
            maximumWeight = maximumWeight,
            name = name,
            shippingGuidelines = shippingGuidelines,
            supportedReceiveTypes = supportedReceiveTypes,
            tos = tos,
            unknownFields = unknownFields
)
    } 

    
    /**
     * Writes fields in field-number order, each as a key from writeTag followed by its value, and
     * skips any equal to its default; unknown fields go last. For id = 5 it writes key 8 and then
     * varint 5, two bytes in all; for id = 0 it writes nothing.
     */
    fun protoMarshalImpl(value: LocalDeliveryPartner, protoMarshal: Marshaller) {
            if (value.id_ != DEFAULT_ID) {
                        protoMarshal.writeTag(8).writeInt32(value.id_)
                    }
            if (value.name_ != DEFAULT_NAME) {
                        protoMarshal.writeTag(18).writeString(value.name_)
                    }
            if (value.defaultPrice_ != DEFAULT_DEFAULT_PRICE) {
                        protoMarshal.writeTag(24).writeInt32(value.defaultPrice_)
                    }
            if (value.maximumWeight_ != DEFAULT_MAXIMUM_WEIGHT) {
                        protoMarshal.writeTag(32).writeInt32(value.maximumWeight_)
                    }
            if (value.deliveryETA_ != DEFAULT_DELIVERY_E_T_A) {
                        protoMarshal.writeTag(42).writeString(value.deliveryETA_)
                    }
            // One key 58 and one string per element, so three guidelines write three keys.
            if (value.shippingGuidelines_.isNotEmpty()) {
                        value.shippingGuidelines_.forEach {
                                protoMarshal.writeTag(58).writeString(it)
                            }
                    }
            // Enums are always written unpacked under key 64, never packed under 66; protoSizeImpl
            // counts them the same way.
            if (value.supportedReceiveTypes_.isNotEmpty()) {
                        value.supportedReceiveTypes_.forEach {
                                protoMarshal.writeTag(64).writeEnum(it)
                            }
                    }
            // Left out only when tos equals DEFAULT_TOS by PartnerTos's equals.
            if (value.tos_ != DEFAULT_TOS) {
                        protoMarshal.writeTag(74).writeMessage(value.tos_)
                    }
        if (value.unknownFields_.isNotEmpty()) {
            protoMarshal.writeUnknownFields(value.unknownFields_)
        }
    }

    fun protoMergeImpl(value: LocalDeliveryPartner, other: LocalDeliveryPartner?): LocalDeliveryPartner {
        // Scalar fields come from other because the copy starts from it. Both lists are
        // concatenated with this message's items first, tos is merged recursively, and on
        // duplicate unknown-field keys the entry from other wins. A null other returns this message
        // unchanged.
        return other?.copy {
            // For example, this message's list [a] and other's [b] give [a, b]; the unqualified
            // name on the right is the builder's copy of other's list.
            shippingGuidelines = value.shippingGuidelines.plus(shippingGuidelines)
            supportedReceiveTypes = value.supportedReceiveTypes.plus(supportedReceiveTypes)
            // Uses PartnerTos's own + operator, with this message's tos on the left.
            tos = value.tos + tos
            unknownFields = value.unknownFields + other.unknownFields
        } ?: value
    }

    /**
     * Mirrors protoMarshalImpl check for check, so it returns the number of bytes that function
     * will write. tagSize takes the field number, not the key: field 2 is sized with tagSize(2)
     * even though key 18 is written.
     */
    fun protoSizeImpl(value: LocalDeliveryPartner): Int {
        var protoSize = 0
            if (value.id_ != DEFAULT_ID) {
                    protoSize += Sizer.tagSize(1)
                    protoSize += Sizer.int32Size(value.id_)
                }
            if (value.name_ != DEFAULT_NAME) {
                    protoSize += Sizer.tagSize(2)
                    protoSize += Sizer.stringSize(value.name_)
                }
            if (value.defaultPrice_ != DEFAULT_DEFAULT_PRICE) {
                    protoSize += Sizer.tagSize(3)
                    protoSize += Sizer.int32Size(value.defaultPrice_)
                }
            if (value.maximumWeight_ != DEFAULT_MAXIMUM_WEIGHT) {
                    protoSize += Sizer.tagSize(4)
                    protoSize += Sizer.int32Size(value.maximumWeight_)
                }
            if (value.deliveryETA_ != DEFAULT_DELIVERY_E_T_A) {
                    protoSize += Sizer.tagSize(5)
                    protoSize += Sizer.stringSize(value.deliveryETA_)
                }
            if (value.shippingGuidelines_.isNotEmpty()) {
                    // Counts one key per element, so three guidelines add three tag sizes plus
                    // each string's size.
                    protoSize += Sizer.tagSize(7) * value.shippingGuidelines_.size
                    value.shippingGuidelines_.forEach {
                        protoSize += Sizer.stringSize(it)
                    }
                }
            if (value.supportedReceiveTypes_.isNotEmpty()) {
                    // One key per enum value, matching the unpacked form the encoder writes.
                    protoSize += Sizer.tagSize(8) * value.supportedReceiveTypes_.size
                    value.supportedReceiveTypes_.forEach {
                        protoSize += Sizer.enumSize(it)
                    }
                }
            if (value.tos_ != DEFAULT_TOS) {
                    protoSize += Sizer.tagSize(9)
                    protoSize += Sizer.messageSize(value.tos_)
                }
            if (value.unknownFields_.isNotEmpty()) {
                // Each unknown field reports its own size(), which is added to the running total.
                protoSize = value.unknownFields_.entries.fold(protoSize) { acc, entry ->
                    acc + entry.value.size()
                }
            }
        return protoSize
    }

}
