package com.lordemex.ramen.search

import com.lordemex.ramen.data.api.proto.SuggestedKeyword

/** A suggestion picked in SuggestView, with its 1-based rank in the list. */
data class SelectedKeyword(val suggestedKeyword: SuggestedKeyword, val rank: Int)
