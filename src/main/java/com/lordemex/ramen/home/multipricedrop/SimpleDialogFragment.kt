/*
 * Shows a single alert saying that the picked listings' prices dropped. The OK button gets no
 * listener of its own, so the alert's default dismissal closes it.
 */
package com.lordemex.ramen.home.multipricedrop

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lordemex.ramen.R

/** Tells that the picked listings' prices dropped; OK closes it. */
class SimpleDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?) = AlertDialog.Builder(requireContext())
        .setMessage(R.string.multi_price_drop_success)
        .setPositiveButton(android.R.string.ok, null)
        .create()

    companion object {
        // @JvmStatic lets Java callers write SimpleDialogFragment.newInstance() directly.
        @JvmStatic
        fun newInstance() = SimpleDialogFragment()
    }
}
