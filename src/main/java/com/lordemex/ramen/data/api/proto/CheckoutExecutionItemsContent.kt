/*
 * Defines a three-level protocol-buffer message tree with encoding, decoding, sizing and merging
 * through the imported library's Marshaller, Unmarshaller and Sizer. A checkout content holds item
 * groups and a delivery address. Each group holds checkout items plus a shipping quote and sales
 * tax, and each checkout item holds an item, its detail and an applied coupon. Decoding reads
 * tagged records until tag 0; encoding writes non-default fields in field-number order and then
 * the kept unknown fields. protoSizeImpl follows the encoder's skip rules so the computed size
 * matches the written bytes, and plus concatenates lists and combines nested messages field by
 * field.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Root message. Its fields start at their defaults and are assigned only by Builder.build, which
 * copy, with, newBuilder-based merging and decoding all go through.
 */
class CheckoutExecutionItemsContent(): Message<CheckoutExecutionItemsContent>, Serializable {


  /**
   * Loads this message into a builder, lets block change it, and builds a new instance, so the
   * receiver keeps its values. Example: msg.copy { itemGroups = listOf() } gives a message with no
   * groups but the same address and unknown fields.
   */
  fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

  /**
   * The byte layout comes from protoMarshal(Marshaller) below; decode in the companion reads it
   * back.
   */
  fun encode(): ByteArray {
    return protoMarshal()
  }

  /**
   * Unknown fields take part too, so two messages that differ only in unrecognized records are not
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    return other is CheckoutExecutionItemsContent &&
      itemGroups == other.itemGroups &&
      deliverAddress == other.deliverAddress &&
      unknownFields == other.unknownFields
  }

  fun getDeliverAddress(): DeliverAddress {
    return deliverAddress
  }

  fun getItemGroups(): List<ItemGroup> {
    return itemGroups
  }

  /**
   * Recomputed through protoSizeImpl on every read; nothing is cached.
   */
  override val protoSize: Int
    get() = protoSizeImpl(this)

  fun getUnknownFields(): Map<Int, UnknownField> {
    return unknownFields
  }

