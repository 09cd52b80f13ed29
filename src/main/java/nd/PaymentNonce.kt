package nd

import com.lordemex.ramen.data.api.proto.PaymentMethod

/** A purchase waiting for Braintree's device data: the payment method it is paid with. */
class PaymentNonce(val paymentMethod: PaymentMethod)
