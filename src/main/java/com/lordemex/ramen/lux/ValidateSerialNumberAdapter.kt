/*
 * Function value that forwards each received String, unchanged, to the action creator's
 * validateSerialNumber.
 */
package com.lordemex.ramen.lux

import ff.LuxEntryActionCreator

internal class ValidateSerialNumberAdapter(
    private val adaptedPresenter: LuxEntryActionCreator,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        adaptedPresenter.validateSerialNumber(value)
    }
}
