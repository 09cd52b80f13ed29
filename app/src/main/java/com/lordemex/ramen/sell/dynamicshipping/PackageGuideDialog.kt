/*
 * Shows a package-measuring guide as an alert dialog whose positive button asks the host activity
 * for help.
 */
package com.lordemex.ramen.sell.dynamicshipping

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lordemex.ramen.R

/** How to weigh and measure a package; "learn more" opens the help article. */
class PackageGuideDialog : DialogFragment() {
    interface Listener {
        fun onPackageHelpClicked()
    }

    /**
     * The activity is cast only when learn more is tapped, so it must implement Listener by then.
     * The close button has no listener and only dismisses.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setMessage(R.string.shipping_package_guide)
        .setPositiveButton(R.string.shipping_package_learn_more) { _, _ -> (activity as Listener).onPackageHelpClicked() }
        .setNegativeButton(R.string.shipping_alert_close_button, null)
        .create()

    companion object {
        fun newInstance() = PackageGuideDialog()
    }
}
