/*
 * Defines a protocol-buffer message for a seller tier, with nested Progress and Image messages and
 * the Tier and ImageKind enums, each converting between Kotlin objects and wire bytes through the
 * jp.co.panpanini runtime. Decoding runs through a companion protoUnmarshal that reads tags in a
 * loop into local variables. At the end it hands those values to a Builder, whose build() is where
 * the private-set properties get assigned. Encoding and size calculation walk the same fields in
 * the same field-number order and skip any value equal to its companion default, so the two must
 * be changed together. Nothing outside build() assigns the properties, so copy, newBuilder and
 * plus return new objects and leave the receiver as it was.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Each property has a private setter and is filled by Builder.build(). unknownFields keeps tags
 * the decoder did not map, so they are written back out on encode.
 */
class SellerTier : Message<SellerTier>, Serializable {

    /**
     * Starts at TIER_UNKNOWN, since fromValue maps 0 to it. This matches DEFAULT_TIER, so an unset
     * tier is left off the wire.
     */
    var tier: Tier = Tier.fromValue(0)
        private set

    var title: String = ""
        private set

    var sellingFeeMessage: String = ""
        private set

    var unlockMessage: String = ""
        private set

    var requiredSalesForUnlock: Int = 0
        private set

    var unlocked: Boolean = false
        private set

    var displayPriority: Int = 0
        private set

    var tierProgress: Progress = Progress()
        private set

    var images: List<Image> = emptyList()
        private set

    /**
     * Holds every tag without a case in protoUnmarshal, field 3 among them. It takes part in
     * equals, hashCode, size and encoding like any known field.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object : Message.Companion<SellerTier> {

        /**
         * Used by the marshaller, the sizer and the Builder. A property equal to its default is
         * left out of the encoded bytes and comes back as that default on decode, so the round
         * trip yields an equal object.
         */
        @JvmField
        val DEFAULT_TIER: Tier = Tier.fromValue(0)

        @JvmField
        val DEFAULT_TITLE: String = ""

        @JvmField
        val DEFAULT_SELLING_FEE_MESSAGE: String = ""

        @JvmField
        val DEFAULT_UNLOCK_MESSAGE: String = ""

        const val DEFAULT_REQUIRED_SALES_FOR_UNLOCK: Int = 0

        const val DEFAULT_UNLOCKED: Boolean = false

        const val DEFAULT_DISPLAY_PRIORITY: Int = 0

        /**
         * Compared through Progress.equals. A progress with both counts 0 and no unknown fields
         * therefore counts as default, and field 9 is not written.
         */
        @JvmField
        val DEFAULT_TIER_PROGRESS: Progress = Progress()

        @JvmField
        val DEFAULT_IMAGES: List<Image> = emptyList()

        /**
         * Turns encoded bytes into a SellerTier through the companion's protoUnmarshal.
         */
        @JvmStatic
        fun decode(arr: ByteArray): SellerTier = protoUnmarshal(arr)

        /**
         * Starts from an all-default instance and applies block to its Builder. For example, with
         * { title = "x" } gives a SellerTier whose other fields all hold their defaults.
         */
        fun with(block: Builder.() -> Unit): SellerTier = SellerTier().copy(block)

