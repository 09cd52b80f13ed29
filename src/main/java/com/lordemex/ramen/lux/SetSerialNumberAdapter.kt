package com.lordemex.ramen.lux

import ff.LuxEntryActionCreator as SerialNumberPresenter

/**
 * Each emitted value is handed to the presenter as is, untrimmed.
 */
internal class SetSerialNumberAdapter(
    private val adaptedPresenter: SerialNumberPresenter,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        adaptedPresenter.updateSerialNumber(value)
    }
}
