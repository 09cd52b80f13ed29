package com.lordemex.ramen.checkout;

import com.lordemex.ramen.data.api.proto.BillingAddress;
import com.lordemex.ramen.data.api.proto.PaymentMethod;

/** One saved card row of CardSelectAdapter: the card and its billing address (null when it has none). */
public class CardItem {
  final PaymentMethod paymentMethod;
  final BillingAddress billingAddress;

  CardItem(PaymentMethod paymentMethod, BillingAddress billingAddress) {
    this.paymentMethod = paymentMethod;
    this.billingAddress = billingAddress;
  }
}
