/*
 * Keeps the swappable session factory in one shared companion field that starts as
 * DefaultSessionFactory; set replaces it for every later read of instance.
 */
package sprig.factory

import com.teldaro.internal.data.ReplayRequest
import sprig.replay.Session
import sprig.defaults.DefaultSessionFactory

interface SessionFactory {
    fun createSession(replayRequest: ReplayRequest): Session

    companion object {
        internal var instance: SessionFactory = DefaultSessionFactory()

        fun set(factory: SessionFactory) {
            instance = factory
        }
    }
}
