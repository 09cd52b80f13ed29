/*
 * Debug screen that shows one SliderSwitchView with a fixed label and does nothing else.
 */
package com.lordemex.ramen.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lordemex.ramen.view.slider.SliderSwitchView
import com.lordemex.ramen.R

class SliderSwitchViewDebugActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.slider_view_debug_activity)
    // The label can only be set after setContentView, because the seekBar getter finds the view in
    // the inflated layout.
    seekBar.text = "Slide to Unlock"
  }

  private val seekBar: SliderSwitchView
    get() = findViewById(R.id.seek_bar)

  companion object {
    fun createIntent(context: Context): Intent =
      Intent(context, SliderSwitchViewDebugActivity::class.java)
  }
}
