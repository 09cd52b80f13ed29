package com.lordemex.ramen.sell.view

import com.lordemex.ramen.data.api.proto.ItemBrand

/** What [ItemBrandFacetAdapter] tells its host: a brand picked (null when the picked one is tapped again) or "see all". */
interface ItemBrandFacetListener {
    fun onBrandSelected(brand: ItemBrand?, position: Int)

    fun onSeeAllClicked()
}
