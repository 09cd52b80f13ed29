package com.lordemex.ramen.sell.view

import com.lordemex.ramen.data.api.proto.SellerTier
import java.io.Serializable

/** The seller's tier as the completion screen's row shows it (handed on in an intent). */
data class SellerTierRowDisplayModel(
    val iconImageUrl: String?,
    val name: String,
    val tier: SellerTier.Tier,
    val showToNextTier: Boolean
) : Serializable {
    constructor(sellerTier: SellerTier) : this(
        sellerTier.images.firstOrNull { it.kind == SellerTier.Image.ImageKind.IMAGE_ICON_GRAY_BACKGROUND }?.url,
        sellerTier.title,
        sellerTier.tier,
        sellerTier.tierProgress.salesRequiredForNextUnlock > 0
    )

    val isHidden: Boolean get() = tier == SellerTier.Tier.TIER_UNKNOWN
}
