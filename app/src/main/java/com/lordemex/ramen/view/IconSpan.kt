package com.lordemex.ramen.view

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** An icon within a text, on its baseline; the drawable carries its own bounds. */
class IconSpan(drawable: Drawable) : ImageSpan(drawable, ALIGN_BASELINE)
