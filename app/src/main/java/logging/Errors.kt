package logging

import yc.ErrorLogger

/** An error consumer for streams: logs through [ErrorLogger]. */
fun onError(error: Throwable) = ErrorLogger.onError(error)
