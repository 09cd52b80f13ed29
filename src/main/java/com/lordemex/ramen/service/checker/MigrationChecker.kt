package com.lordemex.ramen.service.checker

import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.lordemex.ramen.R
import com.lordemex.ramen.migration.LordemexMigrationService
import com.lordemex.ramen.migration.LordemexMigrationService.MigrationState
import repository.ActivityRepository

/**
 * The Dagger-era launcher's migration check: whether the older app's session still has to move here,
 * and the notice, shown once on the screen in front, that the move is done.
 */
class MigrationChecker(
    private val activities: ActivityRepository,
    private val migration: LordemexMigrationService,
    private val preferences: SharedPreferences
) {
    fun isMigrationNeeded(): Boolean = migration.migrationState.blockingGet() == MigrationState.REQUIRED

    /** The notice's message. */
    fun getMigrationDialog(): Int = R.string.migration_done_notice

    /**
     * Shows the notice after delayMillis when the move is done and the notice not yet shown; onDismiss
     * runs once it is closed, at once when there is nothing to show.
     */
    fun show(message: Int, delayMillis: Long, onDismiss: DialogInterface.OnDismissListener) {
        Handler(Looper.getMainLooper()).postDelayed({
            val activity = activities.activity
            if (activity == null || activity.isFinishing || preferences.getBoolean(KEY_NOTICE_SHOWN, false) ||
                migration.migrationState.blockingGet() != MigrationState.NOT_REQUIRED) {
                onDismiss.onDismiss(null)
            } else {
                preferences.edit().putBoolean(KEY_NOTICE_SHOWN, true).apply()
                AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.ok_confirm, null)
                    .setOnDismissListener { dialog -> migration.finishMigration(); onDismiss.onDismiss(dialog) }.show()
            }
        }, delayMillis)
    }

    private companion object {
        const val KEY_NOTICE_SHOWN = "migration_notice_shown"
    }
}
