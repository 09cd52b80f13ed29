package com.lordemex.ramen.util

import java.util.UUID

/** A fresh id for each screen shown, so that its tracking events can be told apart. */
class ViewIdGenerator {
    fun generate(): String = UUID.randomUUID().toString()
}
