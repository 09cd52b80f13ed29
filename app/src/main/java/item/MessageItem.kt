package item

import com.lordemex.ramen.data.api.proto.HomeBannerContent
import com.lordemex.ramen.data.api.proto.HomeMultiBannerContent

/** A tapped home banner with the style of the banner list it stands in (top or featured), which its tracking tells apart. */
data class MessageItem(val content: HomeBannerContent, val style: HomeMultiBannerContent.Style)
