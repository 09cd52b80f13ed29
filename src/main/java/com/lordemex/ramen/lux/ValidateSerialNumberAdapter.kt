package com.lordemex.ramen.lux

import ff.LuxEntryActionCreator as SerialNumberPresenter

/**
 * The raw value goes to validateSerialNumber on every emission, including empty strings.
 */
internal class ValidateSerialNumberAdapter(
    private val adaptedPresenter: SerialNumberPresenter,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        adaptedPresenter.validateSerialNumber(value)
    }
}
