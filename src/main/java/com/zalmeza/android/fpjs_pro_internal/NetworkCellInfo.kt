package com.zalmeza.android.fpjs_pro_internal

/**
 * One cell the radio sees, as NetworkCellInfoSignalMapper sends it: the type, registration, strength
 * and level always, the other values when the cell reports them.
 */
internal class NetworkCellInfo(
    private val cellType: CellType,
    private val registered: Boolean,
    private val strength: Int,
    private val level: Int,
    private val channel: Int? = null,
    private val cellIdentifier: Long? = null,
    private val operatorName: String? = null,
    private val tac: Int? = null,
    private val areaCode: Int? = null,
    private val timestamp: Long? = null,
    private val frequency: Int? = null,
    private val bandwidth: Int? = null,
    private val timingAdvance: Int? = null,
    private val physicalId: Int? = null,
    private val quality: Int? = null
) {
    fun cellType() = cellType
    fun registered() = registered
    fun strength() = strength
    fun level() = level
    fun channel() = channel
    fun cellIdentifier() = cellIdentifier
    fun operatorName() = operatorName
    fun tac() = tac
    fun areaCode() = areaCode
    fun timestamp() = timestamp
    fun frequency() = frequency
    fun bandwidth() = bandwidth
    fun timingAdvance() = timingAdvance
    fun physicalId() = physicalId
    fun quality() = quality

    /** The radio technology of a cell, sent as its integer code. */
    enum class CellType(private val code: Int) {
        Unknown(0), Gsm(1), Cdma(2), Wcdma(3), Tdscdma(4), Lte(5), Nr(6);

        fun code() = code
    }
}
