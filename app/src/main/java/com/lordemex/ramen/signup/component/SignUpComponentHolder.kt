package com.lordemex.ramen.signup.component

import androidx.fragment.app.Fragment
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.signup.viewmodel.InvitationCodeViewModel
import com.lordemex.ramen.signup.viewmodel.SignUpViewModel
import org.koin.java.KoinJavaComponent

/** The host of the sign-up step fragments (SignUpActivity) hands them their injector. */
interface SignUpComponentHolder {
    fun signUpComponent(): SignUpComponent
    fun component(): SignUpComponent = signUpComponent()
}

/**
 * Gives a step fragment the flow's one view model and the tracker: its fields of those types
 * (each fragment declares `viewModel` and `tracker`; the invitation code screen its own view model).
 */
class SignUpComponent(private val viewModel: SignUpViewModel, private val tracker: Tracker) {
    fun injectInvitationFragment(fragment: Fragment) = inject(fragment)

    fun inject(fragment: Fragment) {
        fragment.javaClass.declaredFields.forEach { field ->
            val value: Any? = when (field.type) {
                SignUpViewModel::class.java -> viewModel
                Tracker::class.java -> tracker
                InvitationCodeViewModel::class.java -> KoinJavaComponent.get(InvitationCodeViewModel::class.java)
                else -> null
            }
            if (value != null) {
                field.isAccessible = true
                field.set(fragment, value)
            }
        }
    }
}