        /**
         * Stores each recognised field in a local until readTag returns 0, and only then builds
         * the result. A scalar or string field that appears twice keeps its last value.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SellerTier {

            var tier: Tier = Tier.fromValue(0)

            var title: String = ""

            var sellingFeeMessage: String = ""

            var unlockMessage: String = ""

            var requiredSalesForUnlock: Int = 0

            var unlocked: Boolean = false

            var displayPriority: Int = 0

            var tierProgress: Progress = Progress()

            var images: List<Image> = emptyList()

            while (true) {
                // Each case is a wire tag, which is the field number shifted left three bits plus
                // the wire type. For example, 18 is field 2 with type 2 (length-delimited), and 48
                // is (6 << 3) + 0, field 6 as a varint.
                when (protoUnmarshal.readTag()) {
                    // Tag 0 is the only exit from the loop. The unknown fields the reader gathered
                    // during the loop are attached here.
                    0 -> return Builder()
                        .tier(tier)
                        .title(title)
                        .sellingFeeMessage(sellingFeeMessage)
                        .unlockMessage(unlockMessage)
                        .requiredSalesForUnlock(requiredSalesForUnlock)
                        .unlocked(unlocked)
                        .displayPriority(displayPriority)
                        .tierProgress(tierProgress)
                        .images(images)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()

                    // The Tier companion is passed so the number can be turned into a constant
                    // through fromValue, where anything other than 1..4 yields TIER_UNKNOWN.
                    8 -> tier = protoUnmarshal.readEnum(Tier)
                    18 -> title = protoUnmarshal.readString()
                    34 -> sellingFeeMessage = protoUnmarshal.readString()
                    42 -> unlockMessage = protoUnmarshal.readString()
                    48 -> requiredSalesForUnlock = protoUnmarshal.readInt32()
                    56 -> unlocked = protoUnmarshal.readBool()
                    64 -> displayPriority = protoUnmarshal.readInt32()
                    // A later tag 74 replaces tierProgress with the newly read message rather than
                    // merging into the earlier one.
                    74 -> tierProgress = protoUnmarshal.readMessage(Progress)
                    // Tag 82 is field 10, length-delimited. The list gathered so far is passed
                    // along with each read.
                    82 -> images = protoUnmarshal.readRepeatedMessage(images, Image, true)

                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * Seeds a Builder with this object's values through newBuilder, lets block change it, then
     * builds a separate instance.
     */
    fun copy(block: (Builder) -> Unit): SellerTier = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Every property must match, unknownFields included. Two tiers that differ only in an
     * unrecognised field are therefore unequal.
     */
    override fun equals(other: Any?): Boolean = if (other !is SellerTier || tier != other.tier || title != other.title || sellingFeeMessage != other.sellingFeeMessage || unlockMessage != other.unlockMessage || requiredSalesForUnlock != other.requiredSalesForUnlock || unlocked != other.unlocked || displayPriority != other.displayPriority || tierProgress != other.tierProgress || images != other.images || unknownFields != other.unknownFields) false else true

    /**
     * Recomputed on every read, since nothing caches the result.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Folds the same ten properties as equals, using factor 31, which keeps hashCode consistent
     * with equals. A property added to one of them must be added to the other.
     */
    override fun hashCode() = ((((((((tier.hashCode() * 31 + title.hashCode()) * 31 + sellingFeeMessage.hashCode()) * 31 + unlockMessage.hashCode()) * 31 + requiredSalesForUnlock.hashCode()) * 31 + unlocked.hashCode()) * 31 + displayPriority.hashCode()) * 31 + tierProgress.hashCode()) * 31 + images.hashCode()) * 31 + unknownFields.hashCode()

    /**
     * Copies every property, unknownFields included, into a fresh Builder. copy depends on this to
     * start from the current values.
     */
    fun newBuilder(): Builder = Builder()
        .tier(tier)
        .title(title)
        .sellingFeeMessage(sellingFeeMessage)
        .unlockMessage(unlockMessage)
        .requiredSalesForUnlock(requiredSalesForUnlock)
        .unlocked(unlocked)
        .displayPriority(displayPriority)
        .tierProgress(tierProgress)
        .images(images)
        .unknownFields(unknownFields)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * A null argument returns this unchanged; otherwise protoMergeImpl combines the two.
     */
    override fun plus(tier: SellerTier?): SellerTier = protoMergeImpl(tier)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SellerTier = SellerTier.protoUnmarshal(protoUnmarshal)

