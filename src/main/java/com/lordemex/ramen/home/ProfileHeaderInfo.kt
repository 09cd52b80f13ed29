package com.lordemex.ramen.home

import com.lordemex.ramen.data.api.proto.User

/** What the toolbar's profile header shows: the signed-in user (an empty User when signed out) and the alert badge. */
data class ProfileHeaderInfo(val userInfo: User, val showBadge: Boolean)
