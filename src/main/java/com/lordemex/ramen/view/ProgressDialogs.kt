/*
 * Every show overload goes through the private show, which adds a ProgressDialogFragment under one
 * tag. Every dismiss and hide overload goes through dismissIn, which finds the dialog by that tag.
 * The message travels as a string resource id in the fragment's arguments, so the dialog can be
 * rebuilt when the fragment is recreated.
 */
package com.lordemex.ramen.view

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lordemex.ramen.R

/** The screens' one progress dialog, a fragment under one tag so that it shows at most once. */
object ProgressDialogs {
    private const val TAG = "progress_dialog"

    class ProgressDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getInt(MESSAGE))
            .create()
    }

    private const val MESSAGE = "message"

    @JvmStatic
    fun show(cancelable: Boolean, fragmentManager: FragmentManager) = show(fragmentManager, R.string.loading, cancelable)

    @JvmStatic
    fun show(cancelable: Boolean, activity: FragmentActivity) = show(activity.supportFragmentManager, R.string.loading, cancelable)

    @JvmStatic
    fun show(activity: FragmentActivity, @StringRes message: Int, cancelable: Boolean) = show(activity.supportFragmentManager, message, cancelable)

    private fun show(fragmentManager: FragmentManager, @StringRes message: Int, cancelable: Boolean) {
        // Adding a fragment after its state is saved would throw, and a dialog already under the
        // tag means one is showing.
        if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(TAG) != null) return
        // showNow commits at once, so a show that follows right after finds the tag and returns.
        ProgressDialogFragment().apply {
            arguments = Bundle().apply { putInt(MESSAGE, message) }
            isCancelable = cancelable
        }.showNow(fragmentManager, TAG)
    }

    @JvmStatic
    fun dismiss(activity: FragmentActivity) = dismissIn(activity.supportFragmentManager)

    @JvmStatic
    fun dismiss(fragmentManager: FragmentManager) = dismissIn(fragmentManager)

    /**
     * Works even after state is saved; when no dialog is under the tag, nothing happens.
     */
    @JvmStatic
    fun dismissIn(fragmentManager: FragmentManager) {
        (fragmentManager.findFragmentByTag(TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    @JvmStatic
    fun hide(activity: FragmentActivity) = dismiss(activity)
}
