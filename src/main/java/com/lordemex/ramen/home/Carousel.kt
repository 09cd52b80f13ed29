package com.lordemex.ramen.home

import com.lordemex.ramen.data.api.proto.HomeItemListContent

/** A home carousel the timeline store refreshed: its position in the timeline and its new item list. */
data class Carousel(val position: Int, val carouselData: HomeItemListContent)

/** The timeline store's refreshed carousel, as the adapter takes it. */
typealias HomeCarouselRefreshOutput = Carousel
