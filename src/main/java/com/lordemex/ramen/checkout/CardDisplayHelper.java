package com.lordemex.ramen.checkout;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lordemex.ramen.data.api.proto.BillingAddress;
import com.lordemex.ramen.data.api.proto.PaymentMethod;

import java.util.List;

/** How CardSelectAdapter shows its rows: the saved cards, then one "add new card" row. */
public interface CardDisplayHelper {
  int getItemCount(List<CardItem> cards);

  boolean isAddNewCardRow(List<CardItem> cards, int position);

  Drawable getCheckboxDrawable(Context context, PaymentMethod card);

  CharSequence getCardNumberText(Context context, PaymentMethod card);

  CharSequence getBillingAddressText(BillingAddress address);
}
