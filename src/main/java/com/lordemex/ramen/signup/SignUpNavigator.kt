package com.lordemex.ramen.signup

/**
 * What the sign-up fragments ask of their host (SignUpActivity). The fragments name its moves in
 * seven ways: six are the host's own moves (back one step, complete a step, finish); the
 * invitation screen opens over the current step.
 */
interface SignUpNavigator {
    fun onBackRequested()
    fun onNextPressed()
    fun goToStep(step: SignUpMethod)
    fun onAgreementAccepted()

    fun navigateBack() = onBackRequested()
    fun navigateToStep(step: SignUpMethod) = goToStep(step)
    fun navigateTo(step: SignUpMethod) = goToStep(step)
    fun navigateNext(step: SignUpMethod) = goToStep(step)
    fun moveToNext(step: SignUpMethod) = goToStep(step)
    fun navigateToCompleted() = goToStep(SignUpMethod.COMPLETED)
    fun openInvitation()
}
