package com.lordemex.ramen.util

/** The image URL helper under the name the saved-search carousel uses. */
typealias ImageUrlBuilder = ImageUrls
