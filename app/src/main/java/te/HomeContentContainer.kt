package te

import com.lordemex.ramen.data.api.proto.GoalStartPreset
import com.lordemex.ramen.flux.StoreValue
import login.LoginStateSource

/**
 * GoalStartActivity's goal flux (Koin, the screen's scope): the shown page, the form's preset, and
 * how the screen ends. No API of the first commit starts a goal, so a set goal is not sent anywhere.
 */
class HomeContentContainer(loginStateSource: LoginStateSource) {
    val store = GoalStartStore()
    val actions = GoalStartActions(store, loginStateSource)
}

class GoalStartStore {
    val pageNumber = StoreValue.state(0)
    val preset = StoreValue.state(GoalStartPreset())
    val goalReached = StoreValue.event<Boolean>()
    val gotoSignUp = StoreValue.event<Boolean>()
    val error = StoreValue.event<Throwable>()
}

class GoalStartActions(private val store: GoalStartStore, private val loginStateSource: LoginStateSource) {
    fun next(pageNumber: Int) = store.pageNumber.set(pageNumber + 1)

    fun goBack(pageNumber: Int, preset: GoalStartPreset?) = store.pageNumber.set(pageNumber - 1)

    /** The form's goal: sign-up first while no user is signed in; an amount under the preset's minimum is an error. */
    fun start(targetAmount: Long) = when {
        loginStateSource.getUser() == null -> store.gotoSignUp.set(true)
        targetAmount < (store.preset.value?.minimumTargetAmount ?: 0) ->
            store.error.set(IllegalArgumentException("The target amount is under ${store.preset.value?.minimumTargetAmount}"))
        else -> store.goalReached.set(true)
    }
}
