package startup

import timber.log.Timber

/** Process-wide set-up that the rest of the start relies on: the log trees ErrorLogger writes to. */
class AppInitializer {
    fun initialize() {
        if (Timber.treeCount() == 0) Timber.plant(Timber.DebugTree())
    }
}
