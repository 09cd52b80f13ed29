package sprig.wireframe

import com.teldaro.internal.data.ReplayRequest
import sprig.session.ReplaySession

/** Adds no behaviour; gives wireframe sessions their own type over ReplaySession. */
internal class TunedSession(replayRequest: ReplayRequest) : ReplaySession(replayRequest)
