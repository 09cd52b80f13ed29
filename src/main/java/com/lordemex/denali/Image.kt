/*
 * Pairs a content URI with its pixel dimensions. makeImage reads only the image header to get
 * width and height, and toReactImage exports uri, width and height as a React map.
 */
package com.lordemex.denali

import android.content.ContentResolver
import android.graphics.BitmapFactory
import android.net.Uri
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap

data class Image(val uri: Uri, val width: Int, val height: Int) {

    companion object {
        fun makeImage(uri: Uri, contentResolver: ContentResolver?): Image {
            val bmOptions = BitmapFactory.Options().apply {
                // Only the header is decoded and no bitmap is allocated; the size lands in
                // outWidth and outHeight.
                inJustDecodeBounds = true
            }
            // With a null resolver or stream, decoding is skipped and the dimensions come from an
            // untouched Options.
            contentResolver?.openInputStream(uri)?.use { stream ->
                BitmapFactory.decodeStream(stream, null, bmOptions)
            }

            return Image(uri, bmOptions.outWidth, bmOptions.outHeight)
        }
    }

    fun toReactImage(): ReadableMap {
        val map = Arguments.createMap()
        map.putString("uri", uri.toString())
        map.putInt("height", height)
        map.putInt("width", width)
        return map
    }
}
