/*
 * Models an item-detail payload (an item id, a list of name/value custom fields, two boolean flags
 * and a share URL) as an immutable protobuf message, with a nested message type for each custom
 * field. Both classes follow the same cycle: a Builder stages values and build() writes them
 * through the private setters. protoMarshalImpl writes each non-default field in field-number
 * order, and protoSizeImpl predicts the byte count of that same output. The companion
 * protoUnmarshal reads tags until it gets 0 and returns the values through a Builder, keeping
 * unrecognised fields in unknownFields so they survive a decode and re-encode.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.Unmarshaller

/**
 * Properties are read-only from outside and only the nested Builder's build() assigns them, so
 * copy and merge always return new instances instead of changing this one.
 */
class ItemDetailItemDetailsContent : jp.co.panpanini.Message<com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent>, java.io.Serializable {
  var itemId: kotlin.String = ""
    private set

  /**
   * Repeated field 2; an empty list means the field is absent, so it adds no bytes to the size or
   * the output.
   */
  var customItemFields: kotlin.collections.List<com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField> = kotlin.collections.emptyList<com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField>()
    private set

  var canAskForMoreDetails: kotlin.Boolean = false
    private set

  var canReport: kotlin.Boolean = false
    private set

  var shareUrl: kotlin.String = ""
    private set

  /**
   * Keyed by field number; filled from the unmarshaller's leftovers during decode and written back
   * after the known fields on marshal.
   */
  var unknownFields: kotlin.collections.Map<kotlin.Int, jp.co.panpanini.UnknownField> = kotlin.collections.emptyMap<kotlin.Int, jp.co.panpanini.UnknownField>()
    private set

  /**
   * Recomputed on every read by walking all fields again; nothing is cached.
   */
  override val protoSize: kotlin.Int
    get() = protoSizeImpl()

  /**
   * Each scalar counts only when it differs from its default, mirroring the checks in
   * protoMarshalImpl. If one method's condition changes without the other, the reported size no
   * longer matches the written bytes.
   */
  fun com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.protoSizeImpl(): kotlin.Int {
    var size = 0
    var itemId = DEFAULT_ITEM_ID
    if (this.itemId != itemId) {
      val sizer = Sizer
      size = size + (sizer.tagSize(1) + sizer.stringSize(this.itemId))
    }
    if (this.customItemFields.isNotEmpty()) {
      val sizer = Sizer
      val tagSize = sizer.tagSize(2)
      var messageSize = 0
      for (field in this.customItemFields) {
        messageSize += sizer.messageSize(field)
      }
      // Every element gets its own tag, so the tag cost is multiplied by the element count: three
      // custom fields add three tags plus the sum of their three message sizes.
      size = size + tagSize * this.customItemFields.size + messageSize
    }
    var canAskForMoreDetails = DEFAULT_CAN_ASK_FOR_MORE_DETAILS
    if (this.canAskForMoreDetails != canAskForMoreDetails) {
      val sizer = Sizer
      size = size + (sizer.tagSize(3) + sizer.boolSize(this.canAskForMoreDetails))
    }
    var canReport = DEFAULT_CAN_REPORT
    if (this.canReport != canReport) {
      val sizer = Sizer
      size = size + (sizer.tagSize(4) + sizer.boolSize(this.canReport))
    }
    var shareUrl = DEFAULT_SHARE_URL
    if (this.shareUrl != shareUrl) {
      val sizer = Sizer
      size = size + (sizer.tagSize(5) + sizer.stringSize(this.shareUrl))
    }
    // Each unknown field reports its own size, which is added unchanged because it is written back
    // as is.
    for (entry in this.unknownFields) {
      size = size + entry.value.size()
    }
    return size
  }

  override operator fun plus(other: com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent?):
      com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent = protoMergeImpl(other)

