package login

import com.lordemex.ramen.data.api.proto.User
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional

/**
 * The signed-in user of this process: empty until a session loads or a sign-in succeeds, emptied
 * on sign-out. Observers get the current state first, then each change.
 */
class LoginStateSource {
    private val user = BehaviorSubject.createDefault(Optional.empty<User>())

    fun getUser(): User? = user.value?.orElse(null)

    fun observeUser(): Observable<Optional<User>> = user

    fun setUser(value: User?) = user.onNext(Optional.ofNullable(value))

    /** The signed-in user, or an empty user (no id) for a guest. */
    fun currentUser(): User = getUser() ?: User()
}
