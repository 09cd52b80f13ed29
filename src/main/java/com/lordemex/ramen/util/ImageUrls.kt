package com.lordemex.ramen.util

import android.content.Context
import android.net.Uri

/**
 * The image server scales a photo to the width (and height) given in the URL's query, so that a
 * view loads no more pixels than it shows.
 */
object ImageUrls {
    @JvmStatic
    fun sized(width: Int, url: String): String =
        Uri.parse(url).buildUpon().appendQueryParameter("w", width.toString()).build().toString()

    @JvmStatic
    fun resized(width: Int, height: Int, url: String): String =
        Uri.parse(sized(width, url)).buildUpon().appendQueryParameter("h", height.toString()).build().toString()

    @JvmStatic
    fun resized(width: Int, url: String): String = sized(width, url)

    @JvmStatic
    fun sizedUrl(width: Int, url: String): String = sized(width, url)

    @JvmStatic
    fun resizedUrl(width: Int, url: String): String = sized(width, url)

    @JvmStatic
    fun thumbnailUrl(width: Int, url: String): String = sized(width, url)

    @JvmStatic
    fun itemUrl(width: Int, url: String): String = sized(width, url)

    @JvmStatic
    fun withSquare(size: Int, url: String): String = resized(size, size, url)

    @JvmStatic
    fun withWidth(width: Int, url: String): String = sized(width, url)

    /** The width a full-screen photo is asked for: the screen's width in pixels. */
    @JvmStatic
    fun imageSize(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** The side of a grid cell's square photo. */
    const val SIZE_CELL = 300

    fun build(width: Int, url: String): String = sized(width, url)
}
