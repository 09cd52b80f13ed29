package social

/** The read permissions a Facebook login asks for (the email, as the login screen asks). */
fun facebookPermissions() = listOf("email")
