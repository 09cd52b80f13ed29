/*
 * Shows a static smart pricing guidance screen whose only control is the back button, which closes
 * the activity. It reads no extras and sets no result, so newIntent needs only a Context and the
 * caller gets the default canceled result.
 */
package com.lordemex.ramen.sell.smartpricing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R

class SmartPricingGuidanceActivity : BaseActivity() {
    private val backButton: ImageView
        get() = findViewById(R.id.back)

    override val name: String = "SmartPricingGuidanceActivity"

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, SmartPricingGuidanceActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart_pricing_guidance)
        backButton.setOnClickListener { handleBackClick(it) }
    }

    private fun handleBackClick(view: View) = finish()
}
