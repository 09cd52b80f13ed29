package com.lordemex.ramen.select

/** The newer pickers' events (SellSelectBrandActivity, SellSelectCategoryActivity): the pickers' Analytics. */
typealias SellTracker = Analytics
