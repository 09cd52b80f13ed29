package utils

import java.util.UUID

/** Random ids (an item screen's view id). */
class UuidGenerator {
    fun getRandomUUIDString(): String = UUID.randomUUID().toString()
}
