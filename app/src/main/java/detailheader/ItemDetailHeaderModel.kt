package detailheader

import android.content.Context

/** The newer item screen's header: the item's photos and its status banner. */
data class ItemDetailHeaderModel(
    val photos: List<String>,
    val statusBannerVisible: Boolean,
    val statusBannerModel: StatusBannerModel?
)

/** The item's status banner (sold, on hold ...): its background [color] resource and texts. */
data class StatusBannerModel(val color: Int, val titleRes: Int, val subTitleRes: Int) {
    fun title(context: Context): String = context.getString(titleRes)
    fun subTitle(context: Context): String = context.getString(subTitleRes)
}
