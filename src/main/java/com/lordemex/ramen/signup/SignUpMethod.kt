package com.lordemex.ramen.signup

/**
 * The sign-up flow's steps. SignUpActivity shows one screen per step (it named them SignUpStep);
 * its fragments tell SignUpNavigator which step they completed (EMAIL_AND_PASSWORD: the email
 * screen, which takes the email, user name and password at once, has registered the account).
 */
enum class SignUpMethod {
    EMAIL_AND_USERNAME,
    PASSWORD,
    EMAIL_AND_PASSWORD,
    PHONE_NUMBER,
    SMS_VERIFICATION,
    BACKGROUND_INVITATION_CODE_REDEEM,
    GENDER,
    INVITATION,
    COMPLETED,
    CANCELED,
}
