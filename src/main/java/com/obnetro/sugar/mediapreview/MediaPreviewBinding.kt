/*
 * Inflates the preview layout and holds its root, pager and tab row.
 */
package com.obnetro.sugar.mediapreview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.raltetia.sdk.R

/** View binding of res/layout/media_preview.xml. */
class MediaPreviewBinding private constructor(
    val root: View,
    val viewPager: ViewPager2,
    val tabLayout: TabLayout,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MediaPreviewBinding {
            val root = inflater.inflate(R.layout.media_preview, parent, attachToParent)
            // Both views are looked up by id under the root. If the layout lacks either one,
            // passing the null to the non-null property fails here.
            return MediaPreviewBinding(root, root.findViewById(R.id.viewPager), root.findViewById(R.id.tabLayout))
        }
    }
}
