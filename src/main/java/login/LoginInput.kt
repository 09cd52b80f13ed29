package login

import java.io.Serializable

/** What an email login sent, kept so that the SMS MFA screen can send it again with the code. */
data class LoginInput(
    val email: String,
    val password: String,
    val recaptchaToken: String = "",
) : Serializable
