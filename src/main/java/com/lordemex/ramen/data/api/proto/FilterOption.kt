/*
 * Maps filter option wire numbers and names to enum constants. Any unrecognised number or name
 * falls back to UNKNOWN_FILTER_OPTION instead of throwing.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

/**
 * The filtering option types
 */
enum class FilterOption(override val value: Int) : Message.Enum {

	/**
	 * Unknown filter option
	 */
	UNKNOWN_FILTER_OPTION(0),

	/**
	 * Local delivery filter option
	 */
	LOCAL_DELIVERY_FILTER_OPTION(1)
	;

	/**
	 * Returns the constant name, which is the same text that fromName accepts.
	 */
	override fun toString(): String = name

	companion object: Message.Enum.Companion<FilterOption> {
		@JvmStatic
		override fun fromValue(value: Int): FilterOption = when (value) {
			0 -> UNKNOWN_FILTER_OPTION
			1 -> LOCAL_DELIVERY_FILTER_OPTION
			else -> UNKNOWN_FILTER_OPTION
		}

		@JvmStatic
		fun fromName(name: String): FilterOption = when (name) {
			"UNKNOWN_FILTER_OPTION" -> UNKNOWN_FILTER_OPTION
			"LOCAL_DELIVERY_FILTER_OPTION" -> LOCAL_DELIVERY_FILTER_OPTION
			else -> UNKNOWN_FILTER_OPTION
		}
	}
}
