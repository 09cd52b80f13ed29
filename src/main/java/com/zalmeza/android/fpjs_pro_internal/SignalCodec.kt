/*
 * Converts lists of SignalRecord to and from UTF-8 bytes holding a JSON array with one object per
 * record, whose field names come from decoded Keys entries. toBytes and fromBytes use the same ten
 * keys, so bytes written by one can be read back by the other. Both wrap their work in
 * runCatching, so a thrown error reaches the caller through toOutcome instead of propagating.
 */
package com.zalmeza.android.fpjs_pro_internal

import org.json.JSONArray

internal class SignalCodec {

    /**
     * Each key is decoded lazily on first use and then reused for the life of this instance, so
     * both directions see identical names.
     */
    private val nameKey by lazy { Keys.SingletonState53.decodeString() }
    private val kindKey by lazy { Keys.AutofillState.decodeString() }
    private val labelKey by lazy { Keys.LabelState.decodeString() }
    private val stateKey by lazy { Keys.StateVariant13.decodeString() }
    private val variantKey by lazy { Keys.StateVariant03.decodeString() }
    private val phaseKey by lazy { Keys.StateVariant02.decodeString() }
    private val seedKey by lazy { Keys.SingletonState37.decodeString() }
    private val slotKey by lazy { Keys.SingletonState36.decodeString() }
    private val indexKey by lazy { Keys.SingletonState54.decodeString() }
    private val sequenceKey by lazy { Keys.SlotState39.decodeString() }

    /**
     * Builds one map per record in list order, so an empty list yields an empty JSON array.
     */
    fun toBytes(records: List<SignalRecord>): Outcome<ByteArray, Throwable> {
        return runCatching {
            val array = JSONArray(
                records.map { record ->
                    mapOf(
                        nameKey to record.name,
                        kindKey to record.kind,
                        labelKey to record.label,
                        stateKey to record.state,
                        variantKey to record.variant,
                        phaseKey to record.phase,
                        seedKey to record.seed,
                        slotKey to record.slot,
                        indexKey to record.index,
                        sequenceKey to record.sequence
                    )
                }
            )
            // Serialises the array to text and encodes it as UTF-8, the charset fromBytes decodes
            // with.
            array.toString().toByteArray(Charsets.UTF_8)
        }.toOutcome()
    }

    /**
     * Parses the whole payload as a JSON array; text that is not an array, or an element that is
     * not an object, throws inside runCatching and fails the whole call.
     */
    fun fromBytes(bytes: ByteArray): Outcome<List<SignalRecord>, Throwable> {
        return runCatching {
            val json = bytes.toString(Charsets.UTF_8)
            val array = JSONArray(json)
            (0 until array.length()).mapNotNull { array.getJSONObject(it) }.map { obj ->
                val record = SignalRecord(
                    name = obj.getStringOrNull(nameKey),
                    kind = obj.getStringOrNull(kindKey),
                    label = obj.getIntOrNull(labelKey),
                    state = obj.optStringOrNull(stateKey),
                    variant = obj.optStringOrNull(variantKey),
                    phase = obj.optStringOrNull(phaseKey),
                    seed = obj.optStringOrNull(seedKey),
                    slot = obj.optStringOrNull(slotKey),
                    sequence = obj.optStringOrNull(sequenceKey)
                )
                // The index keeps its default unless the entry carries one
                obj.getIntOrNull(indexKey)?.let { record.index = it }
                record
            }
        }.toOutcome()
    }
}
