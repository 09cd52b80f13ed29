/*
 * Converts a location lookup outcome into a tagged signal whose payload is a map. A successful
 * lookup is classified by whether location is enabled, whether there are provider entries, and
 * whether a location is present. The first matching branch gives a full snapshot, a partial record
 * without coordinates, or a specific error kind. A failed lookup always yields a generic error.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object LocationResultMapper {
    private val TAG = EncodedStrings.Glacier.decodeString()

    @JvmStatic
    fun map(result: Outcome<LocationData, Throwable>): Signal<Map<String, Any?>?> {
        return when (result) {
            is SuccessResult -> {
                val locationData = result.value
                val location = locationData.location
                val isLocationEnabled = locationData.enabled
                val providers = locationData.entries
                val timestamp = locationData.timestamp
                val metaInfo = locationData.source
                val providersEntriesNotEmpty = providers.isNotEmpty()
                when {
                    // Only this branch succeeds, and it needs all three conditions, so a present
                    // location is dropped when location is disabled or the entries are empty.
                    isLocationEnabled && providersEntriesNotEmpty && location != null ->
                        Signal.Success(
                            TAG,
                            LocationSnapshot.create(
                                location,
                                providers,
                                timestamp,
                                metaInfo
                            ).toMap()
                        )
                    // Here location is enabled and entries exist but location is null; the error
                    // still carries a map of the entries, timestamp and source.
                    isLocationEnabled && providersEntriesNotEmpty ->
                        Signal.Error(
                            TAG,
                            SessionRecord.create(
                                providers,
                                timestamp,
                                metaInfo
                            ).toMap(),
                            ErrorKind.Specific.NoLocationError
                        )
                    // Disabled with entries present, e.g. enabled false and two entries, lands
                    // here regardless of location.
                    !isLocationEnabled && providersEntriesNotEmpty ->
                        Signal.Error(
                            TAG,
                            null,
                            ErrorKind.Specific.LocationServicesUnavailableError
                        )
                    // Branch order matters: by this point entries are empty, so this means enabled
                    // with no providers.
                    isLocationEnabled ->
                        Signal.Error(
                            TAG,
                            null,
                            ErrorKind.Specific.NoProvidersError
                        )
                    else -> // Only other possibility is !isLocationEnabled && providers.isEmpty()
                        Signal.Error(
                            TAG,
                            null,
                            ErrorKind.Specific.GenericError
                        )
                }
            }
            is ErrorResult -> Signal.Error(
                TAG,
                null,
                ErrorKind.Specific.GenericError
            )
        }
    }
}
