package com.lordemex.ramen.home

/** The seller reminder's kinds: listings to promote, and old listings to keep or take down. */
enum class ReminderType {
    PROMOTE,
    OLD_LISTING
}
