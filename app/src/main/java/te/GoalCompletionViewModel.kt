package te

import com.lordemex.ramen.data.api.proto.Goal
import com.lordemex.ramen.data.api.proto.GoalStartPreset
import com.lordemex.ramen.flux.StoreValue

/** The goal completion screen's store (the presets for the next goal, a new goal, errors) and its action creator. */
class GoalCompletionViewModel {
    val store = Store()
    val actionCreator = ActionCreator(store)

    class Store {
        val presetStore = StoreValue.state<GoalStartPreset>()
        /** The user's next goal, once one is set. */
        val goalStore = StoreValue.event<Goal>()
        val errorStore = StoreValue.event<Throwable>()
    }

    class ActionCreator(private val store: Store) {
        /** The presets the next goal is chosen from. */
        fun set(preset: GoalStartPreset) = store.presetStore.set(preset)
    }
}
