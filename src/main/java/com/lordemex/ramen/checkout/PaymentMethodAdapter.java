/*
 * setItems pairs each payment method with its billing address, read from the repository's latest
 * response, and hands the pairs to the base adapter.
 */
package com.lordemex.ramen.checkout;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lordemex.ramen.data.api.proto.PaymentMethod;

import java.util.ArrayList;
import java.util.List;

/** The payment method screen's card list: CardSelectAdapter with each card's billing address from the repository. */
class PaymentMethodAdapter extends CardSelectAdapter {
  private final PaymentMethodRepository repository;

  PaymentMethodAdapter(Context context, PaymentMethodRepository repository, boolean deletable, FirebaseRemoteConfig remoteConfig) {
    super(context, repository, deletable, remoteConfig);
    this.repository = repository;
  }

  /**
   * An address is null when no response is held yet or its id is not in the response's address
   * map.
   */
  void setItems(List<PaymentMethod> items) {
    List<CardItem> cards = new ArrayList<>();
    for (PaymentMethod item : items) {
      cards.add(new CardItem(item, repository.getBillingAddress(item)));
    }
    setCards(cards);
  }
}
