/*
 * Guide panel with a title and an optional body that animates its own showing and hiding through
 * delayed transitions on itself.
 */
package com.lordemex.ramen.lux.privatephoto

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.TransitionManager

import com.lordemex.ramen.R

class GuideView constructor(context: Context, attributeSet: AttributeSet) :
  ConstraintLayout(context, attributeSet) {

  private val guideBody: TextView
    get() = findViewById(R.id.guide_body)
  private val guideTitle: TextView
    get() = findViewById(R.id.guide_title)

  init {
    LayoutInflater.from(context).inflate(R.layout.private_photo_guide_view, this)
  }

  fun hide() {
    // The transition must begin before the visibility change so that change is animated rather
    // than applied instantly.
    TransitionManager.beginDelayedTransition(this)
    visibility = View.GONE
  }

  /**
   * Handler() binds to the calling thread's looper, so this has to be called from a thread that
   * has one, normally the main thread.
   */
  fun showTemporarily(delayMs: Long) {
    TransitionManager.beginDelayedTransition(this)
    visibility = View.VISIBLE
    // hide again once the delay has passed
    Handler().postDelayed({
      TransitionManager.beginDelayedTransition(this)
      visibility = View.GONE
    }, delayMs)
  }

  fun setBody(body: String) {
    guideBody.text = body
    // A blank body, such as one made only of spaces, collapses the body view so no empty gap is
    // left under the title.
    guideBody.visibility = if (body.isBlank()) View.GONE else View.VISIBLE
  }

  fun setTitle(title: String) {
    guideTitle.text = title
  }
}
