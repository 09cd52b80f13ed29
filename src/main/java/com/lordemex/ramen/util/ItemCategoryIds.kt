package com.lordemex.ramen.util

/** The optional-field reader under the name the saved-search carousel uses (`isTrue`). */
typealias ItemCategoryIds = OptionalValueConverter
