package com.lordemex.ramen.home

/** A rotating carousel's start: its model id, its page count and the interval between pages. */
data class HomeBannerAction(val id: Long, val pageCount: Int, val intervalMs: Long)
