/*
 * Shows the SMS consent step and passes its two buttons to the flow's action creator: agreeing
 * asks for a code to be sent, and cancelling ends the flow. The fragment keeps no state; the
 * outcome comes back through the store.
 */
package smsmfa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lordemex.ramen.R
import org.koin.android.ext.android.inject

/** The consent step: the user agrees to get login codes by SMS, or cancels the login. */
class SmsMfaConsentFragment : Fragment() {
    private val provider: SmsMfaFluxProvider by inject()

    companion object {
        fun newInstance() = SmsMfaConsentFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sms_mfa_consent, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // consent does nothing while the store holds no login input.
        view.findViewById<View>(R.id.sms_mfa_agree).setOnClickListener { provider.actionCreator.consent() }
        view.findViewById<View>(R.id.sms_mfa_cancel).setOnClickListener { provider.actionCreator.cancel() }
    }
}
