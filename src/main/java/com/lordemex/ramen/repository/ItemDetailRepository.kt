package com.lordemex.ramen.repository

import com.lordemex.dashi.data.api.ItemApi

/** Where the item screen's items and their details come from: the backend's item API. */
typealias ItemDetailRepository = ItemApi
