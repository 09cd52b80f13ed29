/*
 * Binds the item-detail bottom bar to an ItemDetailBottomBarModel and slides it on and off screen.
 * setDisplayModel does three things: it shows or hides the CTA buttons, handing the button types
 * to ItemDetailCtaButtonsView, and it shows or hides the save-search views. It also re-subscribes
 * to switch clicks so that each click reports the inverse of the bound saved state together with
 * its search criteria. hide and show animate translationY over 300 ms. Child views are looked up
 * by id on every access.
 */
package com.lordemex.ramen.detail.v3.bottombar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.google.android.material.switchmaterial.SwitchMaterial
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.detail.v3.ItemDetailCtaButtonType
import com.lordemex.ramen.detail.v3.components.ItemDetailCtaButtonsView

import com.lordemex.ramen.R

import bottombarmodel.ItemDetailBottomBarModel

import io.reactivex.disposables.Disposable

import com.jakewharton.rxbinding3.view.clicks

class ItemDetailBottomBarView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    /**
     * Subscription to switch clicks; it is replaced each time a model carries a save-search state.
     */
    private var disposable: Disposable? = null

    private var saveSearchSwitchListener: ((Boolean, SearchCriteria) -> Unit)? = null

    init {
        inflate(context, R.layout.detail_bottom_bar, this)
    }

    fun hide() {
        // Height is read when hide is called, so the bar moves exactly its own height below its
        // resting place; a 120 px bar gets translationY 120.
        val bottomBarHeight = height
        animate()
            .setDuration(300L)
            .translationY((bottomBarHeight).toFloat())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    // GONE is set only when the slide ends, so the bar stays visible while moving
                    // out.
                    visibility = View.GONE
                }
            })
    }

    fun show() {
        // VISIBLE must come first or the slide-in would not be seen.
        visibility = View.VISIBLE
        animate()
            .setDuration(300L)
            .translationY(0f)
            .setListener(null)
    }

    fun setCtaListener(listener: (ItemDetailCtaButtonType) -> Unit) {
        ctaButtons.buttonsListener = listener
    }

    /**
     * Null ctaButtons or saveSearchState leaves the earlier binding in place, and a false
     * bottomBarVisible never hides the bar here.
     */
    fun setDisplayModel(displayModel: ItemDetailBottomBarModel) {
        ctaButtons.visibility = if (displayModel.ctaButtonsVisible) VISIBLE else GONE
        displayModel.ctaButtons?.let { buttons ->
            ctaButtons.setDisplayModel(buttons)
        }
        saveSearchViews.visibility = if (displayModel.saveSearchVisible) View.VISIBLE else View.GONE
        displayModel.saveSearchState?.let { state ->
            switchSaveState.isChecked = state.saved
            // Disposing first keeps a click from firing once for every earlier model.
            disposable?.dispose()
            disposable = switchSaveState.clicks().subscribe {
                // The lambda captures this state; a state with saved=true reports false.
                dispatchSaveSearchToggle(state)
            }
        }
        val shouldShowPanel = displayModel.bottomBarVisible
        if (shouldShowPanel && visibility != View.VISIBLE) {
            show()
        }
    }

    private val ctaButtons: ItemDetailCtaButtonsView
        get() = findViewById(R.id.cta_buttons)

    private val saveSearchViews: Group
        get() = findViewById(R.id.save_search_views)

    // Reports the new state: the opposite of the saved state the switch was bound with.
    private fun dispatchSaveSearchToggle(state: ItemDetailBottomBarModel.SaveSearchState) {
        saveSearchSwitchListener?.invoke(!state.saved, state.searchCriteria)
    }

    private val switchSaveState: SwitchMaterial
        get() = findViewById(R.id.switch_save_state)

    fun setSaveSearchSwitchListener(listener: (Boolean, SearchCriteria) -> Unit) {
        // The listener is read at click time, so it may be set before or after the model.
        saveSearchSwitchListener = listener
    }
}
