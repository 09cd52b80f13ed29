/*
 * Shows the SMS code screen and sends its two button presses to the injected provider's action
 * creator: verify with the typed code, or ask for a resend.
 */
package smsmfa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.lordemex.ramen.R
import org.koin.android.ext.android.inject

/** The code step: the user types the code sent by SMS, or asks for a new one. */
class SmsMfaVerifyFragment : Fragment() {
    private val provider: SmsMfaFluxProvider by inject()

    companion object {
        fun newInstance() = SmsMfaVerifyFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sms_mfa_verify, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val code = view.findViewById<EditText>(R.id.sms_mfa_code)
        view.findViewById<View>(R.id.sms_mfa_verify).setOnClickListener {
            // The code is trimmed so leading or trailing spaces and newlines never reach verify.
            // An empty field is still sent, as an empty string.
            provider.actionCreator.verify(code.text.toString().trim())
        }
        view.findViewById<View>(R.id.sms_mfa_resend).setOnClickListener { provider.actionCreator.resend() }
    }
}
