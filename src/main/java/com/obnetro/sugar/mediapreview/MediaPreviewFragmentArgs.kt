/*
 * Carries the preview's media cells into and out of a navigation Bundle under one shared key.
 */
package com.obnetro.sugar.mediapreview

import android.os.Bundle
import androidx.navigation.NavArgs
import com.obnetro.sugar.mediagallery.cell.MediaCellDisplayModel

/** The preview's navigation arguments: the media cells to show. */
data class MediaPreviewFragmentArgs(val mediaCells: Array<MediaCellDisplayModel>) : NavArgs {
    fun toBundle() = Bundle().apply { putParcelableArray("mediaCells", mediaCells) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MediaPreviewFragmentArgs {
            // The Bundle needs this class loader to find the cells' Parcelable creator when
            // unparcelling.
            bundle.classLoader = MediaPreviewFragmentArgs::class.java.classLoader
            val cells = bundle.getParcelableArray("mediaCells")
                ?: throw IllegalArgumentException("Required argument \"mediaCells\" is missing")
            // Each element is cast, so an entry that is not a media cell throws
            // ClassCastException.
            return MediaPreviewFragmentArgs(cells.map { it as MediaCellDisplayModel }.toTypedArray())
        }
    }
}
