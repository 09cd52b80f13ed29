/*
 * Closed set of exit transitions, holding just a fade with an integer duration.
 */
package com.raltetia.core.model.layout

sealed class OutTransition {
    data class FadeOutTransition(val duration: Int) : OutTransition()
}
