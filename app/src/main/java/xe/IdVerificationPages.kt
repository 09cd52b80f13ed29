package xe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lordemex.ramen.R

/** The ID verification screen's pages under the names it uses; the tree holds the first three under their older names. */
typealias VerificationFragment = com.lordemex.ramen.idverification.IdVerificationFragment
typealias InProgressFragment = com.lordemex.ramen.idverification.IdVerifyInProgressFragment
typealias ErrorFragment = com.lordemex.ramen.idverification.IdVerificationErrorFragment

/** The page once the user's ID is verified: says so; its button closes the screen. */
class SuccessFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_id_verification_success, container, false).apply {
            findViewById<View>(R.id.verify_button).setOnClickListener { activity?.finish() }
        }
}
