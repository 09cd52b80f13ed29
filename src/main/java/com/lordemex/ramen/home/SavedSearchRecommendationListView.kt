/*
 * Shows up to two saved-search suggestions side by side in one inflated layout, each in a
 * SavedSearchRecommendationView. Callers fill the cards with setItem1 and setItem2, set each alert
 * button with the setButton…State methods, then attach listeners. Follow clicks are wrapped so the
 * caller learns the position, 0 or 1. A card reads its criteria when clicked, so each card must be
 * filled before it can be clicked.
 */
package com.lordemex.ramen.home

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View

import butterknife.BindView
import butterknife.ButterKnife

import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SavedSearchSuggestion
import com.lordemex.ramen.data.api.proto.SearchCriteria

class SavedSearchRecommendationListView : ConstraintLayout {
    @BindView(R.id.item_1)
    lateinit var item1: SavedSearchRecommendationView
    @BindView(R.id.item_2)
    lateinit var item2: SavedSearchRecommendationView

    /**
     * Binding has to follow inflation, so that item_1 and item_2 exist when ButterKnife looks them
     * up.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.view_saved_search_recommendation_list_item, this)
        ButterKnife.bind(this)
    }

    /**
     * This always puts the first card in the alert-on look; a later setButton1State call replaces
     * it.
     */
    fun setItem1(item: SavedSearchSuggestion) {
        item1.setTitle(item.displayName)
        item1.setDescription(item.description)
        item1.setImage(item.imageUrl)
        item1.showAlertOnState()
        item1.criteria = item.criteria

    }

    /**
     * A null suggestion hides the card with GONE and leaves its old contents in place. Unlike
     * setItem1, this leaves the button look unchanged.
     */
    fun setItem2(item2: SavedSearchSuggestion?) {
        if (item2 != null) {
            this.item2.setTitle(item2.displayName)
            this.item2.setDescription(item2.description)
            this.item2.setImage(item2.imageUrl)
            this.item2.criteria = item2.criteria
        }
        this.item2.visibility = if (item2 != null) View.VISIBLE else View.GONE
    }

    fun setButton1State(isFollowed: Boolean) {
        if (isFollowed) {
            item1.showAlertOnState()
        } else {
            item1.showAlertMeState()
        }

    }

    /**
     * Both null and false give the alert-me look.
     */
    fun setButton2State(isFollowed: Boolean?) {
        if (isFollowed == true) {
            item2.showAlertOnState()
        } else {
            item2.showAlertMeState()
        }
    }

    fun setItemClickListener(listener: (SearchCriteria) -> Unit) {
        item1.setItemClickListener(listener)
        item2.setItemClickListener(listener)
    }

    /**
     * The first card reports position 0 and the second reports 1, so one two-argument listener can
     * serve both.
     */
    fun setFollowClickListener(listener: (SearchCriteria, Int) -> Unit) {
        item1.setFollowClickListener(FirstFollowClickForwarder(listener))
        item2.setFollowClickListener(SecondFollowClickForwarder(listener))
    }
}
