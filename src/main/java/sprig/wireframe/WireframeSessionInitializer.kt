/*
 * Constructing the manager replaces the global session, recorder and uploader factories with their
 * Tuned implementations and then logs. This runs after BaseSessionManager's own initialization has
 * completed.
 */
package sprig.wireframe

import sprig.session.BaseSessionManager
import sprig.factory.RecorderFactory
import sprig.factory.SessionFactory
import sprig.factory.UploaderFactory
import sprig.names.SprigLogger
import sprig.tuned.TunedRecorderFactory
import sprig.tuned.TunedSessionFactory
import sprig.tuned.TunedUploaderFactory

class WireframeSessionInitializer : BaseSessionManager() {

    init {
        SessionFactory.set(TunedSessionFactory())
        RecorderFactory.set(TunedRecorderFactory())
        UploaderFactory.set(TunedUploaderFactory())

        // Log initialization
        SprigLogger.sendLoggingEvent("Wireframe session manager initialized.")
    }
}
