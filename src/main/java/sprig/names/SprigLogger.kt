/*
 * Sends SDK events to the listeners registered for each event name. It also writes log lines to
 * Android's log under the TeldaRo tag, then publishes each line as a LOGGING_EVENT to those same
 * listeners. Concurrent collections let listeners be added or removed from any thread while events
 * are being delivered.
 */
package sprig.names

import android.util.Log
import com.teldaro.EventListener
import com.teldaro.EventName
import com.teldaro.SprigEvent
import com.teldaro.SprigLoggingLevel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Hands the SDK's events and log lines to the listeners added through TeldaRo.addEventListener. */
object SprigLogger {
    private val listeners = ConcurrentHashMap<EventName, CopyOnWriteArrayList<EventListener>>()

    /** Messages above this verbosity are left out. */
    @Volatile var maxVerbosity = 0

    fun addListener(name: EventName, listener: EventListener) {
        // The list allows duplicates, so a listener added twice receives each event twice.
        listeners.getOrPut(name) { CopyOnWriteArrayList() }.add(listener)
    }

    fun removeListener(name: EventName, listener: EventListener) {
        listeners[name]?.remove(listener)
    }

    fun onEvent(event: SprigEvent) {
        listeners[event.name]?.forEach { it.onEvent(event) }
    }

    fun sendLoggingEvent(message: String, level: SprigLoggingLevel = SprigLoggingLevel.DEBUG, verbosity: Int = 0) {
        // For example, with maxVerbosity 0, a message at verbosity 1 returns here and reaches
        // neither the log nor any listener.
        if (verbosity > maxVerbosity) return
        val priority = when (level) {
            SprigLoggingLevel.DEBUG -> Log.DEBUG
            SprigLoggingLevel.INFO -> Log.INFO
            SprigLoggingLevel.WARNING -> Log.WARN
            SprigLoggingLevel.ERROR -> Log.ERROR
        }
        Log.println(priority, "TeldaRo", message)
        onEvent(SprigEvent(EventName.LOGGING_EVENT, null, message, level))
    }
}
