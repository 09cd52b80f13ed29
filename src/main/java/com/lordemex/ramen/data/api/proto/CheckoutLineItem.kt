/*
 * Holds one checkout line item as a protocol buffer message: an enum kind, an items payload, an
 * authentication payload, and any unrecognised fields read from the wire. Decoding runs through
 * the companion's protoUnmarshal, which reads tags until tag zero and passes the collected values
 * to a Builder. Encoding and size calculation both skip fields that equal their companion
 * defaults, so the two stay in step. Properties have private setters, so changes go through copy
 * or newBuilder, which seed a Builder with the current values and build a new instance. plus
 * merges another instance onto this one.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class CheckoutLineItem : Message<CheckoutLineItem>, Serializable {

  companion object : Message.Companion<CheckoutLineItem> {

    /**
     * fromValue(0) resolves to UNKNOWN. Marshalling and sizing compare against these three
     * defaults to decide which fields to leave out.
     */
    @JvmField val DEFAULT_TYPE: CheckoutLineItem.Type  = CheckoutLineItem.Type.Companion.fromValue(0.toInt())
    @JvmField val DEFAULT_CHECKOUT_ITEMS_CONTENT: CheckoutItemsContent  = CheckoutItemsContent()
    @JvmField val DEFAULT_CHECKOUT_AUTHENTICATION_CONTENT: CheckoutAuthenticationContent  = CheckoutAuthenticationContent()

    /**
     * Starts from an all-default instance, so only the fields set in block differ from the
     * defaults.
     */
    fun with (block: Builder.() -> Unit): CheckoutLineItem = CheckoutLineItem().copy (block)
    @JvmStatic
    fun decode (arr: ByteArray): CheckoutLineItem = CheckoutLineItem.Companion.protoUnmarshal(arr)

    override fun protoUnmarshal (protoUnmarshal: Unmarshaller): CheckoutLineItem {
      var type: CheckoutLineItem.Type  = CheckoutLineItem.Type.Companion.fromValue(0.toInt())
      var checkoutItemsContent: CheckoutItemsContent  = CheckoutItemsContent()
      var checkoutAuthenticationContent: CheckoutAuthenticationContent  = CheckoutAuthenticationContent()
      // Each wire tag is the field number shifted left three bits, ORed with the wire type. Field
      // 1 as a varint gives 1<<3|0 = 8; fields 2 and 3, length-delimited, give 2<<3|2 = 18 and
      // 3<<3|2 = 26.
      loop@while (true) {
        val tag = protoUnmarshal.readTag()
        when (tag) {
          // Tag 0 means the input is exhausted.
          0.toInt() -> break@loop
          // If a tag repeats, the later value replaces the earlier one. Nested messages are not
          // merged here.
          8.toInt() -> type = protoUnmarshal.readEnum(CheckoutLineItem.Type.Companion)
          18.toInt() -> checkoutItemsContent = protoUnmarshal.readMessage(CheckoutItemsContent.Companion)
          26.toInt() -> checkoutAuthenticationContent = protoUnmarshal.readMessage(CheckoutAuthenticationContent.Companion)
          else -> protoUnmarshal.unknownField()
        }
      }
      // unknownFields() returns whatever the else branch collected during the loop.
      return Builder().type(type).checkoutItemsContent(checkoutItemsContent).checkoutAuthenticationContent(checkoutAuthenticationContent).unknownFields(protoUnmarshal.unknownFields()).build()
    }

  }

  /**
   * Only Builder.build assigns these properties, through the private setters.
   */
  var type: CheckoutLineItem.Type = CheckoutLineItem.Type.Companion.fromValue(0.toInt())
    private set
  var checkoutItemsContent: CheckoutItemsContent = CheckoutItemsContent()
    private set
  var checkoutAuthenticationContent: CheckoutAuthenticationContent = CheckoutAuthenticationContent()
    private set
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  fun copy (block: Builder.() -> Unit): CheckoutLineItem {
      val `builder`: Builder = this.newBuilder()
      val `result`: CheckoutLineItem = builder.apply(block).build()
      return `result`
  }

  fun encode (): ByteArray = protoMarshal()

  fun newBuilder (): Builder {
      // Carries the unknownFields map across as the same reference, so a copy re-emits the
      // unrecognised fields.
      val `res1`: CheckoutLineItem.Builder = CheckoutLineItem.Builder().type(this.type).checkoutItemsContent(this.checkoutItemsContent).checkoutAuthenticationContent(this.checkoutAuthenticationContent).unknownFields(this.unknownFields)
      return res1
  }

  override fun protoMarshal (marshaller: Marshaller) = protoMarshalImpl(marshaller)

  /**
   * Every field equal to its default is left out, so an all-default message encodes to zero bytes.
   */
  fun CheckoutLineItem.protoMarshalImpl (protoMarshal: Marshaller) {
      if (this.type != CheckoutLineItem.Companion.DEFAULT_TYPE) {
        protoMarshal.writeTag(8.toInt()).writeEnum(this.type)
      }
      if (this.checkoutItemsContent != CheckoutLineItem.Companion.DEFAULT_CHECKOUT_ITEMS_CONTENT) {
        protoMarshal.writeTag(18.toInt()).writeMessage(this.checkoutItemsContent)
      }
      if (this.checkoutAuthenticationContent != CheckoutLineItem.Companion.DEFAULT_CHECKOUT_AUTHENTICATION_CONTENT) {
        protoMarshal.writeTag(26.toInt()).writeMessage(this.checkoutAuthenticationContent)
      }
      if (this.unknownFields.isNotEmpty()) {
        protoMarshal.writeUnknownFields(this.unknownFields)
      }
  }

  /**
   * Merges other onto this instance; when other is null, the result is this.
   */
  override fun plus (other: CheckoutLineItem?): CheckoutLineItem = protoMergeImpl(other)

  // Copies the other message, merging its nested messages and unknown fields through its builder
  fun CheckoutLineItem.protoMergeImpl (other: CheckoutLineItem?): CheckoutLineItem {
      // Scalars such as type take other's value. The nested messages are combined with this
      // instance's value on the left of plus.
      return other?.copy {
      checkoutItemsContent = this@protoMergeImpl.checkoutItemsContent?.plus(other.checkoutItemsContent) ?: checkoutItemsContent
      checkoutAuthenticationContent = this@protoMergeImpl.checkoutAuthenticationContent?.plus(other.checkoutAuthenticationContent) ?: checkoutAuthenticationContent
      // Map addition lets other win on a shared key: {1:a, 5:b} + {5:c} gives {1:a, 5:c}.
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this
  }

  override val protoSize: Int get() = protoSizeImpl()

  /**
   * Follows the same default checks as protoMarshalImpl. If the two disagree, the computed size no
   * longer matches the bytes written.
   */
  fun CheckoutLineItem.protoSizeImpl (): Int {
      var protoSize = 0
      if (this.type != CheckoutLineItem.Companion.DEFAULT_TYPE) {
        // Sizer takes the field number here (1, 2, 3), not the full tag (8, 18, 26) used when
        // writing.
        protoSize += Sizer.tagSize(1) + Sizer.enumSize(this.type)
      }
      if (this.checkoutItemsContent != CheckoutLineItem.Companion.DEFAULT_CHECKOUT_ITEMS_CONTENT) {
        protoSize += Sizer.tagSize(2) + Sizer.messageSize(this.checkoutItemsContent)
      }
      if (this.checkoutAuthenticationContent != CheckoutLineItem.Companion.DEFAULT_CHECKOUT_AUTHENTICATION_CONTENT) {
        protoSize += Sizer.tagSize(3) + Sizer.messageSize(this.checkoutAuthenticationContent)
      }
      // Adds the stored size of each unknown field, taken from the entry values.
      protoSize += this.unknownFields.entries.sumBy { it.value.size() }
      return protoSize
  }

  override fun protoUnmarshal (protoUnmarshal: Unmarshaller): CheckoutLineItem = CheckoutLineItem.Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Unknown fields take part in equality, so two messages with the same known fields can still
   * differ.
   */
  override fun equals (other: Any?): Boolean {
      return other is CheckoutLineItem &&
      type == other.type &&
      (checkoutItemsContent == other.checkoutItemsContent) &&
      checkoutAuthenticationContent == other.checkoutAuthenticationContent &&
      unknownFields == other.unknownFields
  }

  /**
   * Folds the same four fields that equals compares, multiplying by 31 at each step, which keeps
   * hashCode consistent with equals.
   */
  override fun hashCode (): Int {
      var `result`: Int = type.hashCode()
      `result` = 31 * `result` + checkoutItemsContent.hashCode()
      `result` = 31 * `result` + checkoutAuthenticationContent.hashCode()
      `result` = 31 * `result` + unknownFields.hashCode()
      return `result`
  }

  /**
   * value is the number written to and read from the wire.
   */
  enum class Type(override val value: Int) : Message.Enum {
    UNKNOWN(0.toInt()),
    ITEMS(1.toInt()),
    ITEM_AUTHENTICATION(2.toInt());


    override fun toString(): String = name

    companion object : Message.Enum.Companion<CheckoutLineItem.Type>  {

      @JvmStatic
      override fun fromValue (value: Int): CheckoutLineItem.Type = when (value) {
          0.toInt() -> CheckoutLineItem.Type.UNKNOWN
          1.toInt() -> CheckoutLineItem.Type.ITEMS
          2.toInt() -> CheckoutLineItem.Type.ITEM_AUTHENTICATION
          else -> CheckoutLineItem.Type.UNKNOWN
      }

      /**
       * The match is exact and case-sensitive, so "items" or an empty string also give UNKNOWN.
       */
      @JvmStatic
      fun fromName (name: String): CheckoutLineItem.Type = when (name) {
          "UNKNOWN" -> CheckoutLineItem.Type.UNKNOWN
          "ITEMS" -> CheckoutLineItem.Type.ITEMS
          "ITEM_AUTHENTICATION" -> CheckoutLineItem.Type.ITEM_AUTHENTICATION
          else -> CheckoutLineItem.Type.UNKNOWN
      }

    }

  }

  /**
   * Starts with the companion defaults. A build with no setters called equals a default instance.
   */
  class Builder {

    var type: CheckoutLineItem.Type = CheckoutLineItem.Companion.DEFAULT_TYPE
    var checkoutItemsContent: CheckoutItemsContent = CheckoutLineItem.Companion.DEFAULT_CHECKOUT_ITEMS_CONTENT
    var checkoutAuthenticationContent: CheckoutAuthenticationContent = CheckoutLineItem.Companion.DEFAULT_CHECKOUT_AUTHENTICATION_CONTENT
    var unknownFields: Map<Int, UnknownField> = mapOf()

    fun build (): CheckoutLineItem {
        val `result`: CheckoutLineItem = CheckoutLineItem()
        `result`.type = this@Builder.type
        `result`.checkoutItemsContent = this@Builder.checkoutItemsContent
        `result`.checkoutAuthenticationContent = this@Builder.checkoutAuthenticationContent
        `result`.unknownFields = this@Builder.unknownFields
        return `result`
    }

    /**
     * A null argument restores the default instead of storing null. The other nullable setters
     * below do the same.
     */
    fun type (type: CheckoutLineItem.Type?): CheckoutLineItem.Builder {
        this@Builder.type = `type` ?: CheckoutLineItem.Companion.DEFAULT_TYPE
        return this@Builder
    }

    fun checkoutItemsContent (checkoutItemsContent: CheckoutItemsContent?): CheckoutLineItem.Builder {
        this@Builder.checkoutItemsContent = `checkoutItemsContent` ?: CheckoutLineItem.Companion.DEFAULT_CHECKOUT_ITEMS_CONTENT
        return this@Builder
    }

    fun checkoutAuthenticationContent (checkoutAuthenticationContent: CheckoutAuthenticationContent?): CheckoutLineItem.Builder {
        this@Builder.checkoutAuthenticationContent = `checkoutAuthenticationContent` ?: CheckoutLineItem.Companion.DEFAULT_CHECKOUT_AUTHENTICATION_CONTENT
        return this@Builder
    }

    /**
     * The map is stored as passed, with no filtering or merging.
     */
    fun unknownFields (unknownFields: Map<Int, UnknownField>): CheckoutLineItem.Builder {
        this@Builder.unknownFields = `unknownFields`
        return this@Builder
    }

  }

}
