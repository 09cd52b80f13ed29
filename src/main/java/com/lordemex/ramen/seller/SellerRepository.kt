package com.lordemex.ramen.seller

import com.lordemex.dashi.data.api.ProfileApi

/** Where the item screen's seller comes from: the backend's profile API. */
typealias SellerRepository = ProfileApi
