/*
 * Epoxy model for a titled, full-width panel of store reviews with optional auto rotation. The
 * caller sets title, the adapter and both callbacks before bind. bind shows the title and attaches
 * the adapter. When rotation is enabled and a delay is set, bind passes autoRotation a
 * HomeBannerAction keyed by id(). unbind and the adapter callback report that same id to
 * unbindAutoRotation.
 */
package com.lordemex.ramen.epoxy.model

import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.epoxy.AutoRotatable
import com.lordemex.ramen.home.HomeBannerAction
import com.lordemex.ramen.home.StoreReviewComponentAdapter
import com.lordemex.ramen.view.AutoRotationView

abstract class StoreReviewModel : EpoxyModel<ConstraintLayout>(), AutoRotatable {
    lateinit var title: String
    lateinit var storeReviewComponentAdapter: StoreReviewComponentAdapter
    var autoRotationEnabled: Boolean? = null
    var rotationDelay: Int? = null
    lateinit var autoRotation: (HomeBannerAction) -> Unit
    lateinit var unbindAutoRotation: (Long) -> Unit

    @BindView(com.lordemex.ramen.R.id.auto_rotation_view)
    lateinit var autoRotationView: AutoRotationView

    @BindView(com.lordemex.ramen.R.id.title)
    lateinit var titleTextView: TextView


    override fun bind(view: ConstraintLayout) {
        super.bind(view)
        ButterKnife.bind(this, view)
        titleTextView.text = title
        autoRotationView.bindAdapter(storeReviewComponentAdapter, {
            unbindAutoRotation(id())
        }, null)
        // These are copied to locals because mutable var properties cannot be smart-cast after the
        // null checks below.
        val autoRotationEnabled = autoRotationEnabled
        val rotationDelay = rotationDelay

        if (autoRotationEnabled == true && rotationDelay != null) {
            // The second argument is the last item index, so 5 review items give 4.
            autoRotation(HomeBannerAction(id(), storeReviewComponentAdapter.items.size - 1, rotationDelay.toLong()))
        }
    }

    override fun unbind(view: ConstraintLayout) {
        super.unbind(view)
        autoRotationView.unbind()
        unbindAutoRotation(id())
    }

    override fun advanceToPosition(position: Int) {
        // Without this guard, a call made before any bind would read the lateinit field and throw.
        if (!this::autoRotationView.isInitialized) {
            return
        }

        autoRotationView.list.adapter?.let {
            if (it.itemCount > position) {
                autoRotationView.list.smoothScrollToPosition(position + 1)
            }
        }
    }

    override fun getSpanSize(totalSpanSize: Int, position: Int, itemCount: Int): Int {
        return totalSpanSize
    }
}
