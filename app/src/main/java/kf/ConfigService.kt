package kf

import android.content.Context
import android.content.Intent

/** Opens the screen where the user sets a goal (GoalCompletionActivity's next goal). */
interface ConfigService {
    fun goalIntent(context: Context, userId: String): Intent
}
