package com.lordemex.ramen.search

import com.lordemex.ramen.data.api.proto.SuggestedKeyword

/** A tapped suggestion with its row position. */
data class SuggestedKeywordItem(val keyword: SuggestedKeyword, val position: Int)
