package com.lordemex.ramen.react

/** The home tabs a scene can ask HomeActivity for. */
object ReactTab {
    enum class Type(@JvmField val value: String) { SELL("SELL"), BUY("BUY") }
}
