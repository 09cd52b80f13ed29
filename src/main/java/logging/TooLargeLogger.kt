package logging

import com.gu.toolargetool.Logger
import timber.log.Timber
import yc.ErrorLogger

/** Where TooLargeTool reports the sizes of saved-state bundles, and a bundle too large to save. */
class TooLargeLogger : Logger {
    override fun log(msg: String) {
        Timber.tag("TooLargeTool").d(msg)
    }

    override fun logException(e: Exception) {
        ErrorLogger.onError(e)
    }
}
