package com.zalmeza.android.fpjs_pro_internal

/**
 * The SDK's hidden labels. Their encoded payloads are not in this tree and nothing here decodes
 * any: each entry stands for its label by its own name, passed through as it is.
 */
enum class EncodedStrings {
    CursorValueHolder, Spindle;

    fun decodeString(): String = name
}

/** Hidden signal keys, the same way as [EncodedStrings]. */
enum class Keys {
    NonEmptyStringKey;

    fun key(): String = name
}

/** Hidden JSON keys of a signal, the same way as [EncodedStrings]. */
enum class SignalJsonKey {
    Kind, Value;

    fun key(): String = name
}
