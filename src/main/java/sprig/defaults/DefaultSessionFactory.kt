/*
 * Builds a fresh ReplaySession per request; SessionFactory.instance starts out as this factory
 * until set replaces it.
 */
package sprig.defaults

import com.teldaro.internal.data.ReplayRequest
import sprig.replay.Session
import sprig.factory.SessionFactory
import sprig.session.ReplaySession

class DefaultSessionFactory : SessionFactory {
    override fun createSession(replayRequest: ReplayRequest): Session {
        return ReplaySession(replayRequest)
    }
}
