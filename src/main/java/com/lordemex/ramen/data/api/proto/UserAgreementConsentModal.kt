/*
 * Models a protobuf message with nine fields (strings, a repeated string, repeated and single
 * nested messages and an enum) plus a nested two-field image message, and converts both between
 * Kotlin objects and the wire format using the panpanini Marshaller, Unmarshaller and Sizer.
 * Setters are private, so values come either from a Builder (reached through newBuilder, copy or
 * with) or from the companion protoUnmarshal, which reads tags until tag 0 and then builds through
 * that same Builder. Encoding writes fields in field-number order and skips any field equal to its
 * companion default. protoSizeImpl applies the same skip rules, so the computed size matches the
 * bytes written. Tags the decoder does not recognise are kept in unknownFields and written back on
 * encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Serializable covers Java serialization only. Protobuf bytes are handled by protoMarshal/encode
 * and the companion decode. Equality and hashing cover every field, including unknownFields.
 */
class UserAgreementConsentModal : Message<UserAgreementConsentModal>, Serializable{

    /**
     * Only build() sets this, through the private setter. A decoded or built instance is not
     * changed after build returns.
     */
    var kinds: List<String> = emptyList()
        get() = field
        private set
    var title: String = ""
        get() = field
        private set
    var message: String = ""
        get() = field
        private set
    var consentButtonText: String = ""
        get() = field
        private set
    var links: List<Link> = emptyList()
        get() = field
        private set
    var messageBody: AttributedString = AttributedString()
        get() = field
        private set
    /**
     * fromValue(0) yields DESIGNTYPE_UNKNOWN, which is the same value as DEFAULT_DESIGN_TYPE. A
     * fresh instance therefore encodes no field 7.
     */
    var designType: DesignType = DesignType.fromValue(0)
        get() = field
        private set
    var refuseButtonText: String = ""
        get() = field
        private set
    var images: List<ModalImage> = emptyList()
        get() = field
        private set

    /**
     * There is no caching: each read walks all fields again through protoSizeImpl. Callers reading
     * it in a loop pay that cost every time.
     */
    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * Keyed by field number. The map is filled by the decoder's else branch and written back
     * unchanged after the known fields.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        get() = field
        private set

    override fun protoMarshal(): ByteArray {
        return super.protoMarshal()
    }

    override fun protoMarshal(protoMarshal: Marshaller) {
        protoMarshalImpl(this,protoMarshal)
    }

    /**
     * Same bytes as protoMarshal(). It is an alias that the companion decode reverses.
     */
    fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * Copies every field, including unknownFields, into a new Builder. Editing the builder leaves
     * this instance unchanged because only references are reassigned.
     */
    fun newBuilder(): Builder {
        return Builder().kinds(this.kinds).title(this.title).message(this.message).consentButtonText(this.consentButtonText).links(this.links).messageBody(this.messageBody).designType(this.designType).refuseButtonText(this.refuseButtonText).images(this.images).unknownFields(this.unknownFields)
    }

