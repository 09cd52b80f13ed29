package kf

import android.content.Context
import android.content.Intent

/** Opens the screen where the user sets a goal (GoalCompletionActivity's next goal), and a user's profile. */
interface ConfigService {
    fun goalIntent(context: Context, userId: String): Intent

    /** The user's profile. */
    fun createProfileIntent(context: Context, userId: String): Intent
}