  /**
   * Scalars come from other even where other holds a default, because the result starts as a copy
   * of other; only the list and the unknown-field map combine both sides. Example: this has fields
   * [a] and canReport true, other has [b] and canReport false, giving [a, b] and canReport false.
   * A null other returns this unchanged.
   */
  fun com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.protoMergeImpl(other: com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent?):
      com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent = if (other != null) {
    other.copy {
      // This side's elements come first, then other's; duplicates are kept.
      customItemFields = this@protoMergeImpl.customItemFields + other.customItemFields
      // Kotlin's map plus lets other's entry win when both carry the same field number.
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    }
  } else {
    this
  }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  /**
   * The writeTag arguments are complete protobuf keys, field number times eight plus wire type.
   * itemId is field 1, length-delimited type 2, giving 10; canReport is field 4, varint type 0,
   * giving 32. They must match the cases in the companion protoUnmarshal.
   */
  fun com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.protoMarshalImpl(protoMarshal: jp.co.panpanini.Marshaller) {
    var itemId = DEFAULT_ITEM_ID
    if (this.itemId != itemId) {
      protoMarshal.writeTag(10).writeString(this.itemId)
    }
    if (customItemFields.isNotEmpty()) {
      // One tag-plus-message record per element in list order, matching the per-element tag count
      // in protoSizeImpl.
      for (field in customItemFields) {
        protoMarshal.writeTag(18).writeMessage(field)
      }
    }
    var canAskForMoreDetails = DEFAULT_CAN_ASK_FOR_MORE_DETAILS
    if (this.canAskForMoreDetails != canAskForMoreDetails) {
      protoMarshal.writeTag(24).writeBool(this.canAskForMoreDetails)
    }
    var canReport = DEFAULT_CAN_REPORT
    if (this.canReport != canReport) {
      protoMarshal.writeTag(32).writeBool(this.canReport)
    }
    var shareUrl = DEFAULT_SHARE_URL
    if (this.shareUrl != shareUrl) {
      protoMarshal.writeTag(42).writeString(this.shareUrl)
    }
    // Unknown fields go after all known fields, so their place in the output can differ from where
    // they sat in the decoded input.
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * Delegates to the companion, so this instance's own values play no part and a fresh message is
   * returned.
   */
  override fun protoUnmarshal(protoUnmarshal: jp.co.panpanini.Unmarshaller):
      com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent = Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Starts from a builder holding every current value, unknownFields included, so the block only
   * sets what changes.
   */
  fun copy(block: Builder.() -> Unit):
      com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent = newBuilder().apply(block).build()

  fun encode(): kotlin.ByteArray = protoMarshal()

  fun newBuilder(): Builder = Builder().itemId(itemId).customItemFields(customItemFields).canAskForMoreDetails(canAskForMoreDetails).canReport(canReport).shareUrl(shareUrl).unknownFields(unknownFields)

  /**
   * Compares all six properties, unknownFields included, so messages with equal known values but
   * different preserved unknown data are not equal.
   */
  override fun equals(`val`: kotlin.Any?): kotlin.Boolean = `val` is com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent && this.itemId == `val`.itemId && this.customItemFields == `val`.customItemFields && this.canAskForMoreDetails == `val`.canAskForMoreDetails && this.canReport == `val`.canReport && this.shareUrl == `val`.shareUrl && this.unknownFields == `val`.unknownFields

  /**
   * Folds each property hash with the multiply-by-31 step, covering the same properties that
   * equals compares, so equal messages give equal hashes.
   */
  override fun hashCode(): kotlin.Int {
    var result = itemId.hashCode()
    result = 31 * result + customItemFields.hashCode()
    result = 31 * result + canAskForMoreDetails.hashCode()
    result = 31 * result + canReport.hashCode()
    result = 31 * result + shareUrl.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * One name/value pair of repeated field 2, built and encoded with the same pattern as the outer
   * message but with only two string fields.
   */
  class CustomItemField : jp.co.panpanini.Message<com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField>, java.io.Serializable {
    var name: kotlin.String = ""
      private set

    var value: kotlin.String = ""
      private set

    var unknownFields: kotlin.collections.Map<kotlin.Int, jp.co.panpanini.UnknownField> = kotlin.collections.emptyMap<kotlin.Int, jp.co.panpanini.UnknownField>()
      private set

    override val protoSize: kotlin.Int
      get() = protoSizeImpl()

    fun com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField.protoSizeImpl(): kotlin.Int {
      var size = 0
      var name = DEFAULT_NAME
      if (this.name != name) {
        val sizer = Sizer
        size = size + (sizer.tagSize(1) + sizer.stringSize(this.name))
      }
      var value = DEFAULT_VALUE
      if (this.value != value) {
        val sizer = Sizer
        size = size + (sizer.tagSize(2) + sizer.stringSize(this.value))
      }
      for (entry in this.unknownFields) {
        size = size + entry.value.size()
      }
      return size
    }

    override operator fun plus(other: com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField?):
        com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField = protoMergeImpl(other)

    /**
     * No list to combine here: name and value come from other and only the unknown-field maps are
     * joined, with other winning on a shared field number.
     */
    fun com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField.protoMergeImpl(other: com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField?):
        com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField = if (other != null) {
      other.copy {
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      }
    } else {
      this
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Field 1 (name) uses key 10 and field 2 (value) uses key 18, both length-delimited strings; a
     * value equal to its default is not written.
     */
    fun com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField.protoMarshalImpl(protoMarshal: jp.co.panpanini.Marshaller) {
      var name = DEFAULT_NAME
      if (this.name != name) {
        protoMarshal.writeTag(10).writeString(this.name)
      }
      var value = DEFAULT_VALUE
      if (this.value != value) {
        protoMarshal.writeTag(18).writeString(this.value)
      }
      if (unknownFields.isNotEmpty()) {
        protoMarshal.writeUnknownFields(unknownFields)
      }
    }

    override fun protoUnmarshal(protoUnmarshal: jp.co.panpanini.Unmarshaller):
        com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField = Companion.protoUnmarshal(protoUnmarshal)

    fun copy(block: Builder.() -> Unit):
        com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField =
        newBuilder().apply(block).build()

    fun encode(): kotlin.ByteArray = protoMarshal()

    fun newBuilder(): Builder = Builder().name(name).value(value).unknownFields(unknownFields)

    override fun equals(`val`: kotlin.Any?): kotlin.Boolean = `val` is com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField && this.name == `val`.name && this.value == `val`.value && this.unknownFields == `val`.unknownFields

    override fun hashCode(): kotlin.Int {
      var result = name.hashCode()
      result = 31 * result + value.hashCode()
      result = 31 * result + unknownFields.hashCode()
      return result
    }

    /**
     * DEFAULT_NAME and DEFAULT_VALUE are what the size and marshal checks compare against and what
     * the Builder falls back to on null.
     */
    companion object : Message.Companion<com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField> {
      @JvmField
      var DEFAULT_NAME: kotlin.String = ""

      @JvmField
      var DEFAULT_VALUE: kotlin.String = ""

      @JvmStatic
      fun decode(arr: kotlin.ByteArray): com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField = protoUnmarshal(arr)

      /**
       * Applies the block to a builder seeded from an empty instance, so any field the block
       * leaves alone keeps its default.
       */
      fun with(block: Builder.() -> Unit):
          com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField = com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField().copy(block)

      override fun protoUnmarshal(protoUnmarshal: Unmarshaller):
          com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField {
        var name = ""

        var value = ""

        // Only the 0 case leaves the loop; a field that appears twice keeps the last value read.
        while (true) {
          val tag = protoUnmarshal.readTag()
          when (tag) {
            0 -> return Builder().name(name).value(value).unknownFields(protoUnmarshal.unknownFields()).build()
            10 -> name = protoUnmarshal.readString()

            18 -> value = protoUnmarshal.readString()

            else -> {
              // Any other key goes to the unmarshaller, whose collected entries unknownFields()
              // hands back when the result is built.
              protoUnmarshal.unknownField()
            }
          }
        }
      }
    }

    /**
     * Setters return the builder for chaining, and build() copies the current values into a new
     * message, so one builder can produce several separate messages.
     */
    class Builder {
      var name: kotlin.String = DEFAULT_NAME

      var value: kotlin.String = DEFAULT_VALUE

      var unknownFields: kotlin.collections.Map<kotlin.Int, jp.co.panpanini.UnknownField> = kotlin.collections.emptyMap<kotlin.Int, jp.co.panpanini.UnknownField>()

      /**
       * A null argument resets the field to its default instead of being stored.
       */
      fun name(name: kotlin.String?): Builder = apply {
        this.name = name ?: DEFAULT_NAME
      }

      fun value(value: kotlin.String?): Builder = apply {
        this.value = value ?: DEFAULT_VALUE
      }

      fun unknownFields(unknownFields: kotlin.collections.Map<kotlin.Int, jp.co.panpanini.UnknownField>):
          Builder = apply {
        this.unknownFields = unknownFields
      }

      fun build(): com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField = com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField().also {
        it.name = name
        it.value = value
        it.unknownFields = unknownFields
      }
    }
  }

  /**
   * Same contract as the nested Builder: null arguments fall back to the DEFAULT constants and
   * build() copies the staged values into a new message.
   */
  class Builder {
    var itemId: kotlin.String = DEFAULT_ITEM_ID

    var customItemFields: kotlin.collections.List<com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField> = DEFAULT_CUSTOM_ITEM_FIELDS

    var canAskForMoreDetails: kotlin.Boolean = DEFAULT_CAN_ASK_FOR_MORE_DETAILS

    var canReport: kotlin.Boolean = DEFAULT_CAN_REPORT

    var shareUrl: kotlin.String = DEFAULT_SHARE_URL

    var unknownFields: kotlin.collections.Map<kotlin.Int, jp.co.panpanini.UnknownField> = kotlin.collections.emptyMap<kotlin.Int, jp.co.panpanini.UnknownField>()

    fun itemId(itemId: kotlin.String?): Builder = apply {
      this.itemId = itemId ?: DEFAULT_ITEM_ID
    }

    /**
     * Stores the given list reference, which build() then places in the message.
     */
    fun customItemFields(customItemFields: kotlin.collections.List<com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField>?):
        Builder = apply {
      this.customItemFields = customItemFields ?: DEFAULT_CUSTOM_ITEM_FIELDS
    }

    fun canAskForMoreDetails(canAskForMoreDetails: kotlin.Boolean?): Builder = apply {
      this.canAskForMoreDetails = canAskForMoreDetails ?: DEFAULT_CAN_ASK_FOR_MORE_DETAILS
    }

    fun canReport(canReport: kotlin.Boolean?): Builder = apply {
      this.canReport = canReport ?: DEFAULT_CAN_REPORT
    }

    fun shareUrl(shareUrl: kotlin.String?): Builder = apply {
      this.shareUrl = shareUrl ?: DEFAULT_SHARE_URL
    }

    fun unknownFields(unknownFields: kotlin.collections.Map<kotlin.Int, jp.co.panpanini.UnknownField>):
        Builder = apply {
      this.unknownFields = unknownFields
    }

    fun build(): com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent = com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent().also {
      it.itemId = itemId
      it.customItemFields = customItemFields
      it.canAskForMoreDetails = canAskForMoreDetails
      it.canReport = canReport
      it.shareUrl = shareUrl
      it.unknownFields = unknownFields
    }
  }

  /**
   * Holds the defaults shared by the size, marshal and builder code, plus the decode, with and
   * protoUnmarshal entry points.
   */
  companion object : Message.Companion<com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent> {
    @JvmField
    var DEFAULT_ITEM_ID: kotlin.String = ""

    @JvmField
    val DEFAULT_CUSTOM_ITEM_FIELDS: kotlin.collections.List<com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField> = kotlin.collections.emptyList<com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField>()

    @JvmField
    val DEFAULT_CAN_ASK_FOR_MORE_DETAILS: kotlin.Boolean = false

    @JvmField
    val DEFAULT_CAN_REPORT: kotlin.Boolean = false

    @JvmField
    var DEFAULT_SHARE_URL: kotlin.String = ""

    @JvmStatic
    fun decode(arr: kotlin.ByteArray): com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent = protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit):
        com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent = com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent().copy(block)

    /**
     * Reads into local variables and builds once at the end, so a message is only created after
     * the whole input has been consumed.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller):
        com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent {
      var itemId = ""

      var customItemFields: kotlin.collections.List<com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField> = kotlin.collections.emptyList()

      var canAskForMoreDetails = false

      var canReport = false

      var shareUrl = ""

      while (true) {
        val tag = protoUnmarshal.readTag()
        when (tag) {
          0 -> return Builder().itemId(itemId).customItemFields(customItemFields).canAskForMoreDetails(canAskForMoreDetails).canReport(canReport).shareUrl(shareUrl).unknownFields(protoUnmarshal.unknownFields()).build()
          10 -> itemId = protoUnmarshal.readString()

          // Receives the list read so far and its result replaces it, so each tag-18 record is
          // read with the list built from the earlier ones.
          18 -> customItemFields = protoUnmarshal.readRepeatedMessage(customItemFields,
              com.lordemex.ramen.data.api.proto.ItemDetailItemDetailsContent.CustomItemField, true)

          // Keys 24 and 32 are varints for fields 3 and 4; a repeated occurrence overwrites the
          // earlier value.
          24 -> canAskForMoreDetails = protoUnmarshal.readBool()

          32 -> canReport = protoUnmarshal.readBool()

          // shareUrl is field 5 with wire type 2: 5 times 8 plus 2 gives 42.
          42 -> shareUrl = protoUnmarshal.readString()

          else -> {
            protoUnmarshal.unknownField()
          }
        }
      }
    }
  }
}
