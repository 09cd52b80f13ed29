/*
 * Models one protobuf message for an item-detail bottom bar: a list of actions, three flags, an
 * item id, a nested SearchCriteria and any unrecognised fields. Instances are read-only from
 * outside, because every property has a private setter. They are made through Builder, copy, with
 * or decoding. Encoding and size computation skip any field that still equals its DEFAULT_
 * constant, so a default field adds no bytes and decodes back to the same default. Merging with
 * plus concatenates the actions, merges the nested message and otherwise takes the other message's
 * values.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemDetailBottomBarComponent : Message<ItemDetailBottomBarComponent>, Serializable {
  /**
   * The values are the enum numbers sent on the wire. ACTION_UNKNOWN (0) is also the fallback for
   * any number or name this code does not recognise.
   */
  enum class Action(override val value: Int) : Message.Enum {
    ACTION_UNKNOWN(0),
    ACTION_OFFER(1),
    ACTION_CART(2),
    ACTION_PROMOTE(3),
    ACTION_EDIT_ITEM(4),
    ACTION_VIEW_ORDER(5),
    ACTION_RELIST(6),
    ACTION_GET_NOTIFIED(7),
    ACTION_BUY_NOW(8);

    override fun toString() = name

    companion object : Message.Enum.Companion<Action> {
      /**
       * Maps wire numbers to constants, so an unlisted number such as 9 or -1 decodes as
       * ACTION_UNKNOWN instead of failing.
       */
      @JvmStatic
      override fun fromValue(value: Int) = when (value) {
        1 -> ACTION_OFFER
        2 -> ACTION_CART
        3 -> ACTION_PROMOTE
        4 -> ACTION_EDIT_ITEM
        5 -> ACTION_VIEW_ORDER
        6 -> ACTION_RELIST
        7 -> ACTION_GET_NOTIFIED
        8 -> ACTION_BUY_NOW
        else -> ACTION_UNKNOWN
      }

      /**
       * Matching is exact and case-sensitive, so "action_cart" gives ACTION_UNKNOWN.
       */
      @JvmStatic
      fun fromName(name: String) = when (name) {
        "ACTION_OFFER" -> ACTION_OFFER
        "ACTION_CART" -> ACTION_CART
        "ACTION_PROMOTE" -> ACTION_PROMOTE
        "ACTION_EDIT_ITEM" -> ACTION_EDIT_ITEM
        "ACTION_VIEW_ORDER" -> ACTION_VIEW_ORDER
        "ACTION_RELIST" -> ACTION_RELIST
        "ACTION_GET_NOTIFIED" -> ACTION_GET_NOTIFIED
        "ACTION_BUY_NOW" -> ACTION_BUY_NOW
        else -> ACTION_UNKNOWN
      }
    }
  }

  /**
   * Keeps wire order and may hold duplicates. An empty list is the default and writes nothing.
   */
  var actions: List<Action> = DEFAULT_ACTIONS
    private set

  var shouldShowOnScroll: Boolean = DEFAULT_SHOULD_SHOW_ON_SCROLL
    private set

  var hasValidOffer: Boolean = DEFAULT_HAS_VALID_OFFER
    private set

  var itemId: String = DEFAULT_ITEM_ID
    private set

  /**
   * Compared by equals against DEFAULT_SEARCH_CRITERIA to decide whether the nested message is
   * written.
   */
  var searchCriteria: SearchCriteria = SearchCriteria()
    private set

  var isNotificationEnabled: Boolean = DEFAULT_IS_NOTIFICATION_ENABLED
    private set

  /**
   * Keyed by field number. These fields are written back out unchanged after the known fields.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * Recomputed on every read; the value is not cached.
   */
  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Each tag is the field number times 8 plus the wire type. For example, field 2 as a varint
   * gives 16, and field 10 as a length-delimited string gives 82. Actions are written unpacked,
   * one tag 8 per element, so [ACTION_CART, ACTION_BUY_NOW] produces tag 8 with value 2, then tag
   * 8 with value 8.
   */
  fun ItemDetailBottomBarComponent.protoMarshalImpl(protoMarshal: Marshaller) {
    if (actions.isNotEmpty()) {
      actions.forEach { v ->
        protoMarshal.writeTag(8).writeEnum(v)
      }
    }
    if (shouldShowOnScroll != DEFAULT_SHOULD_SHOW_ON_SCROLL) {
      protoMarshal.writeTag(16).writeBool(shouldShowOnScroll)
    }
    if (hasValidOffer != DEFAULT_HAS_VALID_OFFER) {
      protoMarshal.writeTag(24).writeBool(hasValidOffer)
    }
    if (itemId != DEFAULT_ITEM_ID) {
      protoMarshal.writeTag(82).writeString(itemId)
    }
    // This relies on SearchCriteria equality, so a nested message equal to an empty one is
    // omitted.
    if (searchCriteria != DEFAULT_SEARCH_CRITERIA) {
      protoMarshal.writeTag(90).writeMessage(searchCriteria)
    }
    if (isNotificationEnabled != DEFAULT_IS_NOTIFICATION_ENABLED) {
      protoMarshal.writeTag(96).writeBool(isNotificationEnabled)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  /**
   * The result starts as a copy of other, so scalar fields such as itemId take other's value even
   * when that value is the default. Lists are concatenated: [ACTION_OFFER] plus [ACTION_CART]
   * gives [ACTION_OFFER, ACTION_CART]. The nested message is merged with its own plus. For unknown
   * fields sharing a key, other's entry wins. A null other returns this unchanged.
   */
  fun ItemDetailBottomBarComponent.protoMergeImpl(other: ItemDetailBottomBarComponent?): ItemDetailBottomBarComponent = other?.copy {
    actions = this@protoMergeImpl.actions + other.actions
    searchCriteria = this@protoMergeImpl.searchCriteria + other.searchCriteria
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  override operator fun plus(other: ItemDetailBottomBarComponent?): ItemDetailBottomBarComponent = protoMergeImpl(other)

  /**
   * Must skip the same default fields as protoMarshalImpl, or the size would not match the bytes
   * written.
   */
  fun ItemDetailBottomBarComponent.protoSizeImpl(): Int {
    var protoSize = 0
    if (actions.isNotEmpty()) {
      // Each unpacked element pays a tag and its own enum varint, which is why the tag size is
      // multiplied by the list size.
      protoSize += Sizer.tagSize(1) * actions.size + actions.sumBy(Sizer::enumSize)
    }
    if (shouldShowOnScroll != DEFAULT_SHOULD_SHOW_ON_SCROLL) {
      protoSize += Sizer.tagSize(2) + Sizer.boolSize(shouldShowOnScroll)
    }
    if (hasValidOffer != DEFAULT_HAS_VALID_OFFER) {
      protoSize += Sizer.tagSize(3) + Sizer.boolSize(hasValidOffer)
    }
    if (itemId != DEFAULT_ITEM_ID) {
      protoSize += Sizer.tagSize(10) + Sizer.stringSize(itemId)
    }
    if (searchCriteria != DEFAULT_SEARCH_CRITERIA) {
      protoSize += Sizer.tagSize(11) + Sizer.messageSize(searchCriteria)
    }
    if (isNotificationEnabled != DEFAULT_IS_NOTIFICATION_ENABLED) {
      protoSize += Sizer.tagSize(12) + Sizer.boolSize(isNotificationEnabled)
    }
    if (unknownFields.isNotEmpty()) {
      for ((_, v) in unknownFields) {
        protoSize += v.size()
      }
    }
    return protoSize
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailBottomBarComponent = Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Starts from a builder filled with this instance's values, so the block only changes what it
   * sets and the receiver stays untouched.
   */
  fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

  fun encode() = protoMarshal()

  fun newBuilder() = Builder()
      .actions(actions)
      .shouldShowOnScroll(shouldShowOnScroll)
      .hasValidOffer(hasValidOffer)
      .itemId(itemId)
      .searchCriteria(searchCriteria)
      .isNotificationEnabled(isNotificationEnabled)
      .unknownFields(unknownFields)

  /**
   * Mutable staging area. Every nullable setter turns null into the matching DEFAULT_ value, so
   * build never stores a null.
   */
  class Builder {
    var actions = DEFAULT_ACTIONS

    var shouldShowOnScroll = false

    var hasValidOffer = false

    var itemId = DEFAULT_ITEM_ID

    var searchCriteria = DEFAULT_SEARCH_CRITERIA

    var isNotificationEnabled = false

    var unknownFields = emptyMap<Int, UnknownField>()

    fun actions(value: List<Action>?) = this.apply {
      this.actions = value ?: DEFAULT_ACTIONS
    }

    fun shouldShowOnScroll(value: Boolean?) = this.apply {
      this.shouldShowOnScroll = value ?: DEFAULT_SHOULD_SHOW_ON_SCROLL
    }

    fun hasValidOffer(value: Boolean?) = this.apply {
      this.hasValidOffer = value ?: DEFAULT_HAS_VALID_OFFER
    }

    fun itemId(value: String?) = this.apply {
      this.itemId = value ?: DEFAULT_ITEM_ID
    }

    fun searchCriteria(value: SearchCriteria?) = this.apply {
      this.searchCriteria = value ?: DEFAULT_SEARCH_CRITERIA
    }

    fun isNotificationEnabled(value: Boolean?) = this.apply {
      this.isNotificationEnabled = value ?: DEFAULT_IS_NOTIFICATION_ENABLED
    }

    fun unknownFields(value: Map<Int, UnknownField>) = this.apply {
      this.unknownFields = value
    }

    // Writes straight to the private setters, which only code inside this class can reach.
    fun build() = ItemDetailBottomBarComponent().also {
      it.actions = actions
      it.shouldShowOnScroll = shouldShowOnScroll
      it.hasValidOffer = hasValidOffer
      it.itemId = itemId
      it.searchCriteria = searchCriteria
      it.isNotificationEnabled = isNotificationEnabled
      it.unknownFields = unknownFields
    }
  }

  /**
   * Includes unknownFields, so two messages with the same known values but different preserved
   * extras are not equal.
   */
  override fun equals(other: Any?): Boolean = other is ItemDetailBottomBarComponent &&
      actions == other.actions &&
      shouldShowOnScroll == other.shouldShowOnScroll &&
      hasValidOffer == other.hasValidOffer &&
      itemId == other.itemId &&
      searchCriteria == other.searchCriteria &&
      isNotificationEnabled == other.isNotificationEnabled &&
      unknownFields == other.unknownFields

  /**
   * Folds the same seven properties as equals with the usual 31 multiplier, which keeps hashCode
   * consistent with equals.
   */
  override fun hashCode(): Int {
    var result = actions.hashCode()
    result = result * 31 + shouldShowOnScroll.hashCode()
    result = result * 31 + hasValidOffer.hashCode()
    result = result * 31 + itemId.hashCode()
    result = result * 31 + searchCriteria.hashCode()
    result = result * 31 + isNotificationEnabled.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  companion object : Message.Companion<ItemDetailBottomBarComponent> {
    @JvmField
    val DEFAULT_ACTIONS = emptyList<Action>()

    @JvmField
    val DEFAULT_SHOULD_SHOW_ON_SCROLL = false

    @JvmField
    val DEFAULT_HAS_VALID_OFFER = false

    const val DEFAULT_ITEM_ID = ""

    /**
     * A single shared instance used as the default for both Builder and the marshal check.
     */
    @JvmField
    val DEFAULT_SEARCH_CRITERIA = SearchCriteria()

    @JvmField
    val DEFAULT_IS_NOTIFICATION_ENABLED = false

    @JvmStatic
    fun decode(arr: ByteArray): ItemDetailBottomBarComponent = protoUnmarshal(arr)

    /**
     * Reads tags until readTag returns 0, then builds the result. Fields that never appear keep
     * the initial values set here. A repeated scalar or nested-message field keeps only its last
     * occurrence, because each read replaces the local variable.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailBottomBarComponent {
      var actions: List<Action> = emptyList()
      var searchCriteria = SearchCriteria()
      var shouldShowOnScroll = false
      var isNotificationEnabled = false
      var itemId = ""
      var hasValidOffer = false
      while (true) {
        when (protoUnmarshal.readTag()) {
          0 -> {
            // Unrecognised fields are collected from the unmarshaller only here, after the loop
            // has reached the end.
            return Builder()
                .actions(actions)
                .shouldShowOnScroll(shouldShowOnScroll)
                .hasValidOffer(hasValidOffer)
                .itemId(itemId)
                .searchCriteria(searchCriteria)
                .isNotificationEnabled(isNotificationEnabled)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
          }
          // 10 is field 1 in its packed form
          8, 10 -> actions = protoUnmarshal.readRepeatedEnum(actions, Action.Companion)
          16 -> shouldShowOnScroll = protoUnmarshal.readBool()
          24 -> hasValidOffer = protoUnmarshal.readBool()
          82 -> itemId = protoUnmarshal.readString()
          // The nested message is decoded through the SearchCriteria companion's own unmarshal
          // logic.
          90 -> searchCriteria = protoUnmarshal.readMessage(SearchCriteria)
          96 -> isNotificationEnabled = protoUnmarshal.readBool()
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    /**
     * Starts from an all-default instance, so only the fields the block sets differ from the
     * DEFAULT_ values.
     */
    fun with(block: Builder.() -> Unit) = ItemDetailBottomBarComponent().copy(block)
  }
}
