/*
 * Replay request type for wireframes that passes the ReplayRequest straight to ReplayRequestBase.
 */
package sprig.wireframe

import com.teldaro.internal.data.ReplayRequest

import sprig.replay.ReplayRequestBase

internal class ReplayWireframeRequest(replayRequest: ReplayRequest) : ReplayRequestBase(replayRequest)
