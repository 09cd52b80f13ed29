/*
 * Converts the outcome of reading network cell info into a Signal holding one map per cell. On
 * success, toMap flattens each NetworkCellInfo, and the list order is kept. On error, the
 * throwable or its direct cause picks the error kind. Every key comes from EncodedStrings.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object NetworkCellInfoSignalMapper {
    private val tag = EncodedStrings.NetworkCellInfoSignal.decodeString()

    @JvmStatic
    fun toMapListResult(component: Outcome<List<NetworkCellInfo>, Throwable>): Signal<List<Map<String, Any>>> {
        return when (component) {
            is SuccessResult -> {
                val cellInfoList = component.value
                // An empty cell list still counts as success and yields an empty list.
                Signal.Success(
                    tag,
                    cellInfoList.map { toMap(it) }
                )
            }
            is ErrorResult -> {
                // Only the thrown value and its immediate cause are checked, not deeper causes.
                // Telephony unavailability is tested first, so an UptimeHolder whose cause is
                // TelephonyUnavailableException yields NetworkError.
                Signal.Failure(
                    tag,
                    null,
                    kind = if (component.value is TelephonyUnavailableException || component.value.cause is TelephonyUnavailableException) {
                        ErrorKind.Specific.NetworkError
                    } else if (component.value is UptimeHolder || component.value.cause is UptimeHolder) {
                        ErrorKind.Specific.UptimeHolderReason
                    } else {
                        ErrorKind.Specific.GenericError
                    }
                )
            }
        }
    }

    // Optional values are only added when present.
    private fun toMap(cellInfo: NetworkCellInfo): Map<String, Any> = buildMap<String, Any> {
        // These four entries are always present, and the cell type is stored as its code rather
        // than as the type object.
        put(EncodedStrings.CellType.decodeString(), cellInfo.cellType().code())
        put(EncodedStrings.Registered.decodeString(), cellInfo.registered())
        put(EncodedStrings.Strength.decodeString(), cellInfo.strength())
        put(EncodedStrings.Level.decodeString(), cellInfo.level())
        // A null leaves the key out entirely, since the map's value type Any does not allow null.
        cellInfo.channel()?.let { put(EncodedStrings.Channel.decodeString(), it) }
        cellInfo.cellIdentifier()?.let { put(EncodedStrings.CellIdentifier.decodeString(), it) }
        cellInfo.operatorName()?.let { put(EncodedStrings.OperatorName.decodeString(), it) }
        cellInfo.tac()?.let { put(EncodedStrings.Tac.decodeString(), it) }
        cellInfo.areaCode()?.let { put(EncodedStrings.AreaCode.decodeString(), it) }
        cellInfo.timestamp()?.let { put(EncodedStrings.Timestamp.decodeString(), it) }
        cellInfo.frequency()?.let { put(EncodedStrings.Frequency.decodeString(), it) }
        cellInfo.bandwidth()?.let { put(EncodedStrings.Bandwidth.decodeString(), it) }
        cellInfo.timingAdvance()?.let { put(EncodedStrings.TimingAdvance.decodeString(), it) }
        cellInfo.physicalId()?.let { put(EncodedStrings.PhysicalId.decodeString(), it) }
        cellInfo.quality()?.let { put(EncodedStrings.Quality.decodeString(), it) }
    }
}
