/*
 * Shows a confirmation screen for turning smart pricing off and reports the choice to the caller
 * through the activity result. Back and cancel only finish, which leaves the default
 * RESULT_CANCELED. The turn-off button finishes with RESULT_OK and no data. Each creation also
 * increments a counter on the injected view model.
 */
package com.lordemex.ramen.sell.smartpricing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import ie.ScopeHelper
import uc.SmartPricingViewModel

class TurnOffSmartPricingActivity : BaseActivity() {
    private val backButton: View
        get() = findViewById(R.id.back)

    private val cancelButton: View
        get() = findViewById(R.id.cancel_button)

    private val turnOffButton: View
        get() = findViewById(R.id.turn_off_button)

    private val scope = ScopeHelper.createScope()

    private val viewModel: SmartPricingViewModel by scope.inject()

    override val name: String = "TurnOffSmartPricingActivity"

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, TurnOffSmartPricingActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_turn_off_smart_pricing)
        backButton.setOnClickListener { handleBackClick(it) }
        cancelButton.setOnClickListener { handleCancelClick(it) }
        turnOffButton.setOnClickListener { handleTurnOffClick(it) }
        // Runs on every onCreate, so a recreation after a configuration change counts again; for
        // example, a count of 2 becomes 3.
        viewModel.showSmartPricingTurnOffDialogCount = viewModel.showSmartPricingTurnOffDialogCount + 1
    }

    private fun handleBackClick(view: View) = finish()

    private fun handleCancelClick(view: View) = finish()

    private fun handleTurnOffClick(view: View) {
        // Only a result code is returned, so the caller must act on RESULT_OK alone and has no
        // extras to read.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
