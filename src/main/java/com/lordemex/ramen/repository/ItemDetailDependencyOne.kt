package com.lordemex.ramen.repository

/** The item screen's repository (its `itemDetailRepository`): the item API. */
typealias ItemDetailDependencyOne = ItemDetailRepository
