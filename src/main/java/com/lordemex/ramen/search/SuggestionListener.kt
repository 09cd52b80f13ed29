package com.lordemex.ramen.search

/** Told when a row of [SearchSuggestAdapter] is tapped. */
interface SuggestionListener {
  fun onSuggestionSelected(suggestedKeyword: SuggestedKeywordItem)
}
