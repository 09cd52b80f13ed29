/*
 * Closed set of entry transitions, holding just a fade with an integer duration.
 */
package com.raltetia.core.model.layout

sealed class InTransition {
    data class FadeInTransition(val duration: Int) : InTransition()
}