    /**
     * Writes fields in ascending field-number order, using the same tags protoUnmarshal matches.
     * Each image gets its own tag 82, so three images emit three tagged entries.
     */
    fun SellerTier.protoMarshalImpl(protoMarshal: Marshaller) {
        if (tier != DEFAULT_TIER) protoMarshal.writeTag(8).writeEnum(tier)
        if (title != DEFAULT_TITLE) protoMarshal.writeTag(18).writeString(title)
        if (sellingFeeMessage != DEFAULT_SELLING_FEE_MESSAGE) protoMarshal.writeTag(34).writeString(sellingFeeMessage)
        if (unlockMessage != DEFAULT_UNLOCK_MESSAGE) protoMarshal.writeTag(42).writeString(unlockMessage)
        if (requiredSalesForUnlock != DEFAULT_REQUIRED_SALES_FOR_UNLOCK) protoMarshal.writeTag(48).writeInt32(requiredSalesForUnlock)
        if (unlocked != DEFAULT_UNLOCKED) protoMarshal.writeTag(56).writeBool(unlocked)
        if (displayPriority != DEFAULT_DISPLAY_PRIORITY) protoMarshal.writeTag(64).writeInt32(displayPriority)
        if (tierProgress != DEFAULT_TIER_PROGRESS) protoMarshal.writeTag(74).writeMessage(tierProgress)
        if (images.isNotEmpty()) {
            for (image in images) {
                protoMarshal.writeTag(82).writeMessage(image)
            }
        }
        // Unknown fields are appended after all known ones, whatever position they had in the
        // input.
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * Starts from other's values, so every scalar and string field takes other's value, even where
     * other holds a default. Only tierProgress, images and unknownFields combine both sides.
     */
    fun SellerTier.protoMergeImpl(other: SellerTier?): SellerTier = other?.copy {
        // Combine this message's nested and repeated fields with the other's
        it.tierProgress = this@protoMergeImpl.tierProgress.plus(other.tierProgress)
        // Concatenates with this object's list first: [a] + [b] gives [a, b], and duplicates are
        // kept.
        it.images = this@protoMergeImpl.images + other.images
        // With map plus, other's entry wins when both sides hold the same field number.
        it.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Must mirror protoMarshalImpl field by field. It passes field numbers (1, 2, 4…) to tagSize
     * where the marshaller writes wire tags (8, 18, 34…), and any field skipped in one must be
     * skipped in the other.
     */
    fun SellerTier.protoSizeImpl(): Int {
        var protoSize = 0
        if (tier != DEFAULT_TIER) protoSize += Sizer.tagSize(1) + Sizer.enumSize(tier)
        if (title != DEFAULT_TITLE) protoSize += Sizer.tagSize(2) + Sizer.stringSize(title)
        if (sellingFeeMessage != DEFAULT_SELLING_FEE_MESSAGE) protoSize += Sizer.tagSize(4) + Sizer.stringSize(sellingFeeMessage)
        if (unlockMessage != DEFAULT_UNLOCK_MESSAGE) protoSize += Sizer.tagSize(5) + Sizer.stringSize(unlockMessage)
        if (requiredSalesForUnlock != DEFAULT_REQUIRED_SALES_FOR_UNLOCK) protoSize += Sizer.tagSize(6) + Sizer.int32Size(requiredSalesForUnlock)
        if (unlocked != DEFAULT_UNLOCKED) protoSize += Sizer.tagSize(7) + Sizer.boolSize(unlocked)
        if (displayPriority != DEFAULT_DISPLAY_PRIORITY) protoSize += Sizer.tagSize(8) + Sizer.int32Size(displayPriority)
        if (tierProgress != DEFAULT_TIER_PROGRESS) protoSize += Sizer.tagSize(9) + Sizer.messageSize(tierProgress)
        if (images.isNotEmpty()) {
            var imagesSize = 0
            for (image in images) {
                imagesSize += Sizer.messageSize(image)
            }
            // Counts one tag per element. Three images whose messageSize is 7 each give 3 *
            // tagSize(10) + 21.
            protoSize += Sizer.tagSize(10) * images.size + imagesSize
        }
        // Each unknown field reports its own size, which is added as is.
        var unknownSize = 0
        for (entry in unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

    /**
     * Mutable staging area for SellerTier, with every field starting at its companion default.
     * build() copies all ten values into a new instance, so one Builder can build several objects.
     */
    class Builder {

        var tier: Tier = Companion.DEFAULT_TIER

        var title: String = Companion.DEFAULT_TITLE

        var sellingFeeMessage: String = Companion.DEFAULT_SELLING_FEE_MESSAGE

        var unlockMessage: String = Companion.DEFAULT_UNLOCK_MESSAGE

        var requiredSalesForUnlock: Int = Companion.DEFAULT_REQUIRED_SALES_FOR_UNLOCK

        var unlocked: Boolean = Companion.DEFAULT_UNLOCKED

        var displayPriority: Int = Companion.DEFAULT_DISPLAY_PRIORITY

        var tierProgress: Progress = Companion.DEFAULT_TIER_PROGRESS

        var images: List<Image> = Companion.DEFAULT_IMAGES

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Each setter except unknownFields maps null to the field's default and returns the
         * Builder for chaining.
         */
        fun tier(tier: Tier?): Builder = apply { this.tier = tier ?: Companion.DEFAULT_TIER }

        fun title(title: String?): Builder = apply { this.title = title ?: Companion.DEFAULT_TITLE }

        fun sellingFeeMessage(sellingFeeMessage: String?): Builder = apply { this.sellingFeeMessage = sellingFeeMessage ?: Companion.DEFAULT_SELLING_FEE_MESSAGE }

        fun unlockMessage(unlockMessage: String?): Builder = apply { this.unlockMessage = unlockMessage ?: Companion.DEFAULT_UNLOCK_MESSAGE }

        fun requiredSalesForUnlock(requiredSalesForUnlock: Int?): Builder = apply { this.requiredSalesForUnlock = requiredSalesForUnlock ?: Companion.DEFAULT_REQUIRED_SALES_FOR_UNLOCK }

        fun unlocked(unlocked: Boolean?): Builder = apply { this.unlocked = unlocked ?: Companion.DEFAULT_UNLOCKED }

        fun displayPriority(displayPriority: Int?): Builder = apply { this.displayPriority = displayPriority ?: Companion.DEFAULT_DISPLAY_PRIORITY }

        fun tierProgress(progress: Progress?): Builder = apply { this.tierProgress = progress ?: Companion.DEFAULT_TIER_PROGRESS }

        fun images(images: List<Image>?): Builder = apply { this.images = images ?: Companion.DEFAULT_IMAGES }

        /**
         * Takes the map exactly as given, with no null fallback.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        /**
         * The nested Builder can assign SellerTier's private setters, which is how decode, copy
         * and with all end up producing instances.
         */
        fun build(): SellerTier = SellerTier()
            .apply {
                this.tier = this@Builder.tier
                this.title = this@Builder.title
                this.sellingFeeMessage = this@Builder.sellingFeeMessage
                this.unlockMessage = this@Builder.unlockMessage
                this.requiredSalesForUnlock = this@Builder.requiredSalesForUnlock
                this.unlocked = this@Builder.unlocked
                this.displayPriority = this@Builder.displayPriority
                this.tierProgress = this@Builder.tierProgress
                this.images = this@Builder.images
                this.unknownFields = this@Builder.unknownFields
            }
    }

    /**
     * value is the number written on the wire, from 0 for TIER_UNKNOWN up to 4.
     */
    enum class Tier(override val value: Int) : Message.Enum {
        TIER_UNKNOWN(0),
        TIER_BLUE(1),
        TIER_SILVER(2),
        TIER_GOLD(3),
        TIER_PLATINUM(4);

        companion object : Message.Enum.Companion<Tier> {
            @JvmStatic
            override fun fromValue(i: Int): Tier = when (i) {
                1 -> TIER_BLUE
                2 -> TIER_SILVER
                3 -> TIER_GOLD
                4 -> TIER_PLATINUM

                else -> TIER_UNKNOWN
            }

            @JvmStatic
            fun fromName(name: String): Tier = when (name) {
                "TIER_BLUE" -> TIER_BLUE
                "TIER_SILVER" -> TIER_SILVER
                "TIER_GOLD" -> TIER_GOLD
                "TIER_PLATINUM" -> TIER_PLATINUM

                else -> TIER_UNKNOWN
            }
        }

        /**
         * Returns the constant's name, such as TIER_GOLD, which fromName maps back to the same
         * constant.
         */
        override fun toString(): String = name
    }

    /**
     * Nested message with two varint counts. Its decode, encode, size and merge follow the same
     * pattern as SellerTier.
     */
    class Progress : Message<Progress>, Serializable {

        var currentSalesForPeriod: Int = 0
            private set

        var salesRequiredForNextUnlock: Int = 0
            private set

        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        companion object : Message.Companion<Progress> {

            const val DEFAULT_CURRENT_SALES_FOR_PERIOD: Int = 0

            const val DEFAULT_SALES_REQUIRED_FOR_NEXT_UNLOCK: Int = 0

            @JvmStatic
            fun decode(arr: ByteArray): Progress = protoUnmarshal(arr)

            fun with(block: Builder.() -> Unit): Progress = Progress().copy(block)

            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Progress {

                var currentSalesForPeriod: Int = 0

                var salesRequiredForNextUnlock: Int = 0

                while (true) {
                    // Tags 8 and 16 are fields 1 and 2 as varints. Any other tag, including a
                    // length-delimited field 1 (tag 10), goes to unknownField.
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder()
                            .currentSalesForPeriod(currentSalesForPeriod)
                            .salesRequiredForNextUnlock(salesRequiredForNextUnlock)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()

                        8 -> currentSalesForPeriod = protoUnmarshal.readInt32()
                        16 -> salesRequiredForNextUnlock = protoUnmarshal.readInt32()

                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }

        /**
         * Returns a new Progress and leaves this one unchanged.
         */
        fun copy(block: (Builder) -> Unit): Progress = newBuilder().apply(block).build()

        fun encode(): ByteArray = protoMarshal()

        /**
         * Both counts and unknownFields must match.
         */
        override fun equals(other: Any?): Boolean = if (other !is Progress || currentSalesForPeriod != other.currentSalesForPeriod || salesRequiredForNextUnlock != other.salesRequiredForNextUnlock || unknownFields != other.unknownFields) false else true

        override val protoSize: Int
            get() = protoSizeImpl()

        /**
         * Uses the same three properties as equals, so the two stay consistent.
         */
        override fun hashCode() = (currentSalesForPeriod.hashCode() * 31 + salesRequiredForNextUnlock.hashCode()) * 31 + unknownFields.hashCode()

        fun newBuilder(): Builder = Builder()
            .currentSalesForPeriod(currentSalesForPeriod)
            .salesRequiredForNextUnlock(salesRequiredForNextUnlock)
            .unknownFields(unknownFields)

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        /**
         * Returns this when the argument is null.
         */
        override fun plus(progress: Progress?): Progress = protoMergeImpl(progress)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Progress = Progress.protoUnmarshal(protoUnmarshal)

        /**
         * A count of 0 is not written, so a Progress with both counts at 0 and no unknown fields
         * encodes to zero bytes.
         */
        fun Progress.protoMarshalImpl(protoMarshal: Marshaller) {
            if (currentSalesForPeriod != DEFAULT_CURRENT_SALES_FOR_PERIOD) protoMarshal.writeTag(8).writeInt32(currentSalesForPeriod)
            if (salesRequiredForNextUnlock != DEFAULT_SALES_REQUIRED_FOR_NEXT_UNLOCK) protoMarshal.writeTag(16).writeInt32(salesRequiredForNextUnlock)
            if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
        }

        /**
         * Only unknownFields combine; both counts come from other. For example, {5, 10} plus {7,
         * 0} gives {7, 0}.
         */
        fun Progress.protoMergeImpl(other: Progress?): Progress = other?.copy {
            it.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

        /**
         * Passes field numbers 1 and 2 to tagSize where the marshaller writes tags 8 and 16.
         */
        fun Progress.protoSizeImpl(): Int {
            var protoSize = 0
            if (currentSalesForPeriod != DEFAULT_CURRENT_SALES_FOR_PERIOD) protoSize += Sizer.tagSize(1) + Sizer.int32Size(currentSalesForPeriod)
            if (salesRequiredForNextUnlock != DEFAULT_SALES_REQUIRED_FOR_NEXT_UNLOCK) protoSize += Sizer.tagSize(2) + Sizer.int32Size(salesRequiredForNextUnlock)
            var unknownSize = 0
            for (entry in unknownFields.entries) {
                unknownSize += entry.value.size()
            }
            return protoSize + unknownSize
        }

        /**
         * Starts with both counts at 0 and no unknown fields.
         */
        class Builder {

            var currentSalesForPeriod: Int = Companion.DEFAULT_CURRENT_SALES_FOR_PERIOD

            var salesRequiredForNextUnlock: Int = Companion.DEFAULT_SALES_REQUIRED_FOR_NEXT_UNLOCK

            var unknownFields: Map<Int, UnknownField> = emptyMap()

            /**
             * A null count becomes 0.
             */
            fun currentSalesForPeriod(currentSalesForPeriod: Int?): Builder = apply { this.currentSalesForPeriod = currentSalesForPeriod ?: Companion.DEFAULT_CURRENT_SALES_FOR_PERIOD }

            fun salesRequiredForNextUnlock(salesRequiredForNextUnlock: Int?): Builder = apply { this.salesRequiredForNextUnlock = salesRequiredForNextUnlock ?: Companion.DEFAULT_SALES_REQUIRED_FOR_NEXT_UNLOCK }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

            /**
             * Copies all three values into a fresh Progress through its private setters.
             */
            fun build(): Progress = Progress()
                .apply {
                    this.currentSalesForPeriod = this@Builder.currentSalesForPeriod
                    this.salesRequiredForNextUnlock = this@Builder.salesRequiredForNextUnlock
                    this.unknownFields = this@Builder.unknownFields
                }
        }
    }

    /**
     * Nested message pairing an ImageKind with a url string, stored in SellerTier as repeated
     * field 10.
     */
    class Image : Message<Image>, Serializable {

        var kind: ImageKind = ImageKind.fromValue(0)
            private set

        var url: String = ""
            private set

        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        companion object : Message.Companion<Image> {

            @JvmField
            val DEFAULT_KIND: ImageKind = ImageKind.fromValue(0)

            @JvmField
            val DEFAULT_URL: String = ""

            @JvmStatic
            fun decode(arr: ByteArray): Image = protoUnmarshal(arr)

            fun with(block: Builder.() -> Unit): Image = Image().copy(block)

            /**
             * Tag 8 is field 1 (a varint kind), and tag 18 is field 2 (a length-delimited url). A
             * field that repeats keeps its last value.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Image {

                var kind: ImageKind = ImageKind.fromValue(0)

                var url: String = ""

                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder()
                            .kind(kind)
                            .url(url)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()

                        8 -> kind = protoUnmarshal.readEnum(ImageKind)
                        18 -> url = protoUnmarshal.readString()

                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }

        /**
         * Returns a new Image built from this one's values as changed by block.
         */
        fun copy(block: (Builder) -> Unit): Image = newBuilder().apply(block).build()

        fun encode(): ByteArray = protoMarshal()

        /**
         * kind, url and unknownFields must all match.
         */
        override fun equals(other: Any?): Boolean = if (other !is Image || kind != other.kind || url != other.url || unknownFields != other.unknownFields) false else true

        override val protoSize: Int
            get() = protoSizeImpl()

        /**
         * Combines the same three properties as equals.
         */
        override fun hashCode() = (kind.hashCode() * 31 + url.hashCode()) * 31 + unknownFields.hashCode()

        fun newBuilder(): Builder = Builder()
            .kind(kind)
            .url(url)
            .unknownFields(unknownFields)

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        /**
         * A null argument returns this unchanged.
         */
        override fun plus(image: Image?): Image = protoMergeImpl(image)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Image = Image.protoUnmarshal(protoUnmarshal)

        /**
         * Skips kind when it is IMAGE_UNKNOWN and skips url when it equals DEFAULT_URL, writing
         * unknown fields last.
         */
        fun Image.protoMarshalImpl(protoMarshal: Marshaller) {
            if (kind != DEFAULT_KIND) protoMarshal.writeTag(8).writeEnum(kind)
            if (url != DEFAULT_URL) protoMarshal.writeTag(18).writeString(url)
            if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
        }

        /**
         * kind and url come from other even when other's url is empty. Only unknownFields combine,
         * with other's entries winning on the same key.
         */
        fun Image.protoMergeImpl(other: Image?): Image = other?.copy {
            it.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

        /**
         * Mirrors protoMarshalImpl, using field numbers 1 and 2 in place of tags 8 and 18.
         */
        fun Image.protoSizeImpl(): Int {
            var protoSize = 0
            if (kind != DEFAULT_KIND) protoSize += Sizer.tagSize(1) + Sizer.enumSize(kind)
            if (url != DEFAULT_URL) protoSize += Sizer.tagSize(2) + Sizer.stringSize(url)
            var unknownSize = 0
            for (entry in unknownFields.entries) {
                unknownSize += entry.value.size()
            }
            return protoSize + unknownSize
        }

        class Builder {

            /**
             * Defaults are read through Image's companion, so kind starts as IMAGE_UNKNOWN.
             */
            var kind: ImageKind = Image.DEFAULT_KIND

            var url: String = Image.DEFAULT_URL

            var unknownFields: Map<Int, UnknownField> = emptyMap()

            /**
             * A null kind or url falls back to its default.
             */
            fun kind(kind: ImageKind?): Builder = apply { this.kind = kind ?: Image.DEFAULT_KIND }

            fun url(url: String?): Builder = apply { this.url = url ?: Image.DEFAULT_URL }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

            /**
             * Assigns Image's private setters from the staged values.
             */
            fun build(): Image = Image()
                .apply {
                    this.kind = this@Builder.kind
                    this.url = this@Builder.url
                    this.unknownFields = this@Builder.unknownFields
                }
        }

        /**
         * value is the wire number, from 0 to 2.
         */
        enum class ImageKind(override val value: Int) : Message.Enum {
            IMAGE_UNKNOWN(0),
            IMAGE_ICON_WHITE_BACKGROUND(1),
            IMAGE_ICON_GRAY_BACKGROUND(2);

            companion object : Message.Enum.Companion<ImageKind> {
                @JvmStatic
                override fun fromValue(i: Int): ImageKind = when (i) {
                    1 -> IMAGE_ICON_WHITE_BACKGROUND
                    2 -> IMAGE_ICON_GRAY_BACKGROUND

                    else -> IMAGE_UNKNOWN
                }

                @JvmStatic
                fun fromName(name: String): ImageKind = when (name) {
                    "IMAGE_ICON_WHITE_BACKGROUND" -> IMAGE_ICON_WHITE_BACKGROUND
                    "IMAGE_ICON_GRAY_BACKGROUND" -> IMAGE_ICON_GRAY_BACKGROUND

                    else -> IMAGE_UNKNOWN
                }
            }

            /**
             * Returns the constant's name, which fromName accepts back.
             */
            override fun toString(): String = name
        }
    }
}
