package com.lordemex.ramen.sell.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.service.react.ReactEvent

/**
 * An activity that launches local listing config screen.
 */
class LocalListingConfigActivity : ReactActivity() {

    override fun onReactEvent(event: ReactEvent?): Boolean = when {

        event?.name == "onLocalListingConfigDone" -> {
            val intent = Intent().apply {
                putExtra("zipCode", event.params?.getString("zipCode"))
            }
            // Success reuses the companion resultCode as the result code. The zipCode extra is
            // null when the event carries no params.
            setResult(resultCode, intent)
            finish()
            true
        }

        // Native back cancels without any zip code, which matches the contract documented on
        // resultCode.
        event?.name == "OnNativeBack" -> {
            setResult(RESULT_CANCELED)
            finish()
            true
        }

        else -> super.onReactEvent(event)
    }

    companion object {

        /**
         * zip code is received in onActivityResult as "zipCode" String extra.
         * If user canceled without selecting a zip code, result code will be RESULT_CANCELED.
         */
        @JvmStatic
        val resultCode = BaseActivity.nextRequestCode()

        /**
         * The token reaches the LocalListingConfig screen in the extras bundle under
         * "exhibitToken".
         */
        @JvmStatic
        fun createIntent(context: Context, exhibitToken: String): Intent {
            val extras = Bundle().apply {
                putString("exhibitToken", exhibitToken)
            }

            return ReactActivity.createIntent2(context, LocalListingConfigActivity::class.java, "LocalListingConfig", extras)
        }
    }
}
