package com.zalmeza.android.fpjs_pro_internal

internal object NetworkCellInfoSignalMapper {
    private val tag = EncodedStringHolder.NetworkCellInfoSignal.decodeString()

    @JvmStatic
    fun toMapListResult(component: Result<List<NetworkCellInfo>, Throwable>): Signal<List<Map<String, Any>>> {
        return when (component) {
            is SuccessResult -> {
                val cellInfoList = component.value
                // An empty list still produces a Success carrying an empty list, not a Failure.
                Signal.Success(
                    tag,
                    cellInfoList.map { toMap(it) }
                )
            }
            is ErrorResult -> {
                Signal.Failure(
                    tag,
                    null,
                    errorCode = if (component.tag is ErrorType || component.tag.cause is ErrorType) {
                        SignalErrors.Reason.ErrorTypeReason
                    } else if (component.tag is UptimeHolder || component.tag.cause is UptimeHolder) {
                        SignalErrors.Reason.UptimeHolderReason
                    } else {
                        SignalErrors.Reason.Generic
                    }
                )
            }
        }
    }

    // Optional values are only added when present.
    private fun toMap(cellInfo: NetworkCellInfo): Map<String, Any> = buildMap<String, Any> {
        // These four keys are always present, with the cell type sent as its integer code.
        // buildMap keeps insertion order, so the keys come out in the order they are put.
        put(EncodedStringHolder.CellType.decodeString(), cellInfo.cellType().code())
        put(EncodedStringHolder.Registered.decodeString(), cellInfo.registered())
        put(EncodedStringHolder.Strength.decodeString(), cellInfo.strength())
        put(EncodedStringHolder.Level.decodeString(), cellInfo.level())
        cellInfo.channel()?.let { put(EncodedStringHolder.Channel.decodeString(), it) }
        cellInfo.cellIdentifier()?.let { put(EncodedStringHolder.CellIdentifier.decodeString(), it) }
        cellInfo.operatorName()?.let { put(EncodedStringHolder.OperatorName.decodeString(), it) }
        cellInfo.tac()?.let { put(EncodedStringHolder.Tac.decodeString(), it) }
        cellInfo.areaCode()?.let { put(EncodedStringHolder.AreaCode.decodeString(), it) }
        cellInfo.timestamp()?.let { put(EncodedStringHolder.Timestamp.decodeString(), it) }
        cellInfo.frequency()?.let { put(EncodedStringHolder.Frequency.decodeString(), it) }
        cellInfo.bandwidth()?.let { put(EncodedStringHolder.Bandwidth.decodeString(), it) }
        cellInfo.timingAdvance()?.let { put(EncodedStringHolder.TimingAdvance.decodeString(), it) }
        cellInfo.physicalId()?.let { put(EncodedStringHolder.PhysicalId.decodeString(), it) }
        cellInfo.quality()?.let { put(EncodedStringHolder.Quality.decodeString(), it) }
    }
}
