/*
 * Holds the shipping part of an order status as a protobuf message: a title, departure and arrival
 * addresses, shipping class details and a call-to-action block, with conversion to and from the
 * wire format through the library's Marshaller, Sizer and Unmarshaller. Every message class here
 * follows the same path. A Builder collects values and build() copies them into a new instance
 * through private setters, and copy and with start such a Builder from existing or default values.
 * protoMarshalImpl and protoSizeImpl walk the same fields with the same default checks, and each
 * companion's protoUnmarshal reads tags in a loop and finishes through a Builder. The nested
 * CTAContent adds text, a button, one ButtonAction and a list of LinkAction, and the last two each
 * carry a kind enum and a url.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Every property has a private setter, so outside code cannot change an instance in place; changed
 * versions come from copy, plus or a Builder, and each returns a new object.
 */
class OrderStatusShippingContent : Message<OrderStatusShippingContent>, Serializable {
  /**
   * Field 1, written with tag 10, which is field number 1 shifted left three bits and or-ed with
   * wire type 2 (length-delimited); the empty string is the default and is not written.
   */
  var title: String = ""
      private set

  /**
   * Field 2, tag 18 (2 shl 3 or 2), written as a length-delimited nested message.
   */
  var departingAddress: OrderStatusDeliverAddress = OrderStatusDeliverAddress()
      private set

  /**
   * Field 3, tag 26 (3 shl 3 or 2).
   */
  var arrivalAddress: OrderStatusDeliverAddress = OrderStatusDeliverAddress()
      private set

  /**
   * Field 4, tag 34 (4 shl 3 or 2).
   */
  var shippingClassInfo: OrderStatusShippingClass = OrderStatusShippingClass()
      private set

  /**
   * Field 5, tag 42 (5 shl 3 or 2); its type is the nested CTAContent declared below.
   */
  var ctaContent: CTAContent = CTAContent()
      private set

  /**
   * Input fields whose tags the unmarshaller does not handle, keyed by Int; protoMarshalImpl
   * writes them back and protoSizeImpl counts them, so they survive a decode and encode round
   * trip.
   */
  var unknownFields: Map<Int, UnknownField> = mapOf()
      private set

  /**
   * Compares all six properties, unknown fields included, so two messages that differ only in
   * unrecognised data are not equal; hashCode combines the same six, which keeps the two
   * consistent.
   */
  override fun equals(other: Any?): Boolean = other is OrderStatusShippingContent &&
      title == other.title &&
      departingAddress == other.departingAddress &&
      arrivalAddress == other.arrivalAddress &&
      shippingClassInfo == other.shippingClassInfo &&
      ctaContent == other.ctaContent &&
      unknownFields == other.unknownFields

  /**
   * Recomputed by walking every field on each read; nothing is cached.
   */
  override val protoSize: Int
    get() = protoSizeImpl(this)

  /**
   * Folds each field's hash in with a factor of 31, in the same order as equals; for example, with
   * hashes 1 and 2 for title and departingAddress, the result after the second step is 31 * 1 + 2
   * = 33, and Int overflow simply wraps.
   */
  override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + departingAddress.hashCode()
    result = 31 * result + arrivalAddress.hashCode()
    result = 31 * result + shippingClassInfo.hashCode()
    result = 31 * result + ctaContent.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * newBuilder seeds a Builder with this message's values, block changes only what it sets, and
   * build returns a new instance; for example, copy { title = "x" } keeps the other four fields
   * and leaves the receiver unchanged.
   */
  fun copy(block: Builder.() -> Unit): OrderStatusShippingContent {
    val builder = newBuilder()
    block.invoke(builder)
    return builder.build()
  }

  /**
   * Returns the serialized bytes produced by the library's protoMarshal, which reaches
   * protoMarshalImpl through the override below.
   */
  fun encode(): ByteArray = protoMarshal()

  /**
   * The current values are never null, so none of these null-accepting setters swaps in a default
   * here; the copy is field for field.
   */
  fun newBuilder(): Builder = Builder().title(title)
      .departingAddress(departingAddress)
      .arrivalAddress(arrivalAddress)
      .shippingClassInfo(shippingClassInfo)
      .ctaContent(ctaContent)
      .unknownFields(unknownFields)

