package gf

import com.lordemex.ramen.data.api.proto.CipError
import com.lordemex.ramen.data.api.proto.Error

/** The checkout's handling of the identity check (CIP) errors a purchase can end with. */
class MessageItem {
    /** The screen the CIP outcome is reported to. */
    interface CipListener {
        fun showCipReview()
        fun onCheckoutFailed(throwable: Throwable)
        fun onPurchaseSuccess(str: String)
    }

    fun isCipError(error: Error): Boolean = error.code == Error.Code.CIP_REQUIRED

    /** A check still in review is shown as such; any other CIP refusal fails the checkout with its error. */
    fun handle(throwable: Throwable, cipError: CipError, listener: CipListener) {
        if (cipError.reason == CipError.CipErrorReason.CIP_REVIEW_IN_PROGRESS) listener.showCipReview()
        else listener.onCheckoutFailed(throwable)
    }
}
