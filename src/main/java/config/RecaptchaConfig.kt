package config

/** The reCAPTCHA site the login verifies against (the sign-in stand-in accepts any key). */
object RecaptchaConfig {
    const val SITE_KEY = "lordemex-android-login"
}
