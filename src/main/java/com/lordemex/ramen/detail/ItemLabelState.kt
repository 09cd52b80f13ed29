/*
 * Lists the label kinds an item detail can show, plus DEFAULT.
 */
package com.lordemex.ramen.detail

enum class ItemLabelState {
  SOLD_OUT_LABEL,
  DECORATOR_LABEL,
  NEW_LABEL,
  FREE_SHIPPING_LABEL,
  DEFAULT
}
