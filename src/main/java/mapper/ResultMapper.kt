package mapper

import java.util.Optional

/** Predicates over the app's optional results. */
object ResultMapper {
    /** A login state is signed in when it holds a user. */
    @JvmStatic
    fun isSignedIn(user: Optional<*>): Boolean = user.isPresent

    /** A value read from a session is present when it is not null. */
    @JvmStatic
    fun isPresent(value: Any?): Boolean = value != null
}
