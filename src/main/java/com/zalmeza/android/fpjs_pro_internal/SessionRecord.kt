/*
 * Holds a record id taken from result states, a timestamp and a LongPair timing, compares records
 * by all three, and flattens them into a map. The companion also hands out the process uid, which
 * is cached between reads.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Process

class SessionRecord(
    private val recordId: Int,
    private val timestamp: Long,
    private val timing: LongPair
) {

    companion object {
        var uidCounter = 0
        var cachedUid = 0

        fun create(states: List<ResultState>, timestamp: Long, timing: LongPair): SessionRecord {
            return SessionRecord(MissingChecker.checkMissing(states), timestamp, timing)
        }

        // Refreshes the cached uid only once every 6245293 calls
        fun nextUid(): Int {
            val count = uidCounter
            val remainder = count % 6245293
            uidCounter = count + 1
            // Calls 0, 6245293, 12490586 and so on read Process.myUid(); every other call returns
            // the cached value, so a change in uid shows up only at the next such call.
            if (remainder != 0) return cachedUid
            cachedUid = Process.myUid()
            return cachedUid
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionRecord) return false
        
        if (this.recordId != other.recordId) return false
        if (this.timestamp != other.timestamp) return false
        if (this.timing != other.timing) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same three fields that equals compares, so equal records hash alike.
        return (recordId.hashCode() * 31 + timestamp.hashCode()) * 31 + timing.hashCode()
    }

    /**
     * Puts the two timing values under separate keys, giving four entries.
     */
    fun toMap(): Map<String, Any> {
        return mapOf(
            EncodedStrings.SingletonState44.decodeString() to this.recordId,
            EncodedStrings.TimestampHolder.decodeString() to this.timestamp,
            EncodedStrings.HardwareIdHolder.decodeString() to this.timing.first,
            EncodedStrings.MemoryInfoHolder.decodeString() to this.timing.second
        )
    }

    override fun toString(): String {
        return ""
    }
}
