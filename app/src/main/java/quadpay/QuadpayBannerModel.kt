package quadpay

import com.lordemex.ramen.detail.v3.components.RowModel

/** The pay-in-installments banner of the item screen; a tap opens its page. */
class QuadpayBannerModel : RowModel<QuadpayBannerModel>() {
    fun setContent(content: String) = set { text = content }

    fun setOnClicked(listener: () -> Unit) = set { onText = listener }
}
