package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

/**
 * Each value is the number written on the wire by writeEnum.
 */
enum class SearchSkuType(override val value: Int) : Message.Enum {
  UNKNOWN_SEARCH_SKU_TYPE(0),
  LISTING(1),
  BROWSE(2),
  ;

  /**
   * Returning the name makes fromName the inverse of toString.
   */
  override fun toString(): String {
    return name
  }

  companion object : Message.Enum.Companion<SearchSkuType> {
    /**
     * Returns a [SearchSkuType] by specified [name]. If [name] matches none of [SearchSkuType], returns [UNKNOWN_SEARCH_SKU_TYPE].
     *
     * @param name the name of an enum instance
     */
    @JvmStatic
    fun fromName(name: String): SearchSkuType {
      return when (name) {
        "UNKNOWN_SEARCH_SKU_TYPE" -> SearchSkuType.UNKNOWN_SEARCH_SKU_TYPE
        "LISTING" -> SearchSkuType.LISTING
        "BROWSE" -> SearchSkuType.BROWSE
        else -> SearchSkuType.UNKNOWN_SEARCH_SKU_TYPE
      }
    }

    /**
     * Returns a [SearchSkuType] by specified [value]. If [value] matches none of [SearchSkuType], returns [UNKNOWN_SEARCH_SKU_TYPE].
     *
     * @param value the value of an enum instance
     */
    @JvmStatic
    override fun fromValue(`value`: Int): SearchSkuType {
      // A number outside 0 to 2 maps to UNKNOWN_SEARCH_SKU_TYPE rather than throwing.
      return when (value) {
        0 -> SearchSkuType.UNKNOWN_SEARCH_SKU_TYPE
        1 -> SearchSkuType.LISTING
        2 -> SearchSkuType.BROWSE
        else -> SearchSkuType.UNKNOWN_SEARCH_SKU_TYPE
      }
    }
  }
}
