/*
 * Function value that forwards each received String, unchanged, to the action creator's
 * updateSerialNumber.
 */
package com.lordemex.ramen.lux

import ff.LuxEntryActionCreator

internal class SetSerialNumberAdapter(
    private val adaptedPresenter: LuxEntryActionCreator,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        adaptedPresenter.updateSerialNumber(value)
    }
}
