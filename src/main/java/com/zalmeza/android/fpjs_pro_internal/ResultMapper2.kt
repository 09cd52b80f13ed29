package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorKind.Specific.GenericError

/**
 * On success, each ScanOutcome becomes a three-entry map under the same tag.
 */
internal object ResultMapper2 {

    private val tag = Keys.RollingSeed.decodeString()

    @JvmStatic
    fun toResultMaps(component: Outcome<List<ScanOutcome>, FieldLookup>): Signal<List<Map<String, Any?>>> {
        return when (component) {
            is SuccessResult<List<ScanOutcome>> -> {
                Signal.Value(
                    tag,
                    component.value.map {
                        mapOf(
                            Keys.Kind.decodeString() to it.computeStateCode(),
                            Keys.Value.decodeString() to it.getIpv4Addresses(),
                            Keys.Name.decodeString() to it.getInterfaceName(),
                        )
                    }
                )
            }

            is ErrorResult<FieldLookup> -> {
                // Only NetworkError2 is reported as NetworkFailureError; any other lookup failure
                // becomes GenericError.
                if (component.value is NetworkError2) {
                    Signal.Error(tag, null, NetworkFailureError)
                } else {
                    Signal.Error(tag, null, GenericError)
                }
            }
        }
    }
}
