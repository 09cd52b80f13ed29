/*
 * A card with a circle-cropped image, a title, a description and an alert button, tied to the
 * SearchCriteria it represents. Both click listeners read criteria when the click happens, not
 * when the listener is set, so criteria can be changed after wiring. The two show…State methods
 * switch the button between a filled look and an outlined look. No state field records which look
 * is shown; the caller decides.
 */
package com.lordemex.ramen.home

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.util.ImageUrls

class SavedSearchRecommendationView : ConstraintLayout {
    @BindView(R.id.title)
    lateinit var title: TextView
    @BindView(R.id.image)
    lateinit var image: ImageView
    @BindView(R.id.description)
    lateinit var description: TextView
    @BindView(R.id.alert_me_button)
    lateinit var alertMeButton: TextView
    /**
     * If a click arrives before this is assigned, it throws UninitializedPropertyAccessException.
     */
    lateinit var criteria: SearchCriteria

    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.view_saved_search_recommendation_view, this)
        ButterKnife.bind(this)
    }

    /**
     * This constructor lets the card be declared in XML. It inflates and binds exactly as the
     * Context-only constructor does.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(getContext(), R.layout.view_saved_search_recommendation_view, this)
        ButterKnife.bind(this)
    }

    fun setTitle(title: String) {
        this.title.text = title
    }

    fun setDescription(description: String) {
        this.description.text = description
    }

    /**
     * The width is read when this is called, so it is 0 if the view has not been laid out yet.
     */
    fun setImage(imageUrl: String) {
        val requestOptions = RequestOptions().circleCrop()
        Glide.with(context)
                .load(ImageUrls.withWidth(image.width, imageUrl))
                .apply(requestOptions)
                .into(image)
    }

    /**
     * This sets the listener for the whole card and replaces any click listener set before.
     */
    fun setItemClickListener(onClick: (SearchCriteria) -> Unit) {
        setOnClickListener { onClick(criteria) }
    }

    fun setFollowClickListener(onClick: (SearchCriteria) -> Unit) {
        alertMeButton.setOnClickListener { onClick(criteria) }
    }

    /**
     * Filled background with white text means followed.
     */
    fun showAlertOnState() {
        alertMeButton.background = ContextCompat.getDrawable(
                context,
                R.drawable.rounded_rectangle_primary_solid)
        alertMeButton.setTextColor(ContextCompat.getColor(context, R.color.white))
        alertMeButton.text = context.getString(R.string.alert_on)
    }

    /**
     * Outlined background with primary-colored text means not followed.
     */
    fun showAlertMeState() {
        alertMeButton.background = ContextCompat.getDrawable(
                context,
                R.drawable.rounded_rectangle_primary_stroke)
        alertMeButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        alertMeButton.text = context.getString(R.string.alert_me)
    }
}
