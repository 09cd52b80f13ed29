/*
 * Models a tracking-detail payload as an immutable tree of protobuf messages: the root nests
 * Banner, DeliveryDetails, SideComponents and BottomComponents, which in turn nest Status,
 * LocalMap, Eta, NationalMap and Location. Every message class follows one pattern: a Builder
 * stages values, build() copies them into a new instance whose properties have private setters,
 * and copy, with and newBuilder all pass through that Builder. Encoding recurses through
 * protoMarshalImpl, which skips any field equal to its companion DEFAULT_ value and appends kept
 * unknown fields, and protoSizeImpl must count exactly what it writes. Decoding runs each
 * companion's protoUnmarshal loop until readTag returns 0, while plus merges two instances.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Root message with five fields numbered 1 to 5 on the wire, matching the Sizer.tagSize arguments
 * 1 to 5 and the full tags 10, 18, 26, 34 and 42 written by protoMarshalImpl. It implements
 * java.io.Serializable, and the nested message classes declared inside it implement it as well.
 */
class TrackingDetailContents : Message<TrackingDetailContents>, Serializable {

    /**
     * Starts equal to DEFAULT_ORDER_STATE, so a freshly constructed instance has every field at
     * its default and, with no unknown fields, marshals to zero bytes.
     */
    var orderState: String = ""
        private set
    /**
     * Initialised with a new Banner() rather than the shared DEFAULT_ANNOUNCEMENT; the two are
     * separate objects, but every default check in this file uses != and therefore Banner.equals,
     * so either one counts as the default and is left off the wire.
     */
    var announcement: Banner = Banner()
        private set
    var deliveryDetails: DeliveryDetails = DeliveryDetails()
        private set
    var sideComponents: SideComponents = SideComponents()
        private set
    var bottomComponents: BottomComponents = BottomComponents()
        private set
    /**
     * Holds wire data whose tags the decode loop did not recognise; protoMarshalImpl writes these
     * back after the known fields, which lets such data survive a decode and encode round trip,
     * and equals and hashCode include them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Returns a new instance and leaves this one unchanged: newBuilder seeds a Builder with every
     * current value, the block overrides some of them, and build() produces the result. For
     * example, copy { orderState = "x" } keeps the four nested messages and the unknown fields
     * exactly as they were.
     */
    fun copy(block: Builder.() -> Unit): TrackingDetailContents {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    /**
     * Serialises through the no-argument protoMarshal that Message supplies; the companion's
     * decode is the reading counterpart.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Compares the five declared fields and unknownFields.
     */
    override fun equals(other: Any?): Boolean =
        other is TrackingDetailContents &&
            orderState == other.orderState &&
            announcement == other.announcement &&
            deliveryDetails == other.deliveryDetails &&
            sideComponents == other.sideComponents &&
            bottomComponents == other.bottomComponents &&
            unknownFields == other.unknownFields

    /**
     * Folds the same six values that equals compares, multiplying by 31 at each step, so two equal
     * instances always hash equally; Int overflow simply wraps. Each nested message contributes
     * through its own hashCode, so the cost grows with the size of the whole tree.
     */
    override fun hashCode(): Int {
        var result = orderState.hashCode()
        result = result * 31 + announcement.hashCode()
        result = result * 31 + deliveryDetails.hashCode()
        result = result * 31 + sideComponents.hashCode()
        result = result * 31 + bottomComponents.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Recomputed on every read with no caching, so each access walks all nested messages again.
     */
    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * A null right-hand side returns this very instance; protoMergeImpl describes how the fields
     * combine otherwise.
     */
    override operator fun plus(other: TrackingDetailContents?): TrackingDetailContents = protoMergeImpl(this, other)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    /**
     * Instance entry point required by Message; it ignores this instance's values and returns a
     * new message built by the companion's decode loop.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): TrackingDetailContents =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Must mirror protoMarshalImpl field for field, because each field is counted only under the
     * same non-default test that decides whether it is written. Sizer.tagSize takes the field
     * number, while the marshaller writes the full protobuf tag, which is the field number shifted
     * left three bits plus the wire type: 1 shl 3 or 2 gives the 10 used for orderState, wire type
     * 2 marking length-delimited data.
     */
    fun protoSizeImpl(target: TrackingDetailContents): Int {
        var size = 0
        // With orderState = "abc" this adds tagSize(1) plus stringSize("abc"); on the wire that
        // field becomes the tag byte 10, a length byte 3 and the three text bytes, five bytes in
        // all.
        if (target.orderState != DEFAULT_ORDER_STATE) {
            size += Sizer.tagSize(1) + Sizer.stringSize(target.orderState)
        }
        if (target.announcement != DEFAULT_ANNOUNCEMENT) {
            size += Sizer.tagSize(2) + Sizer.messageSize(target.announcement)
        }
        if (target.deliveryDetails != DEFAULT_DELIVERY_DETAILS) {
            size += Sizer.tagSize(3) + Sizer.messageSize(target.deliveryDetails)
        }
        if (target.sideComponents != DEFAULT_SIDE_COMPONENTS) {
            size += Sizer.tagSize(4) + Sizer.messageSize(target.sideComponents)
        }
        if (target.bottomComponents != DEFAULT_BOTTOM_COMPONENTS) {
            size += Sizer.tagSize(5) + Sizer.messageSize(target.bottomComponents)
        }
        // Unknown fields are counted with their own size(), with no separate tagSize added here,
        // matching the single writeUnknownFields call at the end of protoMarshalImpl.
        target.unknownFields.forEach { (_, value) ->
            size += value.size()
        }
        return size
    }

    /**
     * Writes fields in ascending field number, 1 through 5, then the unknown fields at the end. A
     * field equal to its DEFAULT_ constant is omitted, so a nested message whose fields are all
     * default and which has no unknown fields is not written at all; decoding then falls back to
     * the default, and the round-tripped instance still compares equal.
     */
    fun protoMarshalImpl(target: TrackingDetailContents, protoMarshal: Marshaller) {
        if (target.orderState != DEFAULT_ORDER_STATE) {
            protoMarshal.writeTag(10).writeString(target.orderState)
        }
        if (target.announcement != DEFAULT_ANNOUNCEMENT) {
            protoMarshal.writeTag(18).writeMessage(target.announcement)
        }
        // Tag 26 is field 3 with wire type 2: nested messages are written length-delimited in the
        // same way as strings.
        if (target.deliveryDetails != DEFAULT_DELIVERY_DETAILS) {
            protoMarshal.writeTag(26).writeMessage(target.deliveryDetails)
        }
        if (target.sideComponents != DEFAULT_SIDE_COMPONENTS) {
            protoMarshal.writeTag(34).writeMessage(target.sideComponents)
        }
        if (target.bottomComponents != DEFAULT_BOTTOM_COMPONENTS) {
            protoMarshal.writeTag(42).writeMessage(target.bottomComponents)
        }
        if ( target.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(target.unknownFields)
        }
    }

    /**
     * Starts from contents, so orderState, a plain string, is taken from contents exactly as it
     * stands, even when it equals the default, while the four nested messages are merged
     * recursively with target on the left. Unknown fields are joined with Map.plus, where an entry
     * in contents replaces one with the same key in target. When contents is null the elvis yields
     * target itself, not a copy.
     */
    fun protoMergeImpl(target: TrackingDetailContents, contents: TrackingDetailContents?): TrackingDetailContents {
        return contents?.copy {
            // Keeping target on the left and contents on the right makes contents prevail at every
            // nested level too, because each nested merge also starts from its right-hand side.
            announcement = target.announcement + contents.announcement
            deliveryDetails = target.deliveryDetails + contents.deliveryDetails
            sideComponents = target.sideComponents + contents.sideComponents
            bottomComponents = target.bottomComponents + contents.bottomComponents
            unknownFields = target.unknownFields + contents.unknownFields
        } ?: target
    }

    /**
     * Passes the current values through the Builder's nullable setters; these values are never
     * null, so the setters' default fallbacks are not used on this path.
     */
    fun newBuilder() = Builder()
        .orderState(orderState)
        .announcement(announcement)
        .deliveryDetails(deliveryDetails)
        .sideComponents(sideComponents)
        .bottomComponents(bottomComponents)
        .unknownFields(unknownFields)

    /**
     * Banner message with fields 1 to 4: mainText and underlinedText are nested messages, bgColor
     * is an enum written as a varint under tag 16 (field 2, wire type 0), and url is a string
     * under tag 34.
     */
    class Banner : Message<Banner>, Serializable {

        var mainText: AttributedString = AttributedString()
            private set
        // Built by the same call as DEFAULT_BG_COLOR, so an untouched banner carries the default
        // color and that field is left off the wire.
        var bgColor: DesignSystem.Color = DesignSystem.Color.fromValue(0)
            private set
        var underlinedText: AttributedString = AttributedString()
            private set
        var url: String = ""
            private set
        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        fun copy(block: Builder.() -> Unit): Banner {
            val builder = newBuilder()
            builder.block()
            return builder.build()
        }

        fun encode(): ByteArray = protoMarshal()

        // Structural equality over the four fields and unknownFields; the size and marshal methods
        // rely on it to recognise default values, and the root message relies on it to decide
        // whether a banner is written at all.
        override fun equals(other: Any?): Boolean =
            other is Banner &&
                mainText == other.mainText &&
                bgColor == other.bgColor &&
                underlinedText == other.underlinedText &&
                url == other.url &&
                unknownFields == other.unknownFields

        override fun hashCode(): Int {
            var result = mainText.hashCode()
            result = result * 31 + bgColor.hashCode()
            result = result * 31 + underlinedText.hashCode()
            result = result * 31 + url.hashCode()
            result = result * 31 + unknownFields.hashCode()
            return result
        }

        override val protoSize: Int
            get() = protoSizeImpl(this)

        override operator fun plus(other: Banner?): Banner = protoMergeImpl(this, other)

        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(this, marshaller)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Banner =
            Companion.protoUnmarshal(protoUnmarshal)

        // Counts fields in the same order and under the same conditions as protoMarshalImpl below:
        // mainText as field 1, bgColor as field 2, underlinedText as field 3 and url as field 4.
        fun protoSizeImpl(target: Banner): Int {
            var size = 0
            if (target.mainText != DEFAULT_MAIN_TEXT) {
                size += Sizer.tagSize(1) + Sizer.messageSize(target.mainText)
            }
            if (target.bgColor != DEFAULT_BG_COLOR) {
                size += Sizer.tagSize(2) + Sizer.enumSize(target.bgColor)
            }
            if (target.underlinedText != DEFAULT_UNDERLINED_TEXT) {
                size += Sizer.tagSize(3) + Sizer.messageSize(target.underlinedText)
            }
            if (target.url != DEFAULT_URL) {
                size += Sizer.tagSize(4) + Sizer.stringSize(target.url)
            }
            target.unknownFields.forEach { (_, value) ->
                size += value.size()
            }
            return size
        }

        fun protoMarshalImpl(target: Banner, protoMarshal: Marshaller) {
            if (target.mainText != DEFAULT_MAIN_TEXT) {
                protoMarshal.writeTag(10).writeMessage(target.mainText)
            }
            if (target.bgColor != DEFAULT_BG_COLOR) {
                // Tag 16 is field 2 with wire type 0, the varint form protobuf uses for enums, so
                // bgColor travels as a number rather than as a name.
                protoMarshal.writeTag(16).writeEnum(target.bgColor)
            }
            if (target.underlinedText != DEFAULT_UNDERLINED_TEXT) {
                protoMarshal.writeTag(26).writeMessage(target.underlinedText)
            }
            if (target.url != DEFAULT_URL) {
                protoMarshal.writeTag(34).writeString(target.url)
            }
            if ( target.unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(target.unknownFields)
            }
        }

        // Only mainText and underlinedText are merged recursively; bgColor and url are taken from
        // contents as they stand, so merging in a banner whose url is the default replaces a
        // non-default url held by target.
        fun protoMergeImpl(target: Banner, contents: Banner?): Banner {
            return contents?.copy {
                mainText = target.mainText + contents.mainText
                underlinedText = target.underlinedText + contents.underlinedText
                unknownFields = target.unknownFields + contents.unknownFields
            } ?: target
        }

        // Mutable staging area for Banner; each property starts at its DEFAULT_ value and each
        // fluent setter turns a null argument back into that default, so build() is never handed a
        // null.
        class Builder {
            var mainText: AttributedString = DEFAULT_MAIN_TEXT
            var bgColor: DesignSystem.Color = DEFAULT_BG_COLOR
            var underlinedText: AttributedString = DEFAULT_UNDERLINED_TEXT
            var url: String = DEFAULT_URL
            var unknownFields: Map<Int, UnknownField> = emptyMap()

            fun mainText(value: AttributedString?) =
                apply { mainText = value ?: DEFAULT_MAIN_TEXT }

            fun bgColor(value: DesignSystem.Color?) =
                apply { bgColor = value ?: DEFAULT_BG_COLOR }

            fun underlinedText(value: AttributedString?) =
                apply { underlinedText = value ?: DEFAULT_UNDERLINED_TEXT }

            fun url(value: String?) =
                apply { url = value ?: DEFAULT_URL }

            fun unknownFields(unknownFields: Map<Int, UnknownField>) =
                apply { this.unknownFields = unknownFields }

            /**
             * Each call returns a new Banner while the Builder keeps its values, so calling
             * build() twice gives two equal but separate instances.
             */
            fun build(): Banner = Banner().apply {
                mainText = this@Builder.mainText
                bgColor = this@Builder.bgColor
                underlinedText = this@Builder.underlinedText
                url = this@Builder.url
                unknownFields = this@Builder.unknownFields
            }
        }

        fun newBuilder() = Builder()
            .mainText(mainText)
            .bgColor(bgColor)
            .underlinedText(underlinedText)
            .url(url)
            .unknownFields(unknownFields)

        // Supplies decode, with, the shared DEFAULT_ values that every default check compares
        // against, and the protoUnmarshal loop that Message.Companion requires.
        companion object : Message.Companion<Banner> {

            @JvmStatic
            fun decode(arr: ByteArray): Banner = protoUnmarshal(arr)

            // Starts from an all-default Banner, so with { url = "u" } yields a banner whose only
            // non-default field is url.
            fun with(block: Builder.() -> Unit) = Banner().copy(block)

            @JvmField
            val DEFAULT_MAIN_TEXT = AttributedString()
            @JvmField
            val DEFAULT_BG_COLOR = DesignSystem.Color.fromValue(0)
            @JvmField
            val DEFAULT_UNDERLINED_TEXT = AttributedString()
            const val DEFAULT_URL = ""

            // Collects field values in locals that start at the defaults and builds the Banner
            // only when readTag returns 0, which ends the loop. A tag that appears twice
            // overwrites the earlier value, and the nested mainText and underlinedText are
            // replaced rather than merged. Any other tag, including field 1 arriving with an
            // unexpected wire type such as tag 8 instead of 10, goes to unknownField.
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Banner {
                var mainText = DEFAULT_MAIN_TEXT
                var bgColor = DEFAULT_BG_COLOR
                var underlinedText = DEFAULT_UNDERLINED_TEXT
                var url = DEFAULT_URL

                while (true) {
                    when (protoUnmarshal.readTag()) {
                        // unknownFields() is called only after tag 0, once every unknownField call
                        // for this message has been made.
                        0 -> return Builder()
                            .mainText(mainText)
                            .bgColor(bgColor)
                            .underlinedText(underlinedText)
                            .url(url)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                        10 -> mainText = protoUnmarshal.readMessage(AttributedString.Companion)
                        16 -> bgColor = protoUnmarshal.readEnum(DesignSystem.Color.Companion)
                        26 -> underlinedText = protoUnmarshal.readMessage(AttributedString.Companion)
                        34 -> url = protoUnmarshal.readString()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }
    }

    /**
     * Carries five fields: the Visual enum as field 1 (tag 8), the nested Status, LocalMap and Eta
     * messages as fields 2 to 4 (tags 18, 26 and 34), and the showTracking flag as field 5 (tag
     * 40, a varint).
     */
    class DeliveryDetails : Message<DeliveryDetails>, Serializable {

        var visual: Visual = Visual.fromValue(0)
            private set
        var status: Status = Status()
            private set
        var localMap: LocalMap = LocalMap()
            private set
        var eta: Eta = Eta()
            private set
        /**
         * False is the default and is never written; only true costs space on the wire, a tag byte
         * and one value byte.
         */
        var showTracking: Boolean = false
            private set
        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        fun copy(block: Builder.() -> Unit): DeliveryDetails {
            val builder = newBuilder()
            builder.block()
            return builder.build()
        }

        fun encode(): ByteArray = protoMarshal()

        override fun equals(other: Any?): Boolean =
            other is DeliveryDetails &&
                visual == other.visual &&
                status == other.status &&
                localMap == other.localMap &&
                eta == other.eta &&
                showTracking == other.showTracking &&
                unknownFields == other.unknownFields

        override fun hashCode(): Int {
            var result = visual.hashCode()
            result = result * 31 + status.hashCode()
            result = result * 31 + localMap.hashCode()
            result = result * 31 + eta.hashCode()
            result = result * 31 + showTracking.hashCode()
            result = result * 31 + unknownFields.hashCode()
            return result
        }

        override val protoSize: Int
            get() = protoSizeImpl(this)

        override operator fun plus(other: DeliveryDetails?): DeliveryDetails = protoMergeImpl(this, other)

        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(this, marshaller)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DeliveryDetails =
            Companion.protoUnmarshal(protoUnmarshal)

        /**
         * Nested messages are counted with messageSize and only when they differ from their
         * DEFAULT_ instance; a true showTracking adds tagSize(5) plus boolSize, two bytes in
         * protobuf's encoding.
         */
        fun protoSizeImpl(target: DeliveryDetails): Int {
            var size = 0
            if (target.visual != DEFAULT_VISUAL) {
                size += Sizer.tagSize(1) + Sizer.enumSize(target.visual)
            }
            if (target.status != DEFAULT_STATUS) {
                size += Sizer.tagSize(2) + Sizer.messageSize(target.status)
            }
            if (target.localMap != DEFAULT_LOCAL_MAP) {
                size += Sizer.tagSize(3) + Sizer.messageSize(target.localMap)
            }
            if (target.eta != DEFAULT_ETA) {
                size += Sizer.tagSize(4) + Sizer.messageSize(target.eta)
            }
            if (target.showTracking != DEFAULT_SHOW_TRACKING) {
                size += Sizer.tagSize(5) + Sizer.boolSize(target.showTracking)
            }
            target.unknownFields.forEach { (_, value) ->
                size += value.size()
            }
            return size
        }

        fun protoMarshalImpl(target: DeliveryDetails, protoMarshal: Marshaller) {
            // DEFAULT_VISUAL is fromValue(0), which is VISUAL_UNKNOWN, so only the constants with
            // values 1 to 6 are ever written.
            if (target.visual != DEFAULT_VISUAL) {
                protoMarshal.writeTag(8).writeEnum(target.visual)
            }
            if (target.status != DEFAULT_STATUS) {
                protoMarshal.writeTag(18).writeMessage(target.status)
            }
            if (target.localMap != DEFAULT_LOCAL_MAP) {
                protoMarshal.writeTag(26).writeMessage(target.localMap)
            }
            if (target.eta != DEFAULT_ETA) {
                protoMarshal.writeTag(34).writeMessage(target.eta)
            }
            if (target.showTracking != DEFAULT_SHOW_TRACKING) {
                protoMarshal.writeTag(40).writeBool(target.showTracking)
            }
            if ( target.unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(target.unknownFields)
            }
        }

        /**
         * Merges status, localMap and eta recursively; visual and showTracking come from contents
         * unchanged, so a merge can turn a true showTracking in target back to false.
         */
        fun protoMergeImpl(target: DeliveryDetails, contents: DeliveryDetails?): DeliveryDetails {
            return contents?.copy {
                status = target.status + contents.status
                localMap = target.localMap + contents.localMap
                eta = target.eta + contents.eta
                unknownFields = target.unknownFields + contents.unknownFields
            } ?: target
        }

        fun newBuilder() = Builder()
            .visual(visual)
            .status(status)
            .localMap(localMap)
            .eta(eta)
            .showTracking(showTracking)
            .unknownFields(unknownFields)

        companion object : Message.Companion<DeliveryDetails> {

            @JvmStatic
            fun decode(arr: ByteArray): DeliveryDetails = protoUnmarshal(arr)

            fun with(block: Builder.() -> Unit) = DeliveryDetails().copy(block)

            @JvmField
            val DEFAULT_VISUAL = Visual.fromValue(0)
            @JvmField
            val DEFAULT_STATUS = Status()
            @JvmField
            val DEFAULT_LOCAL_MAP = LocalMap()
            @JvmField
            val DEFAULT_ETA = Eta()
            const val DEFAULT_SHOW_TRACKING = false

            // Follows the same read-until-0 pattern as the other decoders, with each nested
            // message handed to its own companion through readMessage.
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DeliveryDetails {
                var visual = DEFAULT_VISUAL
                var status = DEFAULT_STATUS
                var localMap = DEFAULT_LOCAL_MAP
                var eta = DEFAULT_ETA
                var showTracking = DEFAULT_SHOW_TRACKING

                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder()
                            .visual(visual)
                            .status(status)
                            .localMap(localMap)
                            .eta(eta)
                            .showTracking(showTracking)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                        8 -> visual = protoUnmarshal.readEnum(Visual.Companion)
                        18 -> status = protoUnmarshal.readMessage(Status.Companion)
                        26 -> localMap = protoUnmarshal.readMessage(LocalMap.Companion)
                        34 -> eta = protoUnmarshal.readMessage(Eta.Companion)
                        // Tag 40 is field 5 with wire type 0; the same field arriving as
                        // length-delimited data, tag 42, would miss this branch and be kept as an
                        // unknown field.
                        40 -> showTracking = protoUnmarshal.readBool()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }

        /**
         * Each constant's value is its protobuf number; VISUAL_UNKNOWN at 0 is both the default
         * and the fallback for unrecognised input.
         */
        enum class Visual(override val value: Int) : Message.Enum {
            VISUAL_UNKNOWN(0),
            VISUAL_PRESHIPMENT(1),
            VISUAL_LOCAL_MAP(2),
            VISUAL_TRACKING_UPDATES(3),
            VISUAL_RETURN_COMPONENT(4),
            VISUAL_RETURN_PRESHIPMENT(5),
            VISUAL_RETURN_TRACKING_UPDATES(6);

            override fun toString() = name

            companion object : Message.Enum.Companion<Visual> {
                @JvmStatic
                override fun fromValue(value: Int) = when (value) {
                    0 -> VISUAL_UNKNOWN
                    1 -> VISUAL_PRESHIPMENT
                    2 -> VISUAL_LOCAL_MAP
                    3 -> VISUAL_TRACKING_UPDATES
                    4 -> VISUAL_RETURN_COMPONENT
                    5 -> VISUAL_RETURN_PRESHIPMENT
                    6 -> VISUAL_RETURN_TRACKING_UPDATES
                    else -> VISUAL_UNKNOWN
                }

                @JvmStatic
                fun fromName(name: String) = when (name) {
                    "VISUAL_UNKNOWN" -> VISUAL_UNKNOWN
                    "VISUAL_PRESHIPMENT" -> VISUAL_PRESHIPMENT
                    "VISUAL_LOCAL_MAP" -> VISUAL_LOCAL_MAP
                    "VISUAL_TRACKING_UPDATES" -> VISUAL_TRACKING_UPDATES
                    "VISUAL_RETURN_COMPONENT" -> VISUAL_RETURN_COMPONENT
                    "VISUAL_RETURN_PRESHIPMENT" -> VISUAL_RETURN_PRESHIPMENT
                    "VISUAL_RETURN_TRACKING_UPDATES" -> VISUAL_RETURN_TRACKING_UPDATES
                    else -> VISUAL_UNKNOWN
                }
            }
        }

        /**
         * Two nested AttributedString fields, header as field 1 (tag 10) and body as field 2 (tag
         * 18), both written length-delimited.
         */
        class Status : Message<Status>, Serializable {

            var header: AttributedString = AttributedString()
                private set
            var body: AttributedString = AttributedString()
                private set
            var unknownFields: Map<Int, UnknownField> = emptyMap()
                private set

            fun copy(block: Builder.() -> Unit): Status {
                val builder = newBuilder()
                builder.block()
                return builder.build()
            }

            fun encode(): ByteArray = protoMarshal()

            override fun equals(other: Any?): Boolean =
                other is Status &&
                    header == other.header &&
                    body == other.body &&
                    unknownFields == other.unknownFields

            override fun hashCode(): Int {
                var result = header.hashCode()
                result = result * 31 + body.hashCode()
                result = result * 31 + unknownFields.hashCode()
                return result
            }

            override val protoSize: Int
                get() = protoSizeImpl(this)

            override operator fun plus(other: Status?): Status = protoMergeImpl(this, other)

            override fun protoMarshal(marshaller: Marshaller) {
                protoMarshalImpl(this, marshaller)
            }

            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Status =
                Companion.protoUnmarshal(protoUnmarshal)

            fun protoSizeImpl(target: Status): Int {
                var size = 0
                if (target.header != DEFAULT_HEADER) {
                    size += Sizer.tagSize(1) + Sizer.messageSize(target.header)
                }
                if (target.body != DEFAULT_BODY) {
                    size += Sizer.tagSize(2) + Sizer.messageSize(target.body)
                }
                target.unknownFields.forEach { (_, value) ->
                    size += value.size()
                }
                return size
            }

            fun protoMarshalImpl(target: Status, protoMarshal: Marshaller) {
                if (target.header != DEFAULT_HEADER) {
                    protoMarshal.writeTag(10).writeMessage(target.header)
                }
                if (target.body != DEFAULT_BODY) {
                    protoMarshal.writeTag(18).writeMessage(target.body)
                }
                if ( target.unknownFields.isNotEmpty()) {
                    protoMarshal.writeUnknownFields(target.unknownFields)
                }
            }

            /**
             * Both fields are messages, so both are merged recursively through AttributedString's
             * plus; Status has no scalar field that contents would simply overwrite.
             */
            fun protoMergeImpl(target: Status, contents: Status?): Status {
                return contents?.copy {
                    header = target.header + contents.header
                    body = target.body + contents.body
                    unknownFields = target.unknownFields + contents.unknownFields
                } ?: target
            }

            class Builder {
                var header: AttributedString = DEFAULT_HEADER
                var body: AttributedString = DEFAULT_BODY
                var unknownFields: Map<Int, UnknownField> = emptyMap()

                fun header(value: AttributedString?) =
                    apply { header = value ?: DEFAULT_HEADER }

                fun body(value: AttributedString?) =
                    apply { body = value ?: DEFAULT_BODY }

                fun unknownFields(unknownFields: Map<Int, UnknownField>) =
                    apply { this.unknownFields = unknownFields }

                fun build(): Status = Status().apply {
                    header = this@Builder.header
                    body = this@Builder.body
                    unknownFields = this@Builder.unknownFields
                }
            }

            fun newBuilder() = Builder()
                .header(header)
                .body(body)
                .unknownFields(unknownFields)

            companion object : Message.Companion<Status> {

                @JvmStatic
                fun decode(arr: ByteArray): Status = protoUnmarshal(arr)

                fun with(block: Builder.() -> Unit) = Status().copy(block)

                @JvmField
                val DEFAULT_HEADER = AttributedString()
                @JvmField
                val DEFAULT_BODY = AttributedString()

                // A repeated tag replaces the value read before it: a second tag 10 discards the
                // first header, with no merge between the two.
                override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Status {
                    var header = DEFAULT_HEADER
                    var body = DEFAULT_BODY

                    while (true) {
                        when (protoUnmarshal.readTag()) {
                            0 -> return Builder()
                                .header(header)
                                .body(body)
                                .unknownFields(protoUnmarshal.unknownFields())
                                .build()
                            10 -> header = protoUnmarshal.readMessage(AttributedString.Companion)
                            18 -> body = protoUnmarshal.readMessage(AttributedString.Companion)
                            else -> protoUnmarshal.unknownField()
                        }
                    }
                }
            }
        }

        /**
         * Pairs a header message (field 1) with dropoffEta, a Long sent as an unsigned 64-bit
         * varint under tag 16 (field 2, wire type 0).
         */
        class LocalMap : Message<LocalMap>, Serializable {

            var header: AttributedString = AttributedString()
                private set
            /**
             * Zero is the default and is not written. The Long is read and written as uint64, so a
             * negative value takes the full ten-byte varint, while a value such as 300 takes two
             * bytes.
             */
            var dropoffEta: Long = 0L
                private set
            var unknownFields: Map<Int, UnknownField> = emptyMap()
                private set

            fun copy(block: Builder.() -> Unit): LocalMap {
                val builder = newBuilder()
                builder.block()
                return builder.build()
            }

            fun encode(): ByteArray = protoMarshal()

            override fun equals(other: Any?): Boolean =
                other is LocalMap &&
                    header == other.header &&
                    dropoffEta == other.dropoffEta &&
                    unknownFields == other.unknownFields

            override fun hashCode(): Int {
                var result = header.hashCode()
                result = result * 31 + dropoffEta.hashCode()
                result = result * 31 + unknownFields.hashCode()
                return result
            }

            override val protoSize: Int
                get() = protoSizeImpl(this)

            override operator fun plus(other: LocalMap?): LocalMap = protoMergeImpl(this, other)

            override fun protoMarshal(marshaller: Marshaller) {
                protoMarshalImpl(this, marshaller)
            }

            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalMap =
                Companion.protoUnmarshal(protoUnmarshal)

            fun protoSizeImpl(target: LocalMap): Int {
                var size = 0
                if (target.header != DEFAULT_HEADER) {
                    size += Sizer.tagSize(1) + Sizer.messageSize(target.header)
                }
                if (target.dropoffEta != DEFAULT_DROPOFF_ETA) {
                    // uInt64Size gives the varint length of dropoffEta; for 300 that is 2, so with
                    // its one-byte tag the field costs 3 bytes.
                    size += Sizer.tagSize(2) + Sizer.uInt64Size(target.dropoffEta)
                }
                target.unknownFields.forEach { (_, value) ->
                    size += value.size()
                }
                return size
            }

            fun protoMarshalImpl(target: LocalMap, protoMarshal: Marshaller) {
                if (target.header != DEFAULT_HEADER) {
                    protoMarshal.writeTag(10).writeMessage(target.header)
                }
                if (target.dropoffEta != DEFAULT_DROPOFF_ETA) {
                    protoMarshal.writeTag(16).writeUInt64(target.dropoffEta)
                }
                if ( target.unknownFields.isNotEmpty()) {
                    protoMarshal.writeUnknownFields(target.unknownFields)
                }
            }

            /**
             * header merges recursively; dropoffEta is taken from contents, so a zero there
             * replaces whatever value target held.
             */
            fun protoMergeImpl(target: LocalMap, contents: LocalMap?): LocalMap {
                return contents?.copy {
                    header = target.header + contents.header
                    unknownFields = target.unknownFields + contents.unknownFields
                } ?: target
            }

            class Builder {
                var header: AttributedString = DEFAULT_HEADER
                var dropoffEta: Long = DEFAULT_DROPOFF_ETA
                var unknownFields: Map<Int, UnknownField> = emptyMap()

                fun header(value: AttributedString?) =
                    apply { header = value ?: DEFAULT_HEADER }

                fun dropoffEta(value: Long?) =
                    apply { dropoffEta = value ?: DEFAULT_DROPOFF_ETA }

                fun unknownFields(unknownFields: Map<Int, UnknownField>) =
                    apply { this.unknownFields = unknownFields }

                fun build(): LocalMap = LocalMap().apply {
                    header = this@Builder.header
                    dropoffEta = this@Builder.dropoffEta
                    unknownFields = this@Builder.unknownFields
                }
            }

            fun newBuilder() = Builder()
                .header(header)
                .dropoffEta(dropoffEta)
                .unknownFields(unknownFields)

            companion object : Message.Companion<LocalMap> {

                @JvmStatic
                fun decode(arr: ByteArray): LocalMap = protoUnmarshal(arr)

                fun with(block: Builder.() -> Unit) = LocalMap().copy(block)

                @JvmField
                val DEFAULT_HEADER = AttributedString()
                const val DEFAULT_DROPOFF_ETA = 0L

                override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalMap {
                    var header = DEFAULT_HEADER
                    var dropoffEta = DEFAULT_DROPOFF_ETA

                    while (true) {
                        when (protoUnmarshal.readTag()) {
                            0 -> return Builder()
                                .header(header)
                                .dropoffEta(dropoffEta)
                                .unknownFields(protoUnmarshal.unknownFields())
                                .build()
                            10 -> header = protoUnmarshal.readMessage(AttributedString.Companion)
                            16 -> dropoffEta = protoUnmarshal.readUInt64()
                            else -> protoUnmarshal.unknownField()
                        }
                    }
                }
            }
        }

        /**
         * Holds the EtaKind enum (field 1, tag 8), a DesignSystem.Color enum (field 2, tag 16) and
         * a status string (field 3, tag 26). Its status is a plain String, separate from the
         * Status message type that DeliveryDetails holds in its own status field.
         */
        class Eta : Message<Eta>, Serializable {

            var etaKind: EtaKind = EtaKind.fromValue(0)
                private set
            var color: DesignSystem.Color = DesignSystem.Color.fromValue(0)
                private set
            var status: String = ""
                private set
            var unknownFields: Map<Int, UnknownField> = emptyMap()
                private set

            fun copy(block: Builder.() -> Unit): Eta {
                val builder = newBuilder()
                builder.block()
                return builder.build()
            }

            fun encode(): ByteArray = protoMarshal()

            override fun equals(other: Any?): Boolean =
                other is Eta &&
                    etaKind == other.etaKind &&
                    color == other.color &&
                    status == other.status &&
                    unknownFields == other.unknownFields

            override fun hashCode(): Int {
                var result = etaKind.hashCode()
                result = result * 31 + color.hashCode()
                result = result * 31 + status.hashCode()
                result = result * 31 + unknownFields.hashCode()
                return result
            }

            override val protoSize: Int
                get() = protoSizeImpl(this)

            override operator fun plus(other: Eta?): Eta = protoMergeImpl(this, other)

            override fun protoMarshal(marshaller: Marshaller) {
                protoMarshalImpl(this, marshaller)
            }

            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Eta =
                Companion.protoUnmarshal(protoUnmarshal)

            fun protoSizeImpl(target: Eta): Int {
                var size = 0
                if (target.etaKind != DEFAULT_ETA_KIND) {
                    size += Sizer.tagSize(1) + Sizer.enumSize(target.etaKind)
                }
                if (target.color != DEFAULT_COLOR) {
                    size += Sizer.tagSize(2) + Sizer.enumSize(target.color)
                }
                if (target.status != DEFAULT_STATUS) {
                    size += Sizer.tagSize(3) + Sizer.stringSize(target.status)
                }
                target.unknownFields.forEach { (_, value) ->
                    size += value.size()
                }
                return size
            }

            fun protoMarshalImpl(target: Eta, protoMarshal: Marshaller) {
                if (target.etaKind != DEFAULT_ETA_KIND) {
                    protoMarshal.writeTag(8).writeEnum(target.etaKind)
                }
                if (target.color != DEFAULT_COLOR) {
                    protoMarshal.writeTag(16).writeEnum(target.color)
                }
                if (target.status != DEFAULT_STATUS) {
                    protoMarshal.writeTag(26).writeString(target.status)
                }
                if ( target.unknownFields.isNotEmpty()) {
                    protoMarshal.writeUnknownFields(target.unknownFields)
                }
            }

            /**
             * Eta has no nested messages, so only the unknown fields are combined; etaKind, color
             * and status all come from contents, which makes a + b equal to b whenever neither
             * side has unknown fields.
             */
            fun protoMergeImpl(target: Eta, contents: Eta?): Eta {
                return contents?.copy {
                    unknownFields = target.unknownFields + contents.unknownFields
                } ?: target
            }

            class Builder {
                var etaKind: EtaKind = DEFAULT_ETA_KIND
                var color: DesignSystem.Color = DEFAULT_COLOR
                var status: String = DEFAULT_STATUS
                var unknownFields: Map<Int, UnknownField> = emptyMap()

                fun etaKind(value: EtaKind?) =
                    apply { etaKind = value ?: DEFAULT_ETA_KIND }

                fun color(value: DesignSystem.Color?) =
                    apply { color = value ?: DEFAULT_COLOR }

                fun status(value: String?) =
                    apply { status = value ?: DEFAULT_STATUS }

                fun unknownFields(unknownFields: Map<Int, UnknownField>) =
                    apply { this.unknownFields = unknownFields }

                fun build(): Eta = Eta().apply {
                    etaKind = this@Builder.etaKind
                    color = this@Builder.color
                    status = this@Builder.status
                    unknownFields = this@Builder.unknownFields
                }
            }

            fun newBuilder() = Builder()
                .etaKind(etaKind)
                .color(color)
                .status(status)
                .unknownFields(unknownFields)

            companion object : Message.Companion<Eta> {

                @JvmStatic
                fun decode(arr: ByteArray): Eta = protoUnmarshal(arr)

                fun with(block: Builder.() -> Unit) = Eta().copy(block)

                @JvmField
                val DEFAULT_ETA_KIND = EtaKind.fromValue(0)
                @JvmField
                val DEFAULT_COLOR = DesignSystem.Color.fromValue(0)
                const val DEFAULT_STATUS = ""

                override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Eta {
                    var etaKind = DEFAULT_ETA_KIND
                    var color = DEFAULT_COLOR
                    var status = DEFAULT_STATUS

                    while (true) {
                        when (protoUnmarshal.readTag()) {
                            0 -> return Builder()
                                .etaKind(etaKind)
                                .color(color)
                                .status(status)
                                .unknownFields(protoUnmarshal.unknownFields())
                                .build()
                            8 -> etaKind = protoUnmarshal.readEnum(EtaKind.Companion)
                            16 -> color = protoUnmarshal.readEnum(DesignSystem.Color.Companion)
                            // Tag 26 is field 3 with wire type 2, the length-delimited form used
                            // for strings.
                            26 -> status = protoUnmarshal.readString()
                            else -> protoUnmarshal.unknownField()
                        }
                    }
                }
            }

            /**
             * Three values, 0 to 2; ETAKIND_UNKNOWN at 0 serves as the default and as the fallback
             * for unrecognised numbers and names.
             */
            enum class EtaKind(override val value: Int) : Message.Enum {
                ETAKIND_UNKNOWN(0),
                ETAKIND_DELIVERY_ETA(1),
                ETAKIND_DELIVERY_DATE(2);

                override fun toString() = name

                companion object : Message.Enum.Companion<EtaKind> {
                    @JvmStatic
                    override fun fromValue(value: Int) = when (value) {
                        0 -> ETAKIND_UNKNOWN
                        1 -> ETAKIND_DELIVERY_ETA
                        2 -> ETAKIND_DELIVERY_DATE
                        else -> ETAKIND_UNKNOWN
                    }

                    @JvmStatic
                    fun fromName(name: String) = when (name) {
                        "ETAKIND_UNKNOWN" -> ETAKIND_UNKNOWN
                        "ETAKIND_DELIVERY_ETA" -> ETAKIND_DELIVERY_ETA
                        "ETAKIND_DELIVERY_DATE" -> ETAKIND_DELIVERY_DATE
                        else -> ETAKIND_UNKNOWN
                    }
                }
            }
        }

        /**
         * Declared after the nested types but used by newBuilder, copy and the companion decode
         * loop above; each setter maps null to the matching DEFAULT_ value.
         */
        class Builder {
            var visual: Visual = DEFAULT_VISUAL
            var status: Status = DEFAULT_STATUS
            var localMap: LocalMap =
                DEFAULT_LOCAL_MAP
            var eta: Eta =
                DEFAULT_ETA
            var showTracking: Boolean = DEFAULT_SHOW_TRACKING
            var unknownFields: Map<Int, UnknownField> = emptyMap()

            fun visual(value: Visual?) =
                apply { visual = value ?: DEFAULT_VISUAL }

            fun status(value: Status?) =
                apply { status = value ?: DEFAULT_STATUS }

            fun localMap(value: LocalMap?) =
                apply { localMap = value ?: DEFAULT_LOCAL_MAP }

            fun eta(value: Eta?) =
                apply { eta = value ?: DEFAULT_ETA }

            fun showTracking(value: Boolean?) =
                apply { showTracking = value ?: DEFAULT_SHOW_TRACKING }

            fun unknownFields(unknownFields: Map<Int, UnknownField>) =
                apply { this.unknownFields = unknownFields }

            fun build(): DeliveryDetails = DeliveryDetails().apply {
                visual = this@Builder.visual
                status = this@Builder.status
                localMap = this@Builder.localMap
                eta = this@Builder.eta
                showTracking = this@Builder.showTracking
                unknownFields = this@Builder.unknownFields
            }
        }
    }

    /**
     * Declaration order differs from wire order: nationalMap is field 1 (tag 10), showItems field
     * 2 (tag 16) and showNationalMap field 3 (tag 24), and the size, marshal and decode methods
     * follow the wire order.
     */
    class SideComponents : Message<SideComponents>, Serializable {

        var showItems: Boolean = false
            private set
        var showNationalMap: Boolean = false
            private set
        var nationalMap: NationalMap = NationalMap()
            private set
        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        fun copy(block: Builder.() -> Unit): SideComponents {
            val builder = newBuilder()
            builder.block()
            return builder.build()
        }

        fun encode(): ByteArray = protoMarshal()

        override fun equals(other: Any?): Boolean =
            other is SideComponents &&
                nationalMap == other.nationalMap &&
                showItems == other.showItems &&
                showNationalMap == other.showNationalMap &&
                unknownFields == other.unknownFields

        /**
         * Starts with nationalMap rather than following declaration order; the order only changes
         * the resulting number, and the hash stays consistent with equals because both use the
         * same four values.
         */
        override fun hashCode(): Int {
            var result = nationalMap.hashCode()
            result = result * 31 + showItems.hashCode()
            result = result * 31 + showNationalMap.hashCode()
            result = result * 31 + unknownFields.hashCode()
            return result
        }

        override val protoSize: Int
            get() = protoSizeImpl(this)

        override operator fun plus(other: SideComponents?): SideComponents = protoMergeImpl(this, other)

        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(this, marshaller)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SideComponents =
            Companion.protoUnmarshal(protoUnmarshal)

        fun protoSizeImpl(target: SideComponents): Int {
            var size = 0
            if (target.nationalMap != DEFAULT_NATIONAL_MAP) {
                size += Sizer.tagSize(1) + Sizer.messageSize(target.nationalMap)
            }
            if (target.showItems != DEFAULT_SHOW_ITEMS) {
                size += Sizer.tagSize(2) + Sizer.boolSize(target.showItems)
            }
            if (target.showNationalMap != DEFAULT_SHOW_NATIONAL_MAP) {
                size += Sizer.tagSize(3) + Sizer.boolSize(target.showNationalMap)
            }
            target.unknownFields.forEach { (_, value) ->
                size += value.size()
            }
            return size
        }

        fun protoMarshalImpl(target: SideComponents, protoMarshal: Marshaller) {
            if (target.nationalMap != DEFAULT_NATIONAL_MAP) {
                protoMarshal.writeTag(10).writeMessage(target.nationalMap)
            }
            if (target.showItems != DEFAULT_SHOW_ITEMS) {
                protoMarshal.writeTag(16).writeBool(target.showItems)
            }
            if (target.showNationalMap != DEFAULT_SHOW_NATIONAL_MAP) {
                protoMarshal.writeTag(24).writeBool(target.showNationalMap)
            }
            if ( target.unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(target.unknownFields)
            }
        }

        /**
         * nationalMap merges recursively; both flags come from contents, so a + b takes b's
         * showItems and showNationalMap even when they are false.
         */
        fun protoMergeImpl(target: SideComponents, contents: SideComponents?): SideComponents {
            return contents?.copy {
                nationalMap = target.nationalMap + contents.nationalMap
                unknownFields = target.unknownFields + contents.unknownFields
            } ?: target
        }

        fun newBuilder() = Builder()
            .nationalMap(nationalMap)
            .showItems(showItems)
            .showNationalMap(showNationalMap)
            .unknownFields(unknownFields)

        companion object : Message.Companion<SideComponents> {

            @JvmStatic
            fun decode(arr: ByteArray): SideComponents = protoUnmarshal(arr)

            fun with(block: Builder.() -> Unit) = SideComponents().copy(block)

            @JvmField
            val DEFAULT_NATIONAL_MAP =
                NationalMap()
            const val DEFAULT_SHOW_ITEMS = false
            const val DEFAULT_SHOW_NATIONAL_MAP = false

            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SideComponents {
                var nationalMap = DEFAULT_NATIONAL_MAP
                var showItems = DEFAULT_SHOW_ITEMS
                var showNationalMap = DEFAULT_SHOW_NATIONAL_MAP

                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder()
                            .nationalMap(nationalMap)
                            .showItems(showItems)
                            .showNationalMap(showNationalMap)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                        10 -> nationalMap =
                            protoUnmarshal.readMessage(NationalMap.Companion)
                        16 -> showItems = protoUnmarshal.readBool()
                        // Tag 24 is field 3 with wire type 0, the varint form that writeBool
                        // produces in protoMarshalImpl.
                        24 -> showNationalMap = protoUnmarshal.readBool()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }

        /**
         * Holds two Location messages, sourceLocation as field 1 and arrivalLocation as field 2,
         * plus mapImageURL as a string in field 3 under tag 26.
         */
        class NationalMap : Message<NationalMap>, Serializable {

            var sourceLocation: Location = Location()
                private set
            var arrivalLocation: Location = Location()
                private set
            var mapImageURL: String = ""
                private set
            var unknownFields: Map<Int, UnknownField> = emptyMap()
                private set

            fun copy(block: Builder.() -> Unit): NationalMap {
                val builder = newBuilder()
                builder.block()
                return builder.build()
            }

            fun encode(): ByteArray = protoMarshal()

            override fun equals(other: Any?): Boolean =
                other is NationalMap &&
                    sourceLocation == other.sourceLocation &&
                    arrivalLocation == other.arrivalLocation &&
                    mapImageURL == other.mapImageURL &&
                    unknownFields == other.unknownFields

            override fun hashCode(): Int {
                var result = sourceLocation.hashCode()
                result = result * 31 + arrivalLocation.hashCode()
                result = result * 31 + mapImageURL.hashCode()
                result = result * 31 + unknownFields.hashCode()
                return result
            }

            override val protoSize: Int
                get() = protoSizeImpl(this)

            override operator fun plus(other: NationalMap?): NationalMap = protoMergeImpl(this, other)

            override fun protoMarshal(marshaller: Marshaller) {
                protoMarshalImpl(this, marshaller)
            }

            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): NationalMap =
                Companion.protoUnmarshal(protoUnmarshal)

            fun protoSizeImpl(target: NationalMap): Int {
                var size = 0
                if (target.sourceLocation != DEFAULT_SOURCE_LOCATION) {
                    size += Sizer.tagSize(1) + Sizer.messageSize(target.sourceLocation)
                }
                if (target.arrivalLocation != DEFAULT_ARRIVAL_LOCATION) {
                    size += Sizer.tagSize(2) + Sizer.messageSize(target.arrivalLocation)
                }
                if (target.mapImageURL != DEFAULT_MAP_IMAGE_U_R_L) {
                    size += Sizer.tagSize(3) + Sizer.stringSize(target.mapImageURL)
                }
                target.unknownFields.forEach { (_, value) ->
                    size += value.size()
                }
                return size
            }

            fun protoMarshalImpl(target: NationalMap, protoMarshal: Marshaller) {
                if (target.sourceLocation != DEFAULT_SOURCE_LOCATION) {
                    protoMarshal.writeTag(10).writeMessage(target.sourceLocation)
                }
                if (target.arrivalLocation != DEFAULT_ARRIVAL_LOCATION) {
                    protoMarshal.writeTag(18).writeMessage(target.arrivalLocation)
                }
                if (target.mapImageURL != DEFAULT_MAP_IMAGE_U_R_L) {
                    protoMarshal.writeTag(26).writeString(target.mapImageURL)
                }
                if ( target.unknownFields.isNotEmpty()) {
                    protoMarshal.writeUnknownFields(target.unknownFields)
                }
            }

            /**
             * Both locations merge recursively, but Location's own merge takes city and state from
             * its right side, so in practice the locations from contents win; mapImageURL is
             * likewise taken from contents.
             */
            fun protoMergeImpl(target: NationalMap, contents: NationalMap?): NationalMap {
                return contents?.copy {
                    sourceLocation = target.sourceLocation + contents.sourceLocation
                    arrivalLocation = target.arrivalLocation + contents.arrivalLocation
                    unknownFields = target.unknownFields + contents.unknownFields
                } ?: target
            }

            class Builder {
                var sourceLocation: Location =
                    DEFAULT_SOURCE_LOCATION
                var arrivalLocation: Location =
                    DEFAULT_ARRIVAL_LOCATION
                var mapImageURL: String = DEFAULT_MAP_IMAGE_U_R_L
                var unknownFields: Map<Int, UnknownField> = emptyMap()

                fun sourceLocation(value: Location?) =
                    apply { sourceLocation = value ?: DEFAULT_SOURCE_LOCATION }

                fun arrivalLocation(value: Location?) =
                    apply { arrivalLocation = value ?: DEFAULT_ARRIVAL_LOCATION }

                fun mapImageURL(value: String?) =
                    apply { mapImageURL = value ?: DEFAULT_MAP_IMAGE_U_R_L }

                fun unknownFields(unknownFields: Map<Int, UnknownField>) =
                    apply { this.unknownFields = unknownFields }

                fun build(): NationalMap = NationalMap().apply {
                    sourceLocation = this@Builder.sourceLocation
                    arrivalLocation = this@Builder.arrivalLocation
                    mapImageURL = this@Builder.mapImageURL
                    unknownFields = this@Builder.unknownFields
                }
            }

            fun newBuilder() = Builder()
                .sourceLocation(sourceLocation)
                .arrivalLocation(arrivalLocation)
                .mapImageURL(mapImageURL)
                .unknownFields(unknownFields)

            companion object : Message.Companion<NationalMap> {

                @JvmStatic
                fun decode(arr: ByteArray): NationalMap = protoUnmarshal(arr)

                fun with(block: Builder.() -> Unit) = NationalMap().copy(block)

                @JvmField
                val DEFAULT_SOURCE_LOCATION =
                    Location()
                @JvmField
                val DEFAULT_ARRIVAL_LOCATION =
                    Location()
                const val DEFAULT_MAP_IMAGE_U_R_L = ""

                // Reading sourceLocation or arrivalLocation twice replaces the first Location
                // entirely; the nested Location decoder runs afresh for each occurrence.
                override fun protoUnmarshal(protoUnmarshal: Unmarshaller): NationalMap {
                    var sourceLocation = DEFAULT_SOURCE_LOCATION
                    var arrivalLocation = DEFAULT_ARRIVAL_LOCATION
                    var mapImageURL = DEFAULT_MAP_IMAGE_U_R_L

                    while (true) {
                        when (protoUnmarshal.readTag()) {
                            0 -> return Builder()
                                .sourceLocation(sourceLocation)
                                .arrivalLocation(arrivalLocation)
                                .mapImageURL(mapImageURL)
                                .unknownFields(protoUnmarshal.unknownFields())
                                .build()
                            10 -> sourceLocation =
                                protoUnmarshal.readMessage(Location.Companion)
                            18 -> arrivalLocation =
                                protoUnmarshal.readMessage(Location.Companion)
                            26 -> mapImageURL = protoUnmarshal.readString()
                            else -> protoUnmarshal.unknownField()
                        }
                    }
                }
            }

            /**
             * Two strings, city as field 1 (tag 10) and state as field 2 (tag 18), plus unknown
             * fields; it has no nested messages.
             */
            class Location : Message<Location>, Serializable {

                var city: String = ""
                    private set
                var state: String = ""
                    private set
                var unknownFields: Map<Int, UnknownField> = emptyMap()
                    private set

                fun copy(block: Builder.() -> Unit): Location {
                    val builder = newBuilder()
                    builder.block()
                    return builder.build()
                }

                fun encode(): ByteArray = protoMarshal()

                override fun equals(other: Any?): Boolean =
                    other is Location &&
                        city == other.city &&
                        state == other.state &&
                        unknownFields == other.unknownFields

                override fun hashCode(): Int {
                    var result = city.hashCode()
                    result = result * 31 + state.hashCode()
                    result = result * 31 + unknownFields.hashCode()
                    return result
                }

                override val protoSize: Int
                    get() = protoSizeImpl(this)

                override operator fun plus(other: Location?): Location = protoMergeImpl(this, other)

                override fun protoMarshal(marshaller: Marshaller) {
                    protoMarshalImpl(this, marshaller)
                }

                override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Location =
                    Companion.protoUnmarshal(protoUnmarshal)

                fun protoSizeImpl(target: Location): Int {
                    var size = 0
                    // On the wire each non-default string is a tag byte, a varint length and its
                    // UTF-8 bytes, so city = "Oslo" costs 1 + 1 + 4 = 6 bytes.
                    if (target.city != DEFAULT_CITY) {
                        size += Sizer.tagSize(1) + Sizer.stringSize(target.city)
                    }
                    if (target.state != DEFAULT_STATE) {
                        size += Sizer.tagSize(2) + Sizer.stringSize(target.state)
                    }
                    target.unknownFields.forEach { (_, value) ->
                        size += value.size()
                    }
                    return size
                }

                fun protoMarshalImpl(target: Location, protoMarshal: Marshaller) {
                    if (target.city != DEFAULT_CITY) {
                        protoMarshal.writeTag(10).writeString(target.city)
                    }
                    if (target.state != DEFAULT_STATE) {
                        protoMarshal.writeTag(18).writeString(target.state)
                    }
                    if ( target.unknownFields.isNotEmpty()) {
                        protoMarshal.writeUnknownFields(target.unknownFields)
                    }
                }

                /**
                 * With no nested messages, a + b is b with the two unknown-field maps joined; a
                 * key present in both keeps b's entry.
                 */
                fun protoMergeImpl(target: Location, contents: Location?): Location {
                    return contents?.copy {
                        unknownFields = target.unknownFields + contents.unknownFields
                    } ?: target
                }

                class Builder {
                    var city: String = DEFAULT_CITY
                    var state: String = DEFAULT_STATE
                    var unknownFields: Map<Int, UnknownField> = emptyMap()

                    fun city(value: String?) =
                        apply { city = value ?: DEFAULT_CITY }

                    fun state(value: String?) =
                        apply { state = value ?: DEFAULT_STATE }

                    fun unknownFields(unknownFields: Map<Int, UnknownField>) =
                        apply { this.unknownFields = unknownFields }

                    fun build(): Location = Location().apply {
                        city = this@Builder.city
                        state = this@Builder.state
                        unknownFields = this@Builder.unknownFields
                    }
                }

                fun newBuilder() = Builder()
                    .city(city)
                    .state(state)
                    .unknownFields(unknownFields)

                companion object : Message.Companion<Location> {

                    @JvmStatic
                    fun decode(arr: ByteArray): Location = protoUnmarshal(arr)

                    fun with(block: Builder.() -> Unit) = Location().copy(block)

                    const val DEFAULT_CITY = ""
                    const val DEFAULT_STATE = ""

                    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Location {
                        var city = DEFAULT_CITY
                        var state = DEFAULT_STATE

                        while (true) {
                            when (protoUnmarshal.readTag()) {
                                0 -> return Builder()
                                    .city(city)
                                    .state(state)
                                    .unknownFields(protoUnmarshal.unknownFields())
                                    .build()
                                10 -> city = protoUnmarshal.readString()
                                18 -> state = protoUnmarshal.readString()
                                else -> protoUnmarshal.unknownField()
                            }
                        }
                    }
                }
            }
        }

        /**
         * Staging area for SideComponents; a null passed to any setter falls back to the matching
         * DEFAULT_ value.
         */
        class Builder {
            var nationalMap: NationalMap =
                DEFAULT_NATIONAL_MAP
            var showItems: Boolean = DEFAULT_SHOW_ITEMS
            var showNationalMap: Boolean = DEFAULT_SHOW_NATIONAL_MAP
            var unknownFields: Map<Int, UnknownField> = emptyMap()

            fun nationalMap(value: NationalMap?) =
                apply { nationalMap = value ?: DEFAULT_NATIONAL_MAP }

            fun showItems(value: Boolean?) =
                apply { showItems = value ?: DEFAULT_SHOW_ITEMS }

            fun showNationalMap(value: Boolean?) =
                apply { showNationalMap = value ?: DEFAULT_SHOW_NATIONAL_MAP }

            fun unknownFields(unknownFields: Map<Int, UnknownField>) =
                apply { this.unknownFields = unknownFields }

            fun build(): SideComponents = SideComponents().apply {
                nationalMap = this@Builder.nationalMap
                showItems = this@Builder.showItems
                showNationalMap = this@Builder.showNationalMap
                unknownFields = this@Builder.unknownFields
            }
        }
    }

    /**
     * Two flags, showSmsVerification as field 1 (tag 8) and showRecommendedItems as field 2 (tag
     * 16), declared in the opposite order to their field numbers.
     */
    class BottomComponents : Message<BottomComponents>, Serializable {

        var showRecommendedItems: Boolean = false
            private set
        var showSmsVerification: Boolean = false
            private set
        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        fun copy(block: Builder.() -> Unit): BottomComponents {
            val builder = newBuilder()
            builder.block()
            return builder.build()
        }

        fun encode(): ByteArray = protoMarshal()

        override fun equals(other: Any?): Boolean =
            other is BottomComponents &&
                showSmsVerification == other.showSmsVerification &&
                showRecommendedItems == other.showRecommendedItems &&
                unknownFields == other.unknownFields

        /**
         * For an all-default instance, false hashes to 1237 and an empty map to 0, so 1237 * 31 +
         * 1237 = 39584, then 39584 * 31 + 0 = 1227104.
         */
        override fun hashCode(): Int {
            var result = showSmsVerification.hashCode()
            result = result * 31 + showRecommendedItems.hashCode()
            result = result * 31 + unknownFields.hashCode()
            return result
        }

        override val protoSize: Int
            get() = protoSizeImpl(this)

        override operator fun plus(other: BottomComponents?): BottomComponents = protoMergeImpl(this, other)

        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(this, marshaller)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): BottomComponents =
            Companion.protoUnmarshal(protoUnmarshal)

        /**
         * A true flag adds its one-byte tag and one value byte, so with both flags true and no
         * unknown fields protoSize is 4, and with both false it is 0.
         */
        fun protoSizeImpl(target: BottomComponents): Int {
            var size = 0
            if (target.showSmsVerification != DEFAULT_SHOW_SMS_VERIFICATION) {
                size += Sizer.tagSize(1) + Sizer.boolSize(target.showSmsVerification)
            }
            if (target.showRecommendedItems != DEFAULT_SHOW_RECOMMENDED_ITEMS) {
                size += Sizer.tagSize(2) + Sizer.boolSize(target.showRecommendedItems)
            }
            target.unknownFields.forEach { (_, value) ->
                size += value.size()
            }
            return size
        }

        fun protoMarshalImpl(target: BottomComponents, protoMarshal: Marshaller) {
            if (target.showSmsVerification != DEFAULT_SHOW_SMS_VERIFICATION) {
                protoMarshal.writeTag(8).writeBool(target.showSmsVerification)
            }
            if (target.showRecommendedItems != DEFAULT_SHOW_RECOMMENDED_ITEMS) {
                protoMarshal.writeTag(16).writeBool(target.showRecommendedItems)
            }
            if ( target.unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(target.unknownFields)
            }
        }

        /**
         * Only the unknown fields combine; both flags come from contents, including when they are
         * false.
         */
        fun protoMergeImpl(target: BottomComponents, contents: BottomComponents?): BottomComponents {
            return contents?.copy {
                unknownFields = target.unknownFields + contents.unknownFields
            } ?: target
        }

        class Builder {
            var showSmsVerification: Boolean =
                DEFAULT_SHOW_SMS_VERIFICATION
            var showRecommendedItems: Boolean =
                DEFAULT_SHOW_RECOMMENDED_ITEMS
            var unknownFields: Map<Int, UnknownField> = emptyMap()

            fun showSmsVerification(value: Boolean?) =
                apply { showSmsVerification = value ?: DEFAULT_SHOW_SMS_VERIFICATION }

            fun showRecommendedItems(value: Boolean?) =
                apply { showRecommendedItems = value ?: DEFAULT_SHOW_RECOMMENDED_ITEMS }

            fun unknownFields(unknownFields: Map<Int, UnknownField>) =
                apply { this.unknownFields = unknownFields }

            fun build(): BottomComponents = BottomComponents().apply {
                showSmsVerification = this@Builder.showSmsVerification
                showRecommendedItems = this@Builder.showRecommendedItems
                unknownFields = this@Builder.unknownFields
            }
        }

        fun newBuilder() = Builder()
            .showSmsVerification(showSmsVerification)
            .showRecommendedItems(showRecommendedItems)
            .unknownFields(unknownFields)

        companion object : Message.Companion<BottomComponents> {

            @JvmStatic
            fun decode(arr: ByteArray): BottomComponents = protoUnmarshal(arr)

            fun with(block: Builder.() -> Unit) = BottomComponents().copy(block)

            const val DEFAULT_SHOW_SMS_VERIFICATION = false
            const val DEFAULT_SHOW_RECOMMENDED_ITEMS = false

            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): BottomComponents {
                var showSmsVerification = DEFAULT_SHOW_SMS_VERIFICATION
                var showRecommendedItems = DEFAULT_SHOW_RECOMMENDED_ITEMS

                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder()
                            .showSmsVerification(showSmsVerification)
                            .showRecommendedItems(showRecommendedItems)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                        // Tag 8 is field 1 with wire type 0; readBool here matches the varint that
                        // writeBool emits in protoMarshalImpl.
                        8 -> showSmsVerification = protoUnmarshal.readBool()
                        16 -> showRecommendedItems = protoUnmarshal.readBool()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }
    }

    /**
     * Staging area for the root message; the DEFAULT_ values are the starting points and the
     * nullable setters fall back to them, so build() never stores null.
     */
    class Builder {
        var orderState: String = DEFAULT_ORDER_STATE
        var announcement: Banner = DEFAULT_ANNOUNCEMENT
        var deliveryDetails: DeliveryDetails =
            DEFAULT_DELIVERY_DETAILS
        var sideComponents: SideComponents =
            DEFAULT_SIDE_COMPONENTS
        var bottomComponents: BottomComponents =
            DEFAULT_BOTTOM_COMPONENTS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun orderState(value: String?) =
            apply { orderState = value ?: DEFAULT_ORDER_STATE }

        fun announcement(value: Banner?) =
            apply { announcement = value ?: DEFAULT_ANNOUNCEMENT }

        fun deliveryDetails(value: DeliveryDetails?) =
            apply { deliveryDetails = value ?: DEFAULT_DELIVERY_DETAILS }

        fun sideComponents(value: SideComponents?) =
            apply { sideComponents = value ?: DEFAULT_SIDE_COMPONENTS }

        fun bottomComponents(value: BottomComponents?) =
            apply { bottomComponents = value ?: DEFAULT_BOTTOM_COMPONENTS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) =
            apply { this.unknownFields = unknownFields }

        /**
         * Assigns all six properties, so the result depends only on the Builder's current state
         * and not on any earlier build.
         */
        fun build(): TrackingDetailContents = TrackingDetailContents().apply {
            orderState = this@Builder.orderState
            announcement = this@Builder.announcement
            deliveryDetails = this@Builder.deliveryDetails
            sideComponents = this@Builder.sideComponents
            bottomComponents = this@Builder.bottomComponents
            unknownFields = this@Builder.unknownFields
        }
    }

    /**
     * Its DEFAULT_ instances are shared objects used both as starting values and as the reference
     * for every default check; their properties have private setters, so callers cannot alter them
     * through these public fields.
     */
    companion object : Message.Companion<TrackingDetailContents> {

        /**
         * Reading counterpart of encode; passes the whole byte array to protoUnmarshal.
         */
        @JvmStatic
        fun decode(arr: ByteArray): TrackingDetailContents = protoUnmarshal(arr)

        /**
         * Starts from a default instance, so every field not set in the block stays at its
         * default.
         */
        fun with(block: Builder.() -> Unit) = TrackingDetailContents().copy(block)

        const val DEFAULT_ORDER_STATE = ""
        @JvmField
        val DEFAULT_ANNOUNCEMENT = Banner()
        @JvmField
        val DEFAULT_DELIVERY_DETAILS =
            DeliveryDetails()
        @JvmField
        val DEFAULT_SIDE_COMPONENTS =
            SideComponents()
        @JvmField
        val DEFAULT_BOTTOM_COMPONENTS =
            BottomComponents()

        /**
         * Each nested message tag hands the stream to that child's companion through readMessage,
         * and the loop then continues with the next tag. Unlike plus, a repeated field is not
         * merged here: a second tag 18 replaces the first Banner entirely.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): TrackingDetailContents {
            var orderState = DEFAULT_ORDER_STATE
            var announcement = DEFAULT_ANNOUNCEMENT
            var deliveryDetails =
                DEFAULT_DELIVERY_DETAILS
            var sideComponents =
                DEFAULT_SIDE_COMPONENTS
            var bottomComponents = DEFAULT_BOTTOM_COMPONENTS

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Building through the Builder keeps its nullable-setter fallbacks, though
                    // every local here is already non-null.
                    0 -> return Builder()
                        .orderState(orderState)
                        .announcement(announcement)
                        .deliveryDetails(deliveryDetails)
                        .sideComponents(sideComponents)
                        .bottomComponents(bottomComponents)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // Tag 10 is field 1 with wire type 2, the string form; the tags 18 to 42 below
                    // are fields 2 to 5, each a length-delimited nested message.
                    10 -> orderState = protoUnmarshal.readString()
                    18 -> announcement =
                        protoUnmarshal.readMessage(Banner.Companion)
                    26 -> deliveryDetails =
                        protoUnmarshal.readMessage(DeliveryDetails.Companion)
                    34 -> sideComponents =
                        protoUnmarshal.readMessage(SideComponents.Companion)
                    42 -> bottomComponents =
                        protoUnmarshal.readMessage(BottomComponents.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
