package payment

import com.lordemex.ramen.data.api.proto.PaymentMethod

/** What kind of payment a method is. */
object PaymentMethods {
    @JvmStatic
    fun isQuadpay(paymentMethod: PaymentMethod): Boolean = paymentMethod.type == PaymentMethod.Method.QUADPAY
}
