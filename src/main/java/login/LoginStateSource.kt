package login

import android.content.SharedPreferences
import android.util.Base64
import cf.LaunchNavigator
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.ramen.data.api.proto.User
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional

/**
 * The signed-in user of this process: empty until a session loads or a sign-in succeeds, emptied
 * on sign-out. Observers get the current state first, then each change. Each change saves the
 * session, which a launch in a new process loads (LaunchNavigator.loadSettings).
 */
class LoginStateSource(private val authStore: AuthStore, private val preferences: SharedPreferences) {
    private val user = BehaviorSubject.createDefault(Optional.empty<User>())

    fun getUser(): User? = user.value?.orElse(null)

    fun observeUser(): Observable<Optional<User>> = user

    /** A sign-in, sign-up or sign-out, after its token went to AuthStore. */
    fun setUser(value: User?) {
        user.onNext(Optional.ofNullable(value))
        save()
    }

    /** The signed-in user, or an empty user (no id) for a guest. */
    fun currentUser(): User = getUser() ?: User()

    /** Puts back the user the saved session was signed in as (a launch in a new process); nothing to save again. */
    fun load() = preferences.getString(LaunchNavigator.KEY_USER, null)?.let { user.onNext(Optional.of(User.decode(Base64.decode(it, Base64.NO_WRAP)))) }

    /** The one place that saves the session: AuthStore's token and uuid, with the signed-in user. */
    fun save() {
        val token = authStore.token ?: return
        preferences.edit().putString(LaunchNavigator.KEY_ACCESS_TOKEN, token.accessToken)
            .putString(LaunchNavigator.KEY_REFRESH_TOKEN, token.refreshToken).putString(LaunchNavigator.KEY_UUID, authStore.uuid)
            .putString(LaunchNavigator.KEY_USER, getUser()?.let { Base64.encodeToString(it.encode(), Base64.NO_WRAP) }).apply()
    }
}