  /**
   * Uses the same three fields as equals, folded with the usual multiply-by-31 scheme, so equal
   * messages hash alike.
   */
  override fun hashCode(): Int {
    var result = itemGroups.hashCode()
    result = 31 * result + deliverAddress.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * Seeds a builder with this message's current values; copy and protoMergeImpl start from it.
   */
  fun newBuilder(): Builder = Builder().itemGroups(itemGroups).deliverAddress(deliverAddress).unknownFields(unknownFields)


  private var itemGroups: List<ItemGroup> = DEFAULT_ITEM_GROUPS

  private var deliverAddress: DeliverAddress = DEFAULT_DELIVER_ADDRESS

  /**
   * Records the decoder did not recognize, kept so they can be written back on encode.
   */
  private var unknownFields: Map<Int, UnknownField> = mapOf()




  companion object : Message.Companion<CheckoutExecutionItemsContent> {

    @JvmField
    val DEFAULT_ITEM_GROUPS = listOf<ItemGroup>()

    // Shared default instance. The encoder compares against it with equals, so an address equal to
    // an empty one is left out of the output and decodes back to this default.
    @JvmField
    val DEFAULT_DELIVER_ADDRESS = DeliverAddress()

    @JvmStatic
    fun decode(arr: ByteArray): CheckoutExecutionItemsContent = protoUnmarshal(arr)

    // Starts from an empty instance, so any field that block leaves unset stays at its default.
    fun with(block: Builder.() -> Unit): CheckoutExecutionItemsContent = CheckoutExecutionItemsContent()
        .copy(block)

    // Tags follow the protobuf rule tag = field number × 8 + wire type. Both 10 and 18 use wire
    // type 2 (length-delimited); for example, 18 = 2 × 8 + 2 names field 2, the delivery address.
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutExecutionItemsContent {
      var itemGroups: List<ItemGroup> = CheckoutExecutionItemsContent.DEFAULT_ITEM_GROUPS
      var deliverAddress: DeliverAddress = CheckoutExecutionItemsContent.DEFAULT_DELIVER_ADDRESS

      while (true) {
        when (protoUnmarshal.readTag()) {
          // readTag yields 0 once the input is used up, which ends the loop.
          0 -> break
          10 -> {
            // The list gathered so far is passed in, so several tag-10 records each add groups
            // instead of replacing earlier ones.
            val _itemGroups = protoUnmarshal.readRepeatedMessage(itemGroups, ItemGroup.Companion, true)
            itemGroups = _itemGroups
          }
          18 -> {
            // The result is assigned rather than combined, so a later tag-18 record replaces an
            // earlier one.
            val _deliverAddress = protoUnmarshal.readMessage(DeliverAddress.Companion)
            deliverAddress = _deliverAddress
          }
          else -> {
            // Unrecognized tags are handed to the unmarshaller instead of failing the decode; what
            // it keeps is read back by unknownFields() below.
            protoUnmarshal.unknownField()
          }
        }
      }

      // Going through the Builder sets up decoded and hand-built messages the same way.
      return Builder()
        .itemGroups(itemGroups)
        .deliverAddress(deliverAddress)
        .unknownFields(protoUnmarshal.unknownFields())
        .build()
    }
  }


  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

  fun protoMarshalImpl(receiver: CheckoutExecutionItemsContent, protoMarshal: Marshaller) {
    receiver.apply {
      // Each group becomes its own tag-10 record in list order; an empty list writes nothing.
      itemGroups.takeIf { it.isNotEmpty() }?.forEach { protoMarshal.writeTag(10).writeMessage(it) }
      // Written only when it differs from the default, the same condition protoSizeImpl uses.
      takeIf { deliverAddress != DEFAULT_DELIVER_ADDRESS }?.let { protoMarshal.writeTag(18).writeMessage(deliverAddress) }
      // Unknown records go last, after all known fields.
      unknownFields.takeIf { it.isNotEmpty() }?.let { protoMarshal.writeUnknownFields(it) }
    }
  }



  override fun plus(content: CheckoutExecutionItemsContent?): CheckoutExecutionItemsContent = protoMergeImpl(this, content)

  /**
   * Lists are concatenated, the address is combined through DeliverAddress's plus operator, and
   * unknown-field maps are joined with the argument's entries winning on equal keys. Example:
   * groups [A] + [B] gives [A, B]. A null argument returns the receiver itself.
   */
  fun protoMergeImpl(receiver: CheckoutExecutionItemsContent, content: CheckoutExecutionItemsContent?): CheckoutExecutionItemsContent = if (content != null) {
    receiver.copy {
      itemGroups = itemGroups + content.itemGroups
      deliverAddress = deliverAddress + content.deliverAddress
      unknownFields = unknownFields + content.unknownFields
    }
  } else receiver


  /**
   * Must skip exactly the fields protoMarshalImpl skips, or the reported size would not match the
   * bytes written. Example: two groups whose message sizes are 5 and 7 add 2 × tagSize(1) + 12.
   */
  fun protoSizeImpl(receiver: CheckoutExecutionItemsContent): Int {
    var protoSize = 0
    return receiver.run {
      if (itemGroups.isNotEmpty()) {
        protoSize += Sizer.tagSize(1) * itemGroups.size + itemGroups.fold(0, { acc, e -> acc + Sizer.messageSize(e) })
      }
      if (deliverAddress != DEFAULT_DELIVER_ADDRESS) {
        protoSize += Sizer.tagSize(2) + Sizer.messageSize(deliverAddress)
      }
      // Each unknown field contributes its own size().
      unknownFields.forEach { protoSize += it.value.size() }
      protoSize
    }
  }

  /**
   * One group of checkout items with its shipping quote and sales tax. It follows the root's
   * encode, decode, size and merge pattern, with a third field at tag 26.
   */
  class ItemGroup(): Message<ItemGroup>, Serializable {


    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode(): ByteArray {
      return protoMarshal()
    }

    override fun equals(other: Any?): Boolean {
      return other is ItemGroup &&
        checkoutItems == other.checkoutItems &&
        shippingQuote == other.shippingQuote &&
        salesTax == other.salesTax &&
        unknownFields == other.unknownFields
    }

    fun getCheckoutItems(): List<CheckoutItem> {
      return checkoutItems
    }

    override val protoSize: Int
      get() = protoSizeImpl(this)

    fun getSalesTax(): SalesTax {
      return salesTax
    }

    fun getShippingQuote(): ShippingQuote {
      return shippingQuote
    }

    fun getUnknownFields(): Map<Int, UnknownField> {
      return unknownFields
    }

    override fun hashCode(): Int {
      var result = checkoutItems.hashCode()
      result = 31 * result + shippingQuote.hashCode()
      result = 31 * result + salesTax.hashCode()
      result = 31 * result + unknownFields.hashCode()
      return result
    }

    /**
     * Carries all four fields over, so copy and plus start from this group's values.
     */
    fun newBuilder(): Builder = Builder().checkoutItems(checkoutItems).shippingQuote(shippingQuote).salesTax(salesTax).unknownFields(unknownFields)


    private var checkoutItems: List<CheckoutItem> = DEFAULT_CHECKOUT_ITEMS

    private var shippingQuote: ShippingQuote = DEFAULT_SHIPPING_QUOTE

    private var salesTax: SalesTax = DEFAULT_SALES_TAX

    private var unknownFields: Map<Int, UnknownField> = mapOf()




    companion object : Message.Companion<ItemGroup> {

      @JvmField
      val DEFAULT_CHECKOUT_ITEMS = listOf<CheckoutItem>()

      @JvmField
      val DEFAULT_SHIPPING_QUOTE = ShippingQuote()

      @JvmField
      val DEFAULT_SALES_TAX = SalesTax()

      @JvmStatic
      fun decode(arr: ByteArray): ItemGroup = protoUnmarshal(arr)

      fun with(block: Builder.() -> Unit): ItemGroup = ItemGroup()
          .copy(block)

      // Tag 26 = 3 × 8 + 2, the length-delimited record for field 3, the sales tax.
      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutExecutionItemsContent.ItemGroup {
        var checkoutItems: List<CheckoutItem> = ItemGroup.DEFAULT_CHECKOUT_ITEMS
        var shippingQuote: ShippingQuote = ItemGroup.DEFAULT_SHIPPING_QUOTE
        var salesTax: SalesTax = ItemGroup.DEFAULT_SALES_TAX

        while (true) {
          when (protoUnmarshal.readTag()) {
            0 -> break
            10 -> {
              // Each tag-10 record adds to the items gathered so far rather than replacing them.
              val _checkoutItems = protoUnmarshal.readRepeatedMessage(checkoutItems, CheckoutItem.Companion, true)
              checkoutItems = _checkoutItems
            }
            18 -> {
              // Quote and tax are assigned, so a later record of either replaces the earlier one.
              val _shippingQuote = protoUnmarshal.readMessage(ShippingQuote.Companion)
              shippingQuote = _shippingQuote
            }
            26 -> {
              val _salesTax = protoUnmarshal.readMessage(SalesTax.Companion)
              salesTax = _salesTax
            }
            else -> {
              protoUnmarshal.unknownField()
            }
          }
        }

        return Builder()
          .checkoutItems(checkoutItems)
          .shippingQuote(shippingQuote)
          .salesTax(salesTax)
          .unknownFields(protoUnmarshal.unknownFields())
          .build()
      }
    }


    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    fun protoMarshalImpl(receiver: ItemGroup, protoMarshal: Marshaller) {
      receiver.apply {
        // Items are written one record each, in list order, before quote, tax and unknown fields.
        checkoutItems.takeIf { it.isNotEmpty() }?.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        takeIf { shippingQuote != DEFAULT_SHIPPING_QUOTE }?.let { protoMarshal.writeTag(18).writeMessage(shippingQuote) }
        takeIf { salesTax != DEFAULT_SALES_TAX }?.let { protoMarshal.writeTag(26).writeMessage(salesTax) }
        unknownFields.takeIf { it.isNotEmpty() }?.let { protoMarshal.writeUnknownFields(it) }
      }
    }



    override fun plus(group: ItemGroup?): ItemGroup = protoMergeImpl(this, group)

    /**
     * Concatenates item lists and combines quote and tax through their own plus operators.
     * Example: a group holding [X] merged with one holding [Y] ends with [X, Y]; a null group
     * returns the receiver.
     */
    fun protoMergeImpl(receiver: ItemGroup, group: ItemGroup?): ItemGroup = if (group != null) {
      receiver.copy {
        checkoutItems = checkoutItems + group.checkoutItems
        shippingQuote = shippingQuote + group.shippingQuote
        salesTax = salesTax + group.salesTax
        unknownFields = unknownFields + group.unknownFields
      }
    } else receiver


    fun protoSizeImpl(receiver: ItemGroup): Int {
      var protoSize = 0
      return receiver.run {
        if (checkoutItems.isNotEmpty()) {
          // One tag plus one message size per item, then each singular field only when it is not
          // the default, as in protoMarshalImpl.
          protoSize += Sizer.tagSize(1) * checkoutItems.size + checkoutItems.fold(0, { acc, e -> acc + Sizer.messageSize(e) })
        }
        if (shippingQuote != DEFAULT_SHIPPING_QUOTE) {
          protoSize += Sizer.tagSize(2) + Sizer.messageSize(shippingQuote)
        }
        if (salesTax != DEFAULT_SALES_TAX) {
          protoSize += Sizer.tagSize(3) + Sizer.messageSize(salesTax)
        }
        unknownFields.forEach { protoSize += it.value.size() }
        protoSize
      }
    }

    /**
     * A single checkout line: item, detail and applied coupon. All three are singular, so unlike
     * its parents it holds no list.
     */
    class CheckoutItem(): Message<CheckoutItem>, Serializable {


      fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

      fun encode(): ByteArray {
        return protoMarshal()
      }

      override fun equals(other: Any?): Boolean {
        return other is CheckoutItem &&
          item == other.item &&
          itemDetail == other.itemDetail &&
          appliedCoupon == other.appliedCoupon &&
          unknownFields == other.unknownFields
      }

      fun getAppliedCoupon(): Coupon {
        return appliedCoupon
      }

      fun getItem(): Item {
        return item
      }

      fun getItemDetail(): ItemDetail {
        return itemDetail
      }

      override val protoSize: Int
        get() = protoSizeImpl(this)

      fun getUnknownFields(): Map<Int, UnknownField> {
        return unknownFields
      }

      override fun hashCode(): Int {
        var result = item.hashCode()
        result = 31 * result + itemDetail.hashCode()
        result = 31 * result + appliedCoupon.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
      }

      fun newBuilder(): Builder = Builder().item(item).itemDetail(itemDetail).appliedCoupon(appliedCoupon).unknownFields(unknownFields)


      private var item: Item = DEFAULT_ITEM

      private var itemDetail: ItemDetail = DEFAULT_ITEM_DETAIL

      private var appliedCoupon: Coupon = DEFAULT_APPLIED_COUPON

      private var unknownFields: Map<Int, UnknownField> = mapOf()




      companion object : Message.Companion<CheckoutItem> {

        @JvmField
        val DEFAULT_ITEM = Item()

        @JvmField
        val DEFAULT_ITEM_DETAIL = ItemDetail()

        @JvmField
        val DEFAULT_APPLIED_COUPON = Coupon()

        @JvmStatic
        fun decode(arr: ByteArray): CheckoutItem = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): CheckoutItem = CheckoutItem()
            .copy(block)

        // Same tag scheme: 10, 18 and 26 are fields 1, 2 and 3, and a later record for a field
        // replaces the earlier value.
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutExecutionItemsContent.ItemGroup.CheckoutItem {
          var item: Item = CheckoutItem.DEFAULT_ITEM
          var itemDetail: ItemDetail = CheckoutItem.DEFAULT_ITEM_DETAIL
          var appliedCoupon: Coupon = CheckoutItem.DEFAULT_APPLIED_COUPON

          while (true) {
            when (protoUnmarshal.readTag()) {
              0 -> break
              10 -> {
                val _item = protoUnmarshal.readMessage(Item.Companion)
                item = _item
              }
              18 -> {
                val _itemDetail = protoUnmarshal.readMessage(ItemDetail.Companion)
                itemDetail = _itemDetail
              }
              26 -> {
                val _appliedCoupon = protoUnmarshal.readMessage(Coupon.Companion)
                appliedCoupon = _appliedCoupon
              }
              else -> {
                protoUnmarshal.unknownField()
              }
            }
          }

          return Builder()
            .item(item)
            .itemDetail(itemDetail)
            .appliedCoupon(appliedCoupon)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()
        }
      }


      override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

      fun protoMarshalImpl(receiver: CheckoutItem, protoMarshal: Marshaller) {
        receiver.apply {
          // Each field is written only when it is not equal to its shared default, so a
          // CheckoutItem built with nothing set encodes to its unknown fields alone.
          takeIf { item != DEFAULT_ITEM }?.let { protoMarshal.writeTag(10).writeMessage(item) }
          takeIf { itemDetail != DEFAULT_ITEM_DETAIL }?.let { protoMarshal.writeTag(18).writeMessage(itemDetail) }
          takeIf { appliedCoupon != DEFAULT_APPLIED_COUPON }?.let { protoMarshal.writeTag(26).writeMessage(appliedCoupon) }
          unknownFields.takeIf { it.isNotEmpty() }?.let { protoMarshal.writeUnknownFields(it) }
        }
      }



      override fun plus(item: CheckoutItem?): CheckoutItem = protoMergeImpl(this, item)

      /**
       * The parameter has the same name as the item field, so this.item names the receiver's field
       * while item.item reads the argument's.
       */
      fun protoMergeImpl(receiver: CheckoutItem, item: CheckoutItem?): CheckoutItem = if (item != null) {
        receiver.copy {
          this.item = this.item + item.item
          itemDetail = itemDetail + item.itemDetail
          appliedCoupon = appliedCoupon + item.appliedCoupon
          unknownFields = unknownFields + item.unknownFields
        }
      } else receiver


      /**
       * Adds tagSize plus messageSize for each non-default field, in the same order and under the
       * same conditions as protoMarshalImpl.
       */
      fun protoSizeImpl(receiver: CheckoutItem): Int {
        var protoSize = 0
        return receiver.run {
          if (item != DEFAULT_ITEM) {
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(item)
          }
          if (itemDetail != DEFAULT_ITEM_DETAIL) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(itemDetail)
          }
          if (appliedCoupon != DEFAULT_APPLIED_COUPON) {
            protoSize += Sizer.tagSize(3) + Sizer.messageSize(appliedCoupon)
          }
          unknownFields.forEach { protoSize += it.value.size() }
          protoSize
        }
      }

      /**
       * Mutable holder. build copies its current values into a fresh CheckoutItem, so one builder
       * can produce several messages.
       */
      class Builder() {

        var item: Item = DEFAULT_ITEM

        var itemDetail: ItemDetail = DEFAULT_ITEM_DETAIL

        var appliedCoupon: Coupon = DEFAULT_APPLIED_COUPON

        var unknownFields: Map<Int, UnknownField> = mapOf()


        /**
         * A null coupon resets to the default, which the encoder then leaves out.
         */
        fun appliedCoupon(coupon: Coupon?): CheckoutExecutionItemsContent.ItemGroup.CheckoutItem.Builder = apply {
          this.appliedCoupon = coupon ?: DEFAULT_APPLIED_COUPON

        }

        /**
         * This is the only shown code that assigns a CheckoutItem's private fields.
         */
        fun build(): CheckoutExecutionItemsContent.ItemGroup.CheckoutItem {
          val msg = CheckoutItem()
          msg.item = item
          msg.itemDetail = itemDetail
          msg.appliedCoupon = appliedCoupon
          msg.unknownFields = unknownFields

          return msg
        }

        fun item(item: Item?): CheckoutExecutionItemsContent.ItemGroup.CheckoutItem.Builder = apply {

          this.item = item ?: DEFAULT_ITEM
        }

        fun itemDetail(detail: ItemDetail?): CheckoutExecutionItemsContent.ItemGroup.CheckoutItem.Builder = apply {
          this.itemDetail = detail ?: DEFAULT_ITEM_DETAIL

        }

        /**
         * Stored as given; the parameter is non-null, so there is no default fallback here.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): CheckoutExecutionItemsContent.ItemGroup.CheckoutItem.Builder = apply {
          this.unknownFields = unknownFields
        }
      }

      /**
       * Instance form of decoding; it ignores the receiver and delegates to the companion.
       */
      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutExecutionItemsContent.ItemGroup.CheckoutItem =
        CheckoutItem.Companion.protoUnmarshal(protoUnmarshal)
    }

    /**
     * Every nullable setter turns null into the matching default, so build never gets a null
     * field.
     */
    class Builder() {

      var checkoutItems: List<CheckoutItem> = DEFAULT_CHECKOUT_ITEMS

      var shippingQuote: ShippingQuote = DEFAULT_SHIPPING_QUOTE

      var salesTax: SalesTax = DEFAULT_SALES_TAX

      var unknownFields: Map<Int, UnknownField> = mapOf()


      /**
       * Each call yields a new ItemGroup, so groups already built keep their values when the
       * builder changes later.
       */
      fun build(): CheckoutExecutionItemsContent.ItemGroup {
        val msg = ItemGroup()
        msg.checkoutItems = checkoutItems
        msg.shippingQuote = shippingQuote
        msg.salesTax = salesTax
        msg.unknownFields = unknownFields

        return msg
      }

      fun checkoutItems(checkoutItems: List<CheckoutItem>?): CheckoutExecutionItemsContent.ItemGroup.Builder = apply {
        this.checkoutItems = checkoutItems ?: DEFAULT_CHECKOUT_ITEMS

      }

      fun salesTax(tax: SalesTax?): CheckoutExecutionItemsContent.ItemGroup.Builder = apply {
        this.salesTax = tax ?: DEFAULT_SALES_TAX

      }

      fun shippingQuote(quote: ShippingQuote?): CheckoutExecutionItemsContent.ItemGroup.Builder = apply {
        this.shippingQuote = quote ?: DEFAULT_SHIPPING_QUOTE

      }

      fun unknownFields(unknownFields: Map<Int, UnknownField>): CheckoutExecutionItemsContent.ItemGroup.Builder = apply {
        this.unknownFields = unknownFields
      }
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutExecutionItemsContent.ItemGroup =
      ItemGroup.Companion.protoUnmarshal(protoUnmarshal)
  }

  /**
   * The public vars let the blocks in copy and with assign fields directly, while the chained
   * setters also accept null.
   */
  class Builder() {

    var itemGroups: List<ItemGroup> = CheckoutExecutionItemsContent.DEFAULT_ITEM_GROUPS

    var deliverAddress: DeliverAddress = CheckoutExecutionItemsContent.DEFAULT_DELIVER_ADDRESS

    var unknownFields: Map<Int, UnknownField> = mapOf()


    /**
     * Each call makes a new instance, so messages already built are unaffected by later builder
     * changes.
     */
    fun build(): CheckoutExecutionItemsContent {
      val msg = CheckoutExecutionItemsContent()
      msg.itemGroups = itemGroups
      msg.deliverAddress = deliverAddress
      msg.unknownFields = unknownFields

      return msg
    }

    /**
     * Null means the default address, which is then omitted on encode.
     */
    fun deliverAddress(address: DeliverAddress?): CheckoutExecutionItemsContent.Builder = apply {
      this.deliverAddress = address ?: CheckoutExecutionItemsContent.DEFAULT_DELIVER_ADDRESS

    }

    fun itemGroups(itemGroups: List<ItemGroup>?): CheckoutExecutionItemsContent.Builder = apply {
      this.itemGroups = itemGroups ?: CheckoutExecutionItemsContent.DEFAULT_ITEM_GROUPS

    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): CheckoutExecutionItemsContent.Builder = apply {
      this.unknownFields = unknownFields
    }
  }

  /**
   * Delegates to the companion, so decoding through an instance or through the type gives the same
   * result.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutExecutionItemsContent =
    CheckoutExecutionItemsContent.Companion.protoUnmarshal(protoUnmarshal)
}
