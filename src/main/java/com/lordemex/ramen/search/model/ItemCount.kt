package com.lordemex.ramen.search.model

/** The count of a saved search's new items, and the bucket that decides how its badge shows it. */
class ItemCount(val count: Long) {
    val bucket: CountBucket = when {
        count <= 0 -> CountBucket.EMPTY
        count < 10 -> CountBucket.LESS_THAN_10
        count < 100 -> CountBucket.LESS_THAN_100
        else -> CountBucket.OVER_100
    }

    enum class CountBucket { EMPTY, LESS_THAN_10, LESS_THAN_100, OVER_100 }

    typealias ItemCountType = CountBucket

    val type: ItemCountType get() = bucket
}
