/*
 * Two-value flag telling whether any recent searches exist.
 */
package com.lordemex.ramen.search.recent

enum class RecentSearchState {
  EXISTS,
  EMPTY
}
