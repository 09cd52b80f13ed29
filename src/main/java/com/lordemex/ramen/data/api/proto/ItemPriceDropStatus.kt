/*
 * Lists the price-drop states an item can have, each tied to the integer used on the wire. The
 * fromValue and fromName functions map a number or a constant name back to a state, and any input
 * they do not recognize becomes DROPPABLE_UNKNOWN, the state with value 0. ADAPTER lets Wire
 * messages carry this enum as a field.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

enum class ItemPriceDropStatus(override val value: Int) : Message.Enum {
  DROPPABLE_UNKNOWN(value = 0),

  DROPPABLE(value = 1),

  REACHED_ITEM_BUMP_LIMIT(value = 2),

  REACHED_USER_BUMP_LIMIT(value = 3),

  REACHED_MIN_PROFIT_LIMIT(value = 4),

  REACHED_MIN_ITEM_PRICE_LIMIT(value = 5);

  /**
   * Returns the constant name, which fromName accepts, so toString and fromName round-trip.
   */
  override fun toString(): String = name

  companion object : Message.Enum.Companion<ItemPriceDropStatus> {
    /** For TrackRequest, a Wire message that holds this as a field. */
    @JvmField
    val ADAPTER: com.squareup.wire.ProtoAdapter<ItemPriceDropStatus> = ProtokEnumAdapter(this, ItemPriceDropStatus::class.java)

    @JvmStatic
    override fun fromValue(value: Int): ItemPriceDropStatus = when (value) {
      0 -> DROPPABLE_UNKNOWN
      1 -> DROPPABLE
      2 -> REACHED_ITEM_BUMP_LIMIT
      3 -> REACHED_USER_BUMP_LIMIT
      4 -> REACHED_MIN_PROFIT_LIMIT
      5 -> REACHED_MIN_ITEM_PRICE_LIMIT
      else -> DROPPABLE_UNKNOWN
    }

    @JvmStatic
    fun fromName(name: String): ItemPriceDropStatus = when (name) {
      "DROPPABLE_UNKNOWN" -> DROPPABLE_UNKNOWN
      "DROPPABLE" -> DROPPABLE
      "REACHED_ITEM_BUMP_LIMIT" -> REACHED_ITEM_BUMP_LIMIT
      "REACHED_USER_BUMP_LIMIT" -> REACHED_USER_BUMP_LIMIT
      "REACHED_MIN_PROFIT_LIMIT" -> REACHED_MIN_PROFIT_LIMIT
      "REACHED_MIN_ITEM_PRICE_LIMIT" -> REACHED_MIN_ITEM_PRICE_LIMIT
      else -> DROPPABLE_UNKNOWN
    }
  }
}
