package com.zalmeza.android.fpjs_pro_internal

internal class TimeDelta private constructor(
    private val base: Long?,
    private val end: Long?,
) {
    companion object {
        fun create(limit: Long?, base: Long?) = run {
            // If base or limit is null, end is null. Then elapsed() is null and isNegative is
            // false. For example, base 1000 and limit 250 give end 1250.
            val end = if (base != null && limit != null) base + limit else null
            TimeDelta(base, end)
        }

        fun fromOffset(offset: Int?): TimeDelta = create(offset?.toLong(), RuntimeStats.getCurrentTimeMillis())

        fun currentTime() = RuntimeStats.getCurrentTimeMillis()
    }

// Returns true if the end time has already passed.
    val isNegative: Boolean
        get() = run {
            val timeLeft = elapsed()
            if (timeLeft != null) timeLeft < 0 else false
        }

// Returns milliseconds left until the end time or null if it can't be computed.
    fun elapsed(): Long? {
        return run {
            if (end != null) {
                // When the current time is null, the result is null too.
                currentTime()?.let { end - it }
            } else {
                null
            }
        }
    }
}