  // Fields equal to their defaults are not written.
  fun protoMarshalImpl(message: OrderStatusShippingContent, protoMarshal: Marshaller) {
    // Tag 10 here and field number 1 in protoSizeImpl describe the same field; the two methods
    // must stay in step or protoSize will not match the bytes written.
    if (message.title != DEFAULT_TITLE) {
      protoMarshal.writeTag(10).writeString(message.title)
    }
    // Nested messages are compared with the default through equals and, if different, written as
    // tag plus length-prefixed body by writeMessage.
    if (message.departingAddress != DEFAULT_DEPARTING_ADDRESS) {
      protoMarshal.writeTag(18).writeMessage(message.departingAddress)
    }
    if (message.arrivalAddress != DEFAULT_ARRIVAL_ADDRESS) {
      protoMarshal.writeTag(26).writeMessage(message.arrivalAddress)
    }
    if (message.shippingClassInfo != DEFAULT_SHIPPING_CLASS_INFO) {
      protoMarshal.writeTag(34).writeMessage(message.shippingClassInfo)
    }
    if (message.ctaContent != DEFAULT_CTA_CONTENT) {
      protoMarshal.writeTag(42).writeMessage(message.ctaContent)
    }
    // Unknown fields are written after all known ones, so when they were interleaved in the input,
    // the output order differs from the input order.
    if (message.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(message.unknownFields)
    }
  }

  /**
   * Mirrors protoMarshalImpl branch for branch; Sizer.tagSize takes the field number (1 to 5),
   * whereas writeTag takes the full tag (10 to 42).
   */
  fun protoSizeImpl(message: OrderStatusShippingContent): Int {

    var size = 0
    // A non-empty title adds the size of one tag for field 1 plus the encoded size of the string;
    // an empty title adds nothing, matching what is written.
    if (message.title != DEFAULT_TITLE) {
      size += Sizer.tagSize(1)
      size += Sizer.stringSize(message.title)
    }
    if (message.departingAddress != DEFAULT_DEPARTING_ADDRESS) {
      size += Sizer.tagSize(2)
      size += Sizer.messageSize(message.departingAddress)
    }
    if (message.arrivalAddress != DEFAULT_ARRIVAL_ADDRESS) {
      size += Sizer.tagSize(3)
      size += Sizer.messageSize(message.arrivalAddress)
    }
    if (message.shippingClassInfo != DEFAULT_SHIPPING_CLASS_INFO) {
      size += Sizer.tagSize(4)
      size += Sizer.messageSize(message.shippingClassInfo)
    }
    if (message.ctaContent != DEFAULT_CTA_CONTENT) {
      size += Sizer.tagSize(5)
      size += Sizer.messageSize(message.ctaContent)
    }
    // Each unknown field reports its own size and no separate tagSize is added here.
    for ((_, field) in message.unknownFields) {
      size += field.size()
    }
    return size
  }

  // Scalars come from other; nested messages and unknown fields are merged.
  fun protoMergeImpl(message: OrderStatusShippingContent,
      other: OrderStatusShippingContent?): OrderStatusShippingContent {
    // If other is null, message is returned as it is; otherwise the result starts as a copy of
    // other, so title comes from other even when other's title is empty, for example "A" merged
    // with "" gives "".
    return other?.copy {
      // The nested value becomes message's value merged with other's through that type's plus, and
      // the same pattern repeats for the next three fields.
      departingAddress = message.departingAddress?.plus(other.departingAddress) ?: departingAddress
      arrivalAddress = message.arrivalAddress?.plus(other.arrivalAddress) ?: arrivalAddress
      shippingClassInfo = message.shippingClassInfo?.plus(other.shippingClassInfo) ?: shippingClassInfo
      ctaContent = message.ctaContent?.plus(other.ctaContent) ?: ctaContent
      // Kotlin map addition keeps every key of both maps; on an equal key the entry from other
      // replaces the one from message.
      unknownFields = message.unknownFields + other.unknownFields
    } ?: message
  }

