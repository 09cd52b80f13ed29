/*
 * Toast-style view configured entirely from XML attributes. After inflation, ButterKnife binds the
 * title, description and image, and then the styled attributes fill them in. The image and the
 * all-caps setting change only when their attributes are present.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R

class ConfirmationToast @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) : RelativeLayout(
    context,
    attributeSet
) {
    @BindView(R.id.title) internal lateinit var title: TextView

    @BindView(R.id.description) internal lateinit var description: TextView

    @BindView(R.id.image) internal lateinit var image: ImageView

    init {
        View.inflate(context, R.layout.confirmation_toast, this)
        // Must run after inflate, because the bound views are found in the hierarchy that inflate
        // has just added.
        ButterKnife.bind(this)
        with(context.theme.obtainStyledAttributes(attributeSet, R.styleable.ConfirmationToast, 0, 0)) {
            // getString returns null for an attribute that is not set, which leaves the TextView
            // empty.
            title.text = getString(R.styleable.ConfirmationToast_title)
            description.text = getString(R.styleable.ConfirmationToast_description)
            if (hasValue(R.styleable.ConfirmationToast_image)) {
                image.setImageDrawable(getDrawable(R.styleable.ConfirmationToast_image))
            }
            // With no allCaps attribute, the title keeps whatever the layout itself sets.
            if (hasValue(R.styleable.ConfirmationToast_allCaps)) {
                title.isAllCaps = getBoolean(R.styleable.ConfirmationToast_allCaps, true)
            }
            // The TypedArray is recycled only after every read, because reading it after recycle
            // is not allowed.
            recycle()
        }
    }
}
