/*
 * Returns a new TunedSession per request; it applies only after SessionFactory.set replaces the
 * default DefaultSessionFactory.
 */
package sprig.tuned

import com.teldaro.internal.data.ReplayRequest
import sprig.replay.Session
import sprig.factory.SessionFactory
import sprig.wireframe.TunedSession

class TunedSessionFactory : SessionFactory {
    override fun createSession(replayRequest: ReplayRequest): Session {
        return TunedSession(replayRequest)
    }
}