    /**
     * Seeds a builder from this instance, lets block overwrite chosen properties, and returns a
     * new instance. For example, copy { title = "x" } keeps every other field as it was.
     */
    fun copy(block: UserAgreementConsentModal.Builder.() -> Unit): UserAgreementConsentModal {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    /**
     * Mutable staging area. Properties start at the companion defaults, so a builder that is never
     * touched builds an all-default message that encodes to zero bytes.
     */
    class Builder {
        var kinds: List<String> = DEFAULT_KINDS
        var title: String = DEFAULT_TITLE
        var message: String = DEFAULT_MESSAGE
        var consentButtonText: String = DEFAULT_CONSENT_BUTTON_TEXT
        var links: List<Link> = DEFAULT_LINKS
        var messageBody: AttributedString = DEFAULT_MESSAGE_BODY
        var designType: DesignType = DEFAULT_DESIGN_TYPE
        var refuseButtonText: String = DEFAULT_REFUSE_BUTTON_TEXT
        var images: List<ModalImage> = DEFAULT_IMAGES
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Passing null restores the default instead of failing. The decoder and newBuilder rely on
         * these chained setters returning the same builder.
         */
        fun kinds(kinds : List<String> ?): UserAgreementConsentModal.Builder {
            this.kinds = if ( kinds  != null) kinds  else DEFAULT_KINDS
            return this
        }

        fun title(title : String ?): UserAgreementConsentModal.Builder {
            this.title = if ( title  != null) title  else DEFAULT_TITLE
            return this
        }

        fun message(message : String ?): UserAgreementConsentModal.Builder {
            this.message = if ( message  != null) message  else DEFAULT_MESSAGE
            return this
        }

        fun consentButtonText(consentButtonText : String ?): UserAgreementConsentModal.Builder {
            this.consentButtonText = if ( consentButtonText  != null) consentButtonText  else DEFAULT_CONSENT_BUTTON_TEXT
            return this
        }

        fun links(links : List<Link> ?): UserAgreementConsentModal.Builder {
            this.links = if ( links  != null) links  else DEFAULT_LINKS
            return this
        }

        fun messageBody(messageBody : AttributedString ?): UserAgreementConsentModal.Builder {
            this.messageBody = if ( messageBody  != null) messageBody  else DEFAULT_MESSAGE_BODY
            return this
        }

        fun designType(designType : DesignType ?): UserAgreementConsentModal.Builder {
            this.designType = if ( designType  != null) designType  else DEFAULT_DESIGN_TYPE
            return this
        }

        fun refuseButtonText(refuseButtonText : String ?): UserAgreementConsentModal.Builder {
            this.refuseButtonText = if ( refuseButtonText  != null) refuseButtonText  else DEFAULT_REFUSE_BUTTON_TEXT
            return this
        }

        fun images(images : List<ModalImage> ?): UserAgreementConsentModal.Builder {
            this.images = if ( images  != null) images  else DEFAULT_IMAGES
            return this
        }

        /**
         * Unlike the other setters this takes a non-null map, so there is no default fallback to
         * reset it.
         */
        fun unknownFields(unknownFields : Map<Int, UnknownField>):UserAgreementConsentModal.Builder{
            this.unknownFields = unknownFields
            return  this
        }

        /**
         * Works only because a nested class may use the outer class's private setters. Fields are
         * copied by reference into a fresh instance.
         */
        fun build(): UserAgreementConsentModal {
            val b = UserAgreementConsentModal()
            b.kinds=this.kinds
            b.title=this.title
            b.message=this.message
            b.consentButtonText=this.consentButtonText
            b.links=this.links
            b.messageBody=this.messageBody
            b.designType=this.designType
            b.refuseButtonText=this.refuseButtonText
            b.images=this.images
            b.unknownFields=this.unknownFields
            return b
        }

    }

    /**
     * Merge operator: a + b delegates to protoMergeImpl, and a + null returns a itself.
     */
    override fun plus(other: UserAgreementConsentModal?): UserAgreementConsentModal{
        return protoMergeImpl(this,other)
    }

    @Throws(IOException::class)
    override fun protoUnmarshal(inputStream: InputStream): UserAgreementConsentModal {
        return super.protoUnmarshal(inputStream)
    }

    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserAgreementConsentModal {
        // Ignores the receiver's field values and decodes a completely new instance through the
        // companion.
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    /**
     * Each constant carries its wire number in value. Marshalling writes that number, and decoding
     * maps a number back through fromValue.
     */
    enum class DesignType (
            override val value: Int
    ): Message.Enum{

        DESIGNTYPE_UNKNOWN(0),
        DESIGNTYPE_TOS_PRIVACY_POLICY(1),
        DESIGNTYPE_SELLER_TIERS(2);


        override fun toString(): String {
            return this.name
        }

        companion object : Message.Enum.Companion<UserAgreementConsentModal.DesignType> {
            /**
             * Any number other than 0, 1 or 2 falls back to DESIGNTYPE_UNKNOWN. A decoded 5
             * therefore equals the default and is dropped when the message is encoded again.
             */
            @JvmStatic
            override fun fromValue(value: Int): UserAgreementConsentModal.DesignType {
                return when(value) {
                    0 -> DESIGNTYPE_UNKNOWN
                    1 -> DESIGNTYPE_TOS_PRIVACY_POLICY
                    2 -> DESIGNTYPE_SELLER_TIERS
                    else -> DESIGNTYPE_UNKNOWN
                }}
                /**
                 * Matches exact constant names only. A lowercase "designtype_seller_tiers" or any
                 * other string gives DESIGNTYPE_UNKNOWN.
                 */
                @JvmStatic
                fun fromName(name: String): UserAgreementConsentModal.DesignType {
                return when(name) {
                    "DESIGNTYPE_UNKNOWN" -> DESIGNTYPE_UNKNOWN
                    "DESIGNTYPE_TOS_PRIVACY_POLICY" -> DESIGNTYPE_TOS_PRIVACY_POLICY
                    "DESIGNTYPE_SELLER_TIERS" -> DESIGNTYPE_SELLER_TIERS
                    else -> DESIGNTYPE_UNKNOWN
                }
            }
        }
    }

    /**
     * Lists and the unknownFields map are compared by content, so two messages decoded from the
     * same bytes are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is UserAgreementConsentModal) return false
        return this.kinds==other.kinds&&
        this.title==other.title&&
        this.message==other.message&&
        this.consentButtonText==other.consentButtonText&&
        this.links==other.links&&
        this.messageBody==other.messageBody&&
        this.designType==other.designType&&
        this.refuseButtonText==other.refuseButtonText&&
        this.images==other.images&&
        this.unknownFields==other.unknownFields
    }

    /**
     * Combines the same ten properties that equals compares, in the same order, multiplying by 31
     * at each step. Equal messages therefore hash equally.
     */
    override fun hashCode(): Int {
        var result = kinds.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + consentButtonText.hashCode()
        result = 31 * result + links.hashCode()
        result = 31 * result + messageBody.hashCode()
        result = 31 * result + designType.hashCode()
        result = 31 * result + refuseButtonText.hashCode()
        result = 31 * result + images.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Each tag is (field number shl 3) or wire type. For example, 10 = 1 shl 3 or 2 (field 1,
     * length-delimited), and 56 = 7 shl 3 or 0 (field 7, varint).
     */
    fun protoMarshalImpl(message: UserAgreementConsentModal, protoMarshal: Marshaller) {
        // Every element gets its own tag 10. Two kinds ["a","b"] produce two separate field-1
        // entries, in list order.
        if (message.kinds.isNotEmpty())
            for(item in message.kinds)
                protoMarshal.writeTag(10).writeString(item)
        // A default value is omitted, so an empty title and a missing title cannot be told apart
        // after a round trip.
        if (message.title != DEFAULT_TITLE)
            protoMarshal.writeTag(18).writeString(message.title)
        if (message.message != DEFAULT_MESSAGE)
            protoMarshal.writeTag(26).writeString(message.message)
        if (message.consentButtonText != DEFAULT_CONSENT_BUTTON_TEXT)
            protoMarshal.writeTag(34).writeString(message.consentButtonText)
        if (message.links.isNotEmpty())
            for(item in message.links)
                protoMarshal.writeTag(42).writeMessage(item)
        // Compared by equality with the shared default instance. The nested message is written
        // only when that comparison says it differs.
        if (message.messageBody != DEFAULT_MESSAGE_BODY)
            protoMarshal.writeTag(50).writeMessage(message.messageBody)
        // Enums use wire type 0, giving tag 56 for field 7. writeEnum receives the constant
        // itself.
        if (message.designType != DEFAULT_DESIGN_TYPE)
            protoMarshal.writeTag(56).writeEnum(message.designType)
        if (message.refuseButtonText != DEFAULT_REFUSE_BUTTON_TEXT)
            protoMarshal.writeTag(66).writeString(message.refuseButtonText)
        if (message.images.isNotEmpty())
            for(item in message.images)
                protoMarshal.writeTag(74).writeMessage(item)
        // Unknown fields go after all known ones, whatever their field numbers.
        if(message.unknownFields.isNotEmpty()){
            protoMarshal.writeUnknownFields(message.unknownFields)
        }
    }

    // Repeated fields are concatenated, nested messages are merged, scalars come from [other]
    fun protoMergeImpl(message: UserAgreementConsentModal ,other: UserAgreementConsentModal?): UserAgreementConsentModal {
        // A null other returns the receiver itself, not a copy.
        if(other==null) return message
        // Because the result starts from other, title, message, button texts and designType come
        // from other even when other holds the default.
        return other.copy {
            // Receiver elements come first. For example, kinds ["a"] merged with ["b"] gives
            // ["a","b"], and links and images follow the same order.
            kinds = message.kinds + other.kinds
            links = message.links + other.links
            // The nested bodies are combined by AttributedString's own plus, receiver first.
            messageBody = message.messageBody.plus(other.messageBody)
            images = message.images + other.images
            // Map plus: for a field number present in both, the entry from other replaces the
            // receiver's.
            unknownFields = message.unknownFields + other.unknownFields
        }
    }

    /**
     * Must stay in step with protoMarshalImpl: the same default checks and the same field numbers.
     * If they diverge, the reported size will not match the encoded bytes.
     */
    fun protoSizeImpl(message: UserAgreementConsentModal):  Int {
        var protoSize = 0
        if (message.kinds.isNotEmpty()) {
            // Each repeated element has its own tag. For example, three kinds cost 3 × tagSize(1)
            // plus the three string sizes.
            protoSize += Sizer.tagSize(1) * message.kinds.size
            for(item in message.kinds)
                protoSize += Sizer.stringSize(item)
        }
        if (message.title != DEFAULT_TITLE)
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(message.title)
        if (message.message != DEFAULT_MESSAGE)
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(message.message)
        if (message.consentButtonText != DEFAULT_CONSENT_BUTTON_TEXT)
            protoSize += Sizer.tagSize(4) + Sizer.stringSize(message.consentButtonText)
        if (message.links.isNotEmpty()) {
            protoSize += Sizer.tagSize(5) * message.links.size
            for(item in message.links)
                protoSize += Sizer.messageSize(item)
        }
        if (message.messageBody != DEFAULT_MESSAGE_BODY)
            protoSize += Sizer.tagSize(6) + Sizer.messageSize(message.messageBody)
        if (message.designType != DEFAULT_DESIGN_TYPE)
            protoSize += Sizer.tagSize(7) + Sizer.enumSize(message.designType)
        if (message.refuseButtonText != DEFAULT_REFUSE_BUTTON_TEXT)
            protoSize += Sizer.tagSize(8) + Sizer.stringSize(message.refuseButtonText)
        if (message.images.isNotEmpty()) {
            protoSize += Sizer.tagSize(9) * message.images.size
            for(item in message.images)
                protoSize += Sizer.messageSize(item)
        }
        // Each unknown field reports its own encoded size, which is added as is.
        if (message.unknownFields.isNotEmpty()) for(entry in message.unknownFields.entries){
            protoSize+=entry.value.size()
        }
        return protoSize
    }

    /**
     * Shared default instances. The Builder, the skip checks in marshal and size, and the
     * decoder's starting values all read these.
     */
    companion object : Message.Companion<UserAgreementConsentModal> {
        @JvmField
        val DEFAULT_KINDS: List<String> = emptyList()
        @JvmField
        val DEFAULT_TITLE: String = ""
        @JvmField
        val DEFAULT_MESSAGE: String = ""
        @JvmField
        val DEFAULT_CONSENT_BUTTON_TEXT: String = ""
        @JvmField
        val DEFAULT_LINKS: List<Link> = emptyList()
        @JvmField
        val DEFAULT_MESSAGE_BODY: AttributedString = AttributedString()
        @JvmField
        val DEFAULT_DESIGN_TYPE: DesignType = DesignType.DESIGNTYPE_UNKNOWN
        @JvmField
        val DEFAULT_REFUSE_BUTTON_TEXT: String = ""
        @JvmField
        val DEFAULT_IMAGES: List<ModalImage> = emptyList()
        /**
         * Starts every field at its default, then overwrites fields as their tags arrive. A field
         * whose tag never appears keeps its default.
         */
        @Throws(IOException::class)
        override fun protoUnmarshal(unmarshaller: Unmarshaller): UserAgreementConsentModal {
            var kinds: List<String> = DEFAULT_KINDS
            var title: String = DEFAULT_TITLE
            var message: String = DEFAULT_MESSAGE
            var consentButtonText: String = DEFAULT_CONSENT_BUTTON_TEXT
            var links: List<Link> = DEFAULT_LINKS
            var messageBody: AttributedString = AttributedString()
            var designType: DesignType = DEFAULT_DESIGN_TYPE
            var refuseButtonText: String = DEFAULT_REFUSE_BUTTON_TEXT
            var images: List<ModalImage> = DEFAULT_IMAGES
            while (true) {
                // For a tag outside the listed cases, unmarshaller.unknownField() stores the field
                // so that unknownFields() can return it when the message ends.
                val proto_tag = unmarshaller.readTag()
                when(proto_tag) {
                    // Tag 0 ends the message. The result is assembled through the same Builder
                    // used elsewhere, so null-to-default handling also applies here.
                    0 -> return Builder().kinds(kinds).title(title).message(message).consentButtonText(consentButtonText).links(links).messageBody(messageBody).designType(designType).refuseButtonText(refuseButtonText).images(images).unknownFields(unmarshaller.unknownFields()).build()
                    // The list read so far is passed in and replaced by the call's result. Each
                    // tag-10 occurrence is processed against the accumulated kinds.
                    10 -> kinds = unmarshaller.readRepeated(kinds, true, unmarshaller::readString)
                    18 -> title = unmarshaller.readString()
                    26 -> message = unmarshaller.readString()
                    34 -> consentButtonText = unmarshaller.readString()
                    42 -> links = unmarshaller.readRepeatedMessage<Link>(links,Link.Companion,true)
                    // Assignment, not merge: if tag 50 appears twice, only the second body is
                    // kept.
                    50 -> messageBody = unmarshaller.readMessage<AttributedString>(AttributedString.Companion)
                    // Decoded through DesignType.Companion.fromValue, so out-of-range numbers
                    // become DESIGNTYPE_UNKNOWN.
                    56 -> designType = unmarshaller.readEnum<DesignType>(DesignType.Companion)
                    66 -> refuseButtonText = unmarshaller.readString()
                    74 -> images = unmarshaller.readRepeatedMessage<ModalImage>(images,ModalImage.Companion,true)
                    else -> unmarshaller.unknownField()
                }
            }
        }

        /**
         * Static entry point for Java callers. It reverses encode().
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decode(byteArray: ByteArray): UserAgreementConsentModal {
            return Companion.protoUnmarshal(byteArray)
        }

        @Throws(IOException::class)
        override fun protoUnmarshal(arr: ByteArray): UserAgreementConsentModal {
            return super.protoUnmarshal(arr)
        }

        /**
         * Builds from an all-default instance. For example, with { title = "t" } yields a message
         * whose only non-default field is title.
         */
        fun with(block: UserAgreementConsentModal.Builder.() -> Unit): UserAgreementConsentModal {
            return UserAgreementConsentModal().copy(block)
        }
    }
    /**
     * Nested message with a string field 1 and an enum field 2. It follows the same builder,
     * default-skip and unknown-field rules as the outer message.
     */
    class ModalImage : Message<UserAgreementConsentModal.ModalImage>, Serializable{

        var imageUrl: String = ""
            get() = field
            private set
        var imageType: ImageType = ImageType.fromValue(0)
            get() = field
            private set
        /**
         * Returns a new image. The receiver keeps its values.
         */
        fun copy(block: UserAgreementConsentModal.ModalImage.Builder.() -> Unit): UserAgreementConsentModal.ModalImage {
            val builder = newBuilder()
            builder.block()
            return builder.build()
        }

        override val protoSize: Int
            get() = protoSizeImpl(this)

        var unknownFields: Map<Int, UnknownField> = emptyMap()
            get() = field
            private set

        override fun protoMarshal(): ByteArray {
            return super.protoMarshal()
        }

        override fun protoMarshal(protoMarshal: Marshaller) {
            protoMarshalImpl(this,protoMarshal)
        }

        fun encode(): ByteArray {
            return protoMarshal()
        }

        /**
         * Carries all three properties, including unknownFields, into the new builder.
         */
        fun newBuilder(): Builder {
            return Builder().imageUrl(this.imageUrl).imageType(this.imageType).unknownFields(this.unknownFields)
        }

        class Builder {
            var imageUrl: String = DEFAULT_IMAGE_URL
            var imageType: ImageType = DEFAULT_IMAGE_TYPE
            var unknownFields: Map<Int, UnknownField> = emptyMap()

            /**
             * Null falls back to DEFAULT_IMAGE_URL rather than failing.
             */
            fun imageUrl(imageUrl : String ?): UserAgreementConsentModal.ModalImage.Builder {
                this.imageUrl = if ( imageUrl  != null) imageUrl  else DEFAULT_IMAGE_URL
                return this
            }

            fun imageType(imageType : ImageType ?): UserAgreementConsentModal.ModalImage.Builder {
                this.imageType = if ( imageType  != null) imageType  else DEFAULT_IMAGE_TYPE
                return this
            }

            fun unknownFields(unknownFields : Map<Int, UnknownField>):UserAgreementConsentModal.ModalImage.Builder{
                this.unknownFields = unknownFields
                return  this
            }

            /**
             * Sets the outer-visible private setters through nested-class access and returns a new
             * instance.
             */
            fun build(): UserAgreementConsentModal.ModalImage {
                val b = UserAgreementConsentModal.ModalImage()
                b.imageUrl=this.imageUrl
                b.imageType=this.imageType
                b.unknownFields=this.unknownFields
                return b
            }

        }

        /**
         * a + b merges through protoMergeImpl. a + null returns a.
         */
        override fun plus(other: UserAgreementConsentModal.ModalImage?): UserAgreementConsentModal.ModalImage{
            return protoMergeImpl(this,other)
        }

        @Throws(IOException::class)
        override fun protoUnmarshal(inputStream: InputStream): UserAgreementConsentModal.ModalImage {
            return super.protoUnmarshal(inputStream)
        }

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserAgreementConsentModal.ModalImage {
            return Companion.protoUnmarshal(protoUnmarshal)
        }

        /**
         * value is the number written on the wire. Marshalling and decoding both go through it.
         */
        enum class ImageType (
                override val value: Int
        ): Message.Enum {

            IMAGETYPE_UNKNOWN(0),
            IMAGETYPE_HEADER(1);


            override fun toString(): String {
                return this.name
            }

            companion object : Message.Enum.Companion<UserAgreementConsentModal.ModalImage.ImageType> {
                /**
                 * Only 1 maps to IMAGETYPE_HEADER. Every other number, including negatives, gives
                 * IMAGETYPE_UNKNOWN.
                 */
                @JvmStatic
                override fun fromValue(value: Int): UserAgreementConsentModal.ModalImage.ImageType {
                    return when(value) {
                        0 -> IMAGETYPE_UNKNOWN
                        1 -> IMAGETYPE_HEADER
                        else -> IMAGETYPE_UNKNOWN
                    }}
                /**
                 * Exact, case-sensitive name match, with IMAGETYPE_UNKNOWN as the fallback.
                 */
                @JvmStatic
                fun fromName(name: String): UserAgreementConsentModal.ModalImage.ImageType {
                    return when(name) {
                        "IMAGETYPE_UNKNOWN" -> IMAGETYPE_UNKNOWN
                        "IMAGETYPE_HEADER" -> IMAGETYPE_HEADER
                        else -> IMAGETYPE_UNKNOWN
                    }
                }
            }
        }

        /**
         * Compares both fields and the unknownFields map, the same set that hashCode combines.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is UserAgreementConsentModal.ModalImage) return false
            return this.imageUrl==other.imageUrl&&
            this.imageType==other.imageType &&
            this.unknownFields == other.unknownFields
        }

        override fun hashCode(): Int {
            var result = imageUrl.hashCode()
            result = 31 * result + imageType.hashCode()
            result = 31 * result + unknownFields.hashCode()
            return result
        }

        /**
         * Tag 10 is field 1 with wire type 2 (length-delimited). Each field is skipped when it
         * equals its default.
         */
        fun protoMarshalImpl(message: UserAgreementConsentModal.ModalImage, protoMarshal: Marshaller) {
            if (message.imageUrl != DEFAULT_IMAGE_URL)
                protoMarshal.writeTag(10).writeString(message.imageUrl)
            if (message.imageType != DEFAULT_IMAGE_TYPE)
                // Tag 16 is field 2, wire type 0 (2 shl 3 or 0), the varint encoding used for
                // enums.
                protoMarshal.writeTag(16).writeEnum(message.imageType)
            if(message.unknownFields.isNotEmpty()){
                protoMarshal.writeUnknownFields(message.unknownFields)
            }
        }

        // Scalars come from [other], unknown fields of both are kept
        fun protoMergeImpl(message: UserAgreementConsentModal.ModalImage ,other: UserAgreementConsentModal.ModalImage?): UserAgreementConsentModal.ModalImage {
            // Returns the receiver itself when other is null.
            if(other==null) return message
            // Starting from other means imageUrl and imageType are always other's, even an empty
            // URL. For a field number present in both unknownFields maps, other's entry wins.
            return other.copy {
                unknownFields = message.unknownFields + other.unknownFields
            }
        }

        /**
         * Mirrors protoMarshalImpl's skip rules and field numbers. A default-only image has size
         * 0.
         */
        fun protoSizeImpl(message: UserAgreementConsentModal.ModalImage):  Int {
            var protoSize = 0
            if (message.imageUrl != DEFAULT_IMAGE_URL)
                protoSize += Sizer.tagSize(1) + Sizer.stringSize(message.imageUrl)
            if (message.imageType != DEFAULT_IMAGE_TYPE)
                protoSize += Sizer.tagSize(2) + Sizer.enumSize(message.imageType)
            if (message.unknownFields.isNotEmpty()) for(entry in message.unknownFields.entries){
                protoSize+=entry.value.size()
            }
            return protoSize
        }

        /**
         * Defaults shared by the builder, the skip checks and the decoder.
         */
        companion object : Message.Companion<UserAgreementConsentModal.ModalImage> {
            @JvmField
            val DEFAULT_IMAGE_URL: String = ""
            /**
             * fromValue(0) resolves to IMAGETYPE_UNKNOWN, so a header image is the only enum value
             * that gets written.
             */
            @JvmField
            val DEFAULT_IMAGE_TYPE: ImageType = ImageType.fromValue(0)
            @Throws(IOException::class)
            override fun protoUnmarshal(unmarshaller: Unmarshaller): UserAgreementConsentModal.ModalImage {
                var imageUrl: String = DEFAULT_IMAGE_URL
                var imageType: ImageType = DEFAULT_IMAGE_TYPE
                // Loops until readTag returns 0. The last occurrence of a repeated scalar tag wins
                // because each one is a plain assignment.
                while (true) {
                    val proto_tag = unmarshaller.readTag()
                    when(proto_tag) {
                        // On tag 0, collects the unknown fields gathered by the else branch and
                        // builds through the Builder.
                        0 -> return Builder().imageUrl(imageUrl).imageType(imageType).unknownFields(unmarshaller.unknownFields()).build()
                        10 -> imageUrl = unmarshaller.readString()
                        16 -> imageType = unmarshaller.readEnum<ImageType>(ImageType.Companion)
                        else -> unmarshaller.unknownField()
                    }
                }
            }

            /**
             * Static bytes-to-image entry point that reverses encode().
             */
            @JvmStatic
            @Throws(IOException::class)
            fun decode(byteArray: ByteArray): UserAgreementConsentModal.ModalImage {
                return UserAgreementConsentModal.ModalImage.protoUnmarshal(byteArray)
            }

            @Throws(IOException::class)
            override fun protoUnmarshal(arr: ByteArray): UserAgreementConsentModal.ModalImage {
                return super.protoUnmarshal(arr)
            }

            /**
             * Applies block to an all-default image and returns the result.
             */
            fun with(block: UserAgreementConsentModal.ModalImage.Builder.() -> Unit): UserAgreementConsentModal.ModalImage {
                return UserAgreementConsentModal.ModalImage().copy(block)
            }
        }
    }
}
