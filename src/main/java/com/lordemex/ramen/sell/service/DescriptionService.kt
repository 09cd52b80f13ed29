package com.lordemex.ramen.sell.service

/** Keeps the description the description assist wrote for the listing. */
class DescriptionService {
    var description: String? = null
        private set

    fun saveDescription(description: String) {
        this.description = description
    }
}
