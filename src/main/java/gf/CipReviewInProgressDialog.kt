package gf

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lordemex.ramen.R

/** Tells the buyer that their identity (CIP) check is still being reviewed, so the order must wait. */
class CipReviewInProgressDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setMessage(R.string.cip_review_in_progress)
        .setPositiveButton(R.string.ok, null)
        .create()
}
