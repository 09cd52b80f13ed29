/*
 * Holds matching enter and exit settings for a transition: a duration, a delay and an
 * AnimationType for each direction.
 */
package com.raltetia.core.uimodel

data class TransitionUiModel(
    val enterDuration: Int,
    val exitDuration: Int,
    val enterDelay: Int,
    val exitDelay: Int,
    val enterAnimationType: AnimationType,
    val exitAnimationType: AnimationType
)
