package com.lordemex.ramen.util

import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.service.masterdata.MasterData

/** Search criteria in words: the keyword, then the names of its categories and brands, comma-separated. */
object SearchCriteriaFormatter {
    @JvmStatic
    fun format(criteria: SearchCriteria, masterData: MasterData): String =
        (listOf(criteria.keyword) + criteria.categoryId.mapNotNull { masterData.findCategory(it)?.name } +
            criteria.brandId.mapNotNull { masterData.findBrand(it)?.name }).filter { it.isNotEmpty() }.joinToString(", ")
}