  /**
   * a + b calls protoMergeImpl(a, b), so b's title wins and nested fields are combined; a + null
   * returns a.
   */
  override operator fun plus(other: OrderStatusShippingContent?): OrderStatusShippingContent =
      protoMergeImpl(
      this, other)

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(this, marshaller)
  }

  /**
   * Ignores the receiver's values and reads a completely new instance through the companion.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OrderStatusShippingContent =
      Companion.protoUnmarshal(protoUnmarshal)

  /**
   * The public mutable fields start at the companion defaults and can be set directly inside copy
   * or with blocks, or through the chained setters that turn null into the default.
   */
  class Builder {
    var title: String = DEFAULT_TITLE

    var departingAddress: OrderStatusDeliverAddress = DEFAULT_DEPARTING_ADDRESS

    var arrivalAddress: OrderStatusDeliverAddress = DEFAULT_ARRIVAL_ADDRESS

    var shippingClassInfo: OrderStatusShippingClass = DEFAULT_SHIPPING_CLASS_INFO

    var ctaContent: CTAContent = DEFAULT_CTA_CONTENT

    var unknownFields: Map<Int, UnknownField> = mapOf()

    // Null becomes DEFAULT_TITLE, so build never sees a null title; the same rule holds for each
    // nested-message setter below.
    fun title(title: String?): Builder {
      this.title = title ?: DEFAULT_TITLE
      return this
    }

    fun departingAddress(departingAddress: OrderStatusDeliverAddress?): Builder {
      this.departingAddress = departingAddress ?: DEFAULT_DEPARTING_ADDRESS
      return this
    }

    fun arrivalAddress(arrivalAddress: OrderStatusDeliverAddress?): Builder {
      this.arrivalAddress = arrivalAddress ?: DEFAULT_ARRIVAL_ADDRESS
      return this
    }

    fun shippingClassInfo(shippingClassInfo: OrderStatusShippingClass?): Builder {
      this.shippingClassInfo = shippingClassInfo ?: DEFAULT_SHIPPING_CLASS_INFO
      return this
    }

    fun ctaContent(ctaContent: CTAContent?): Builder {
      this.ctaContent = ctaContent ?: DEFAULT_CTA_CONTENT
      return this
    }

    // Unlike the other setters it takes a non-null map and returns the Builder through apply.
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }

    // Creates an empty instance and assigns each field through the private setters, which this
    // nested class may use; calling build twice gives two separate, equal instances that share the
    // same nested objects.
    fun build(): OrderStatusShippingContent {
      val instance = OrderStatusShippingContent()
      instance.title = title
      instance.departingAddress = departingAddress
      instance.arrivalAddress = arrivalAddress
      instance.shippingClassInfo = shippingClassInfo
      instance.ctaContent = ctaContent
      instance.unknownFields = unknownFields
      return instance
    }
  }

  /**
   * Call-to-action block: text in field 1, a button in field 2, one ButtonAction in field 3 and a
   * repeated LinkAction list in field 4, encoded with the same conventions as the outer class.
   */
  class CTAContent : Message<CTAContent>, Serializable {
    var text: AttributedString = AttributedString()
        private set

    var button: DesignSystem.Button = DesignSystem.Button()
        private set

    var buttonAction: ButtonAction = ButtonAction()
        private set

    /**
     * Repeated field 4; each element is written as its own tag 34 entry, and an empty list writes
     * nothing.
     */
    var linkActions: List<LinkAction> = listOf()
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * List equality is element by element in order, so the same link actions in a different order
     * make two CTAContent values unequal.
     */
    override fun equals(other: Any?): Boolean = other is CTAContent &&
        text == other.text &&
        button == other.button &&
        buttonAction == other.buttonAction &&
        linkActions == other.linkActions &&
        unknownFields == other.unknownFields

    override val protoSize: Int
      get() = protoSizeImpl(this)

    override fun hashCode(): Int {
      var result = text.hashCode()
      result = 31 * result + button.hashCode()
      result = 31 * result + buttonAction.hashCode()
      result = 31 * result + linkActions.hashCode()
      result = 31 * result + unknownFields.hashCode()
      return result
    }

    fun copy(block: Builder.() -> Unit): CTAContent {
      val builder = newBuilder()
      block.invoke(builder)
      return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder(): Builder = Builder().text(text)
        .button(button)
        .buttonAction(buttonAction)
        .linkActions(linkActions)
        .unknownFields(unknownFields)

    /**
     * Tags 10, 18 and 26 are fields 1 to 3 with wire type 2, matching the field numbers used in
     * protoSizeImpl.
     */
    fun protoMarshalImpl(message: CTAContent, protoMarshal: Marshaller) {
      if (message.text != DEFAULT_TEXT) {
        protoMarshal.writeTag(10).writeMessage(message.text)
      }
      if (message.button != DEFAULT_BUTTON) {
        protoMarshal.writeTag(18).writeMessage(message.button)
      }
      if (message.buttonAction != DEFAULT_BUTTON_ACTION) {
        protoMarshal.writeTag(26).writeMessage(message.buttonAction)
      }
      // Elements are written one after another in list order, each with its own tag, not as a
      // single packed block.
      if (message.linkActions.isNotEmpty()) {
        for (element in message.linkActions) {
          protoMarshal.writeTag(34).writeMessage(element)
        }
      }
      if (message.unknownFields.isNotEmpty()) {
        protoMarshal.writeUnknownFields(message.unknownFields)
      }
    }

    fun protoSizeImpl(message: CTAContent): Int {

      var size = 0
      if (message.text != DEFAULT_TEXT) {
        size += Sizer.tagSize(1)
        size += Sizer.messageSize(message.text)
      }
      if (message.button != DEFAULT_BUTTON) {
        size += Sizer.tagSize(2)
        size += Sizer.messageSize(message.button)
      }
      if (message.buttonAction != DEFAULT_BUTTON_ACTION) {
        size += Sizer.tagSize(3)
        size += Sizer.messageSize(message.buttonAction)
      }
      if (message.linkActions.isNotEmpty()) {
        // One tag per element: for three link actions this adds three times tagSize(4), and then
        // the loop adds each element's message size.
        size += Sizer.tagSize(4) * message.linkActions.size
        for (element in message.linkActions) {
          size += Sizer.messageSize(element)
        }
      }
      for ((_, field) in message.unknownFields) {
        size += field.size()
      }
      return size
    }

    // Nested messages are merged and link actions concatenated.
    fun protoMergeImpl(message: CTAContent, other: CTAContent?): CTAContent {
      // If other is null, message is returned; otherwise text, button and buttonAction are
      // combined through their own plus, and the unknown-field maps are added with other winning
      // on equal keys.
      return other?.copy {
        text = message.text?.plus(other.text) ?: text
        button = message.button?.plus(other.button) ?: button
        buttonAction = message.buttonAction?.plus(other.buttonAction) ?: buttonAction
        // message's actions come first: [a] + [b, c] gives [a, b, c], with no removal of
        // duplicates.
        linkActions = message.linkActions + other.linkActions
        unknownFields = message.unknownFields + other.unknownFields
      } ?: message
    }

    override operator fun plus(other: CTAContent?): CTAContent = protoMergeImpl(this, other)

    override fun protoMarshal(marshaller: Marshaller) {
      protoMarshalImpl(this, marshaller)
    }

    /**
     * Same pattern as the outer Builder; linkActions starts as the shared empty
     * DEFAULT_LINK_ACTIONS list.
     */
    class Builder {
      var text: AttributedString = DEFAULT_TEXT

      var button: DesignSystem.Button = DEFAULT_BUTTON

      var buttonAction: ButtonAction = DEFAULT_BUTTON_ACTION

      var linkActions: List<LinkAction> = DEFAULT_LINK_ACTIONS

      var unknownFields: Map<Int, UnknownField> = mapOf()

      fun text(text: AttributedString?): Builder {
        this.text = text ?: DEFAULT_TEXT
        return this
      }

      fun button(button: DesignSystem.Button?): Builder {
        this.button = button ?: DEFAULT_BUTTON
        return this
      }

      fun buttonAction(buttonAction: ButtonAction?): Builder {
        this.buttonAction = buttonAction ?: DEFAULT_BUTTON_ACTION
        return this
      }

      /**
       * Null becomes the empty default list, so build and protoMarshalImpl never deal with a null
       * list.
       */
      fun linkActions(linkActions: List<LinkAction>?): Builder {
        this.linkActions = linkActions ?: DEFAULT_LINK_ACTIONS
        return this
      }

      fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
        this.unknownFields = unknownFields
      }

      fun build(): CTAContent {
        val instance = CTAContent()
        instance.text = text
        instance.button = button
        instance.buttonAction = buttonAction
        instance.linkActions = linkActions
        instance.unknownFields = unknownFields
        return instance
      }
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CTAContent =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Button action: kind in field 1 as a varint enum, tag 8, and url in field 2, tag 18.
     */
    class ButtonAction : Message<ButtonAction>, Serializable {
      // fromValue(0) yields ACTION_UNKNOWN, the same value as DEFAULT_KIND, so a fresh instance
      // writes no kind.
      var kind: ButtonAction.Kind = Kind.fromValue(0)
          private set

      var url: String = ""
          private set

      var unknownFields: Map<Int, UnknownField> = mapOf()
          private set

      override fun equals(other: Any?): Boolean = other is ButtonAction &&
          kind == other.kind &&
          url == other.url &&
          unknownFields == other.unknownFields

      override val protoSize: Int
        get() = protoSizeImpl(this)

      override fun hashCode(): Int {
        var result = kind.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
      }

      fun copy(block: Builder.() -> Unit): ButtonAction {
        val builder = newBuilder()
        block.invoke(builder)
        return builder.build()
      }

      fun encode(): ByteArray = protoMarshal()

      fun newBuilder(): Builder = Builder().kind(kind).url(url).unknownFields(unknownFields)

      // Tag 8 is 1 shl 3 or wire type 0 (varint); the url uses tag 18, field 2 with wire type 2.
      fun protoMarshalImpl(message: ButtonAction, protoMarshal: Marshaller) {
        if (message.kind != DEFAULT_KIND) {
          protoMarshal.writeTag(8).writeEnum(message.kind)
        }
        if (message.url != DEFAULT_URL) {
          protoMarshal.writeTag(18).writeString(message.url)
        }
        if (message.unknownFields.isNotEmpty()) {
          protoMarshal.writeUnknownFields(message.unknownFields)
        }
      }

      fun protoSizeImpl(message: ButtonAction): Int {

        var size = 0
        if (message.kind != DEFAULT_KIND) {
          size += Sizer.tagSize(1)
          size += Sizer.enumSize(message.kind)
        }
        if (message.url != DEFAULT_URL) {
          size += Sizer.tagSize(2)
          size += Sizer.stringSize(message.url)
        }
        for ((_, field) in message.unknownFields) {
          size += field.size()
        }
        return size
      }

      // Only unknown fields are combined; kind and url are taken whole from other, so message with
      // ACTION_URL merged with an other whose kind is the default gives ACTION_UNKNOWN.
      fun protoMergeImpl(message: ButtonAction, other: ButtonAction?): ButtonAction {
        return other?.copy {
          unknownFields = message.unknownFields + other.unknownFields
        } ?: message
      }

      override operator fun plus(other: ButtonAction?): ButtonAction = protoMergeImpl(this, other)

      override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
      }

      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ButtonAction =
          Companion.protoUnmarshal(protoUnmarshal)

      // value is the number written on the wire by writeEnum; toString returns the constant's
      // name.
      enum class Kind(
        override val value: Int
      ) : Message.Enum {
        ACTION_UNKNOWN(0),

        ACTION_CREATE_LABEL(1),

        ACTION_URL(2),

        ACTION_RETURN_RESEND(3);

        override fun toString(): String = name

        companion object : Message.Enum.Companion<ButtonAction.Kind> {
          /**
           * fromName matches exact, case-sensitive constant names; any other string, lowercase
           * spellings included, gives ACTION_UNKNOWN.
           */
          @JvmStatic
          fun fromName(name: String): ButtonAction.Kind = when (name) {
            "ACTION_UNKNOWN" -> ACTION_UNKNOWN
            "ACTION_CREATE_LABEL" -> ACTION_CREATE_LABEL
            "ACTION_URL" -> ACTION_URL
            "ACTION_RETURN_RESEND" -> ACTION_RETURN_RESEND
            else -> ACTION_UNKNOWN
          }

          // Unrecognised values fall back to ACTION_UNKNOWN.
          @JvmStatic
          override fun fromValue(value: Int): ButtonAction.Kind = when (value) {
            // For example fromValue(7) gives ACTION_UNKNOWN, which equals DEFAULT_KIND, so
            // protoMarshalImpl would then skip the field and the number 7 is not kept.
            0 -> ACTION_UNKNOWN
            1 -> ACTION_CREATE_LABEL
            2 -> ACTION_URL
            3 -> ACTION_RETURN_RESEND
            else -> ACTION_UNKNOWN
          }
        }
      }

      // Null passed to kind or url becomes the companion default, so build always gets non-null
      // values.
      class Builder {
        var kind: ButtonAction.Kind = DEFAULT_KIND

        var url: String = DEFAULT_URL

        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun kind(kind: ButtonAction.Kind?): Builder {
          this.kind = kind ?: DEFAULT_KIND
          return this
        }

        fun url(url: String?): Builder {
          this.url = url ?: DEFAULT_URL
          return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
          this.unknownFields = unknownFields
        }

        fun build(): ButtonAction {
          val instance = ButtonAction()
          instance.kind = kind
          instance.url = url
          instance.unknownFields = unknownFields
          return instance
        }
      }

      // DEFAULT_KIND and DEFAULT_URL are read by the Builder and by the marshal and size checks,
      // so changing one shifts which values are left off the wire.
      companion object Companion : Message.Companion<ButtonAction> {
        @JvmField
        val DEFAULT_KIND: ButtonAction.Kind = Kind.fromValue(0)

        @JvmField
        val DEFAULT_URL: String = ""

        /**
         * Starts from an empty ButtonAction, so any field the block does not set keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): ButtonAction = ButtonAction().copy(block)

        /**
         * Parses the byte array with the library's ByteArray overload of protoUnmarshal.
         */
        @JvmStatic
        fun decode(arr: ByteArray): ButtonAction = protoUnmarshal(arr)

        /**
         * Reads tags until readTag returns 0; tag 8 reads the enum, tag 18 the string, and any
         * other tag goes to unknownField so that unknownFields() can supply it when the instance
         * is built.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ButtonAction {
          var kind: ButtonAction.Kind = Kind.fromValue(0)
          var url: String = ""
          while (true) {
            when (protoUnmarshal.readTag()) {
              0 -> return ButtonAction.Builder().kind(kind)
                  .url(url)
                  .unknownFields(protoUnmarshal.unknownFields())
                  .build()
              // Each case assigns, so if the same tag appears twice, the later value replaces the
              // earlier one.
              8 -> kind = protoUnmarshal.readEnum(ButtonAction.Kind.Companion)
              18 -> url = protoUnmarshal.readString()
              else ->
                protoUnmarshal.unknownField()
            }
          }
        }
      }
    }

    /**
     * Link action with the same layout as ButtonAction (kind on tag 8, url on tag 18), but its
     * Kind has only two values.
     */
    class LinkAction : Message<LinkAction>, Serializable {
      var kind: LinkAction.Kind = Kind.fromValue(0)
          private set

      var url: String = ""
          private set

      var unknownFields: Map<Int, UnknownField> = mapOf()
          private set

      override fun equals(other: Any?): Boolean = other is LinkAction &&
          kind == other.kind &&
          url == other.url &&
          unknownFields == other.unknownFields

      override val protoSize: Int
        get() = protoSizeImpl(this)

      override fun hashCode(): Int {
        var result = kind.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
      }

      fun copy(block: Builder.() -> Unit): LinkAction {
        val builder = newBuilder()
        block.invoke(builder)
        return builder.build()
      }

      fun encode(): ByteArray = protoMarshal()

      fun newBuilder(): Builder = Builder().kind(kind).url(url).unknownFields(unknownFields)

      fun protoMarshalImpl(message: LinkAction, protoMarshal: Marshaller) {
        if (message.kind != DEFAULT_KIND) {
          protoMarshal.writeTag(8).writeEnum(message.kind)
        }
        if (message.url != DEFAULT_URL) {
          protoMarshal.writeTag(18).writeString(message.url)
        }
        if (message.unknownFields.isNotEmpty()) {
          protoMarshal.writeUnknownFields(message.unknownFields)
        }
      }

      fun protoSizeImpl(message: LinkAction): Int {

        var size = 0
        if (message.kind != DEFAULT_KIND) {
          size += Sizer.tagSize(1)
          size += Sizer.enumSize(message.kind)
        }
        if (message.url != DEFAULT_URL) {
          size += Sizer.tagSize(2)
          size += Sizer.stringSize(message.url)
        }
        for ((_, field) in message.unknownFields) {
          size += field.size()
        }
        return size
      }

      /**
       * As in ButtonAction, kind and url come whole from other and only the unknown-field maps are
       * added together.
       */
      fun protoMergeImpl(message: LinkAction, other: LinkAction?): LinkAction {
        return other?.copy {
          unknownFields = message.unknownFields + other.unknownFields
        } ?: message
      }

      override operator fun plus(other: LinkAction?): LinkAction = protoMergeImpl(this, other)

      override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
      }

      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LinkAction =
          Companion.protoUnmarshal(protoUnmarshal)

      enum class Kind(
        override val value: Int
      ) : Message.Enum {
        KIND_UNKNOWN(0),

        KIND_WEB(1);

        override fun toString(): String = name

        companion object : Message.Enum.Companion<LinkAction.Kind> {
          /**
           * Case-sensitive: only "KIND_UNKNOWN" and "KIND_WEB" match, and every other string gives
           * KIND_UNKNOWN.
           */
          @JvmStatic
          fun fromName(name: String): LinkAction.Kind = when (name) {
            "KIND_UNKNOWN" -> KIND_UNKNOWN
            "KIND_WEB" -> KIND_WEB
            else -> KIND_UNKNOWN
          }

          // Unrecognised values fall back to KIND_UNKNOWN.
          @JvmStatic
          override fun fromValue(value: Int): LinkAction.Kind = when (value) {
            // For example fromValue(2) gives KIND_UNKNOWN, the default, so that kind is not
            // written again on encode.
            0 -> KIND_UNKNOWN
            1 -> KIND_WEB
            else -> KIND_UNKNOWN
          }
        }
      }

      class Builder {
        var kind: LinkAction.Kind = DEFAULT_KIND

        var url: String = DEFAULT_URL

        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun kind(kind: LinkAction.Kind?): Builder {
          this.kind = kind ?: DEFAULT_KIND
          return this
        }

        fun url(url: String?): Builder {
          this.url = url ?: DEFAULT_URL
          return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
          this.unknownFields = unknownFields
        }

        fun build(): LinkAction {
          val instance = LinkAction()
          instance.kind = kind
          instance.url = url
          instance.unknownFields = unknownFields
          return instance
        }
      }

      /**
       * The defaults here decide what protoMarshalImpl and protoSizeImpl skip, and with builds
       * from an empty LinkAction.
       */
      companion object Companion : Message.Companion<LinkAction> {
        @JvmField
        val DEFAULT_KIND: LinkAction.Kind = Kind.fromValue(0)

        @JvmField
        val DEFAULT_URL: String = ""

        fun with(block: Builder.() -> Unit): LinkAction = LinkAction().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): LinkAction = protoUnmarshal(arr)

        /**
         * Same loop as ButtonAction: tag 0 ends it, tags 8 and 18 fill kind and url, and every
         * other tag goes to unknownField.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LinkAction {
          var kind: LinkAction.Kind = Kind.fromValue(0)
          var url: String = ""
          while (true) {
            when (protoUnmarshal.readTag()) {
              0 -> return LinkAction.Builder().kind(kind)
                  .url(url)
                  .unknownFields(protoUnmarshal.unknownFields())
                  .build()
              8 -> kind = protoUnmarshal.readEnum(LinkAction.Kind.Companion)
              18 -> url = protoUnmarshal.readString()
              else ->
                protoUnmarshal.unknownField()
            }
          }
        }
      }
    }

    /**
     * Defaults for CTAContent; DEFAULT_LINK_ACTIONS is the empty list that the Builder also starts
     * from.
     */
    companion object Companion : Message.Companion<CTAContent> {
      @JvmField
      val DEFAULT_TEXT: AttributedString = AttributedString()

      @JvmField
      val DEFAULT_BUTTON: DesignSystem.Button = DesignSystem.Button()

      @JvmField
      val DEFAULT_BUTTON_ACTION: ButtonAction = ButtonAction()

      @JvmField
      val DEFAULT_LINK_ACTIONS: List<LinkAction> = listOf()

      fun with(block: Builder.() -> Unit): CTAContent = CTAContent().copy(block)

      @JvmStatic
      fun decode(arr: ByteArray): CTAContent = protoUnmarshal(arr)

      /**
       * Locals start at freshly built defaults; tags 10, 18 and 26 each read one nested message
       * with the matching companion, and tag 34 feeds the link-action list.
       */
      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CTAContent {
        var text: AttributedString = AttributedString()
        var button: DesignSystem.Button = DesignSystem.Button()
        var buttonAction: ButtonAction = ButtonAction()
        var linkActions: List<LinkAction> = listOf()
        while (true) {
          when (protoUnmarshal.readTag()) {
            0 -> return OrderStatusShippingContent.CTAContent.Builder().text(text)
                .button(button)
                .buttonAction(buttonAction)
                .linkActions(linkActions)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
            // Plain assignment: a second tag 10 replaces the text read earlier instead of merging
            // with it.
            10 -> text = protoUnmarshal.readMessage(AttributedString.Companion)
            18 -> button = protoUnmarshal.readMessage(DesignSystem.Button.Companion)
            26 -> buttonAction = protoUnmarshal.readMessage(ButtonAction.Companion)
            // The list read so far is passed in and the returned list replaces it, so every tag 34
            // entry goes through this one call.
            34 -> linkActions = protoUnmarshal.readRepeatedMessage(linkActions,
                LinkAction.Companion, true)
            else ->
              protoUnmarshal.unknownField()
          }
        }
      }
    }
  }

  /**
   * Defaults for the outer message; the Builder starts from them and the marshal and size checks
   * compare against them.
   */
  companion object Companion : Message.Companion<OrderStatusShippingContent> {
    @JvmField
    val DEFAULT_TITLE: String = ""

    @JvmField
    val DEFAULT_DEPARTING_ADDRESS: OrderStatusDeliverAddress = OrderStatusDeliverAddress()

    @JvmField
    val DEFAULT_ARRIVAL_ADDRESS: OrderStatusDeliverAddress = OrderStatusDeliverAddress()

    @JvmField
    val DEFAULT_SHIPPING_CLASS_INFO: OrderStatusShippingClass = OrderStatusShippingClass()

    @JvmField
    val DEFAULT_CTA_CONTENT: CTAContent = CTAContent()

    /**
     * Builds from an empty message, so fields the block leaves alone keep their defaults.
     */
    fun with(block: Builder.() -> Unit): OrderStatusShippingContent =
        OrderStatusShippingContent().copy(block)

    /**
     * Parses a byte array through the library's ByteArray overload of protoUnmarshal, which comes
     * back to the Unmarshaller overload below.
     */
    @JvmStatic
    fun decode(arr: ByteArray): OrderStatusShippingContent = protoUnmarshal(arr)

    // Reads fields until tag 0 marks the end of the input.
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OrderStatusShippingContent {
      // These locals hold the last value seen for each field; if a field is absent from the input,
      // the Builder gets the value set here.
      var title: String = ""
      var departingAddress: OrderStatusDeliverAddress = OrderStatusDeliverAddress()
      var arrivalAddress: OrderStatusDeliverAddress = OrderStatusDeliverAddress()
      var shippingClassInfo: OrderStatusShippingClass = OrderStatusShippingClass()
      var ctaContent: CTAContent = CTAContent()
      while (true) {
        when (protoUnmarshal.readTag()) {
          0 -> return OrderStatusShippingContent.Builder().title(title)
              .departingAddress(departingAddress)
              .arrivalAddress(arrivalAddress)
              .shippingClassInfo(shippingClassInfo)
              .ctaContent(ctaContent)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          // Each tag assigns its local, so a repeated tag keeps only its last value; tags not
          // listed, including ones with a different wire type for a known field, go to
          // unknownField.
          10 -> title = protoUnmarshal.readString()
          18 -> departingAddress = protoUnmarshal.readMessage(
              OrderStatusDeliverAddress.Companion)
          26 -> arrivalAddress = protoUnmarshal.readMessage(
              OrderStatusDeliverAddress.Companion)
          34 -> shippingClassInfo = protoUnmarshal.readMessage(
              OrderStatusShippingClass.Companion)
          42 -> ctaContent = protoUnmarshal.readMessage(CTAContent.Companion)
          else ->
            protoUnmarshal.unknownField()
        }
      }
    }
  }
}
