/*
 * Shows saved payment cards plus an add-new-card row in a RecyclerView and reports taps through
 * four RxJava PublishSubjects that the owning screen subscribes to. setCards swaps in the list and
 * redraws. For each position, onBindViewHolder asks CardDisplayHelper whether it is the add row,
 * then fills it either as that action or as a card with brand icon, number, billing address and
 * verification state. The row count comes from the helper, not from the list size.
 */
package com.lordemex.ramen.checkout;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lordemex.ramen.R;
import com.lordemex.ramen.data.api.proto.BillingAddress;
import com.lordemex.ramen.data.api.proto.PaymentMethod;
import com.lordemex.ramen.util.BooleanUtil;


import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.subjects.PublishSubject;

class CardSelectAdapter extends RecyclerView.Adapter<CardSelectAdapter.ViewHolder> {
  private final Context context;
  private final CardDisplayHelper helper;

  /**
   * deletable shows the delete button on card rows; the add row hides it whatever this flag says.
   */
  private final boolean deletable;
  private final FirebaseRemoteConfig remoteConfig;

  /**
   * Starts as an empty list so the helper gets a list even before setCards runs.
   */
  private List<CardItem> cards = new ArrayList<>();

  /**
   * A PublishSubject emits only to observers subscribed at the time of the click and replays
   * nothing, so subscribers must attach before taps count. addNewCardClicks carries no real data:
   * it always emits true.
   */
  final PublishSubject<Boolean> addNewCardClicks = PublishSubject.create();
  final PublishSubject<PaymentMethod> selectClicks = PublishSubject.create();
  final PublishSubject<PaymentMethod> deleteClicks = PublishSubject.create();
  final PublishSubject<PaymentMethod> verifyClicks = PublishSubject.create();

  CardSelectAdapter(Context context, CardDisplayHelper helper, boolean deletable,
                    FirebaseRemoteConfig remoteConfig) {
    this.context = context;
    this.helper = helper;
    this.deletable = deletable;
    this.remoteConfig = remoteConfig;
  }

  /**
   * The adapter keeps the caller's list rather than a copy. notifyDataSetChanged rebinds every
   * visible row, so later edits to that list appear only after another notify.
   */
  void setCards(List<CardItem> cards) {
    this.cards = cards;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int pos) {
    holder.deleteButton.setVisibility(deletable ? View.VISIBLE : View.GONE);
    holder.container.setOnClickListener(view -> onCardClicked(pos, view));
    holder.deleteButton.setOnClickListener(view -> onDeleteClicked(pos, view));

    // The add row hides the card details and the delete button, shows the add label, and puts a
    // plus icon in the checkbox slot.
    if (helper.isAddNewCardRow(cards, pos)) {
      holder.addNewCard.setVisibility(View.VISIBLE);
      holder.cardIcon.setVisibility(View.GONE);
      holder.cardNumber.setVisibility(View.GONE);
      holder.billingAddress.setVisibility(View.GONE);
      holder.deleteButton.setVisibility(View.GONE);
      holder.checkbox.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_add_circle));

      // Setting the divider's start margin to zero makes it begin flush with the row's start edge
      // under the add row.
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
      layoutParams.setMarginStart(0);
      holder.divider.setLayoutParams(layoutParams);
      holder.divider.requestLayout();
    } else {
      PaymentMethod card = cards.get(pos).paymentMethod;
      holder.addNewCard.setVisibility(View.GONE);
      holder.cardIcon.setVisibility(View.VISIBLE);
      holder.cardNumber.setVisibility(View.VISIBLE);
      holder.billingAddress.setVisibility(View.VISIBLE);

      // When fromCardName yields INVALID, the bundled default card image is used. Other brands
      // have Glide load their icon from a URL obtained through remote config.
      CardBrand brand = CardBrand.fromCardName(card.getCardName());
      if (brand.equals(CardBrand.INVALID)) {
        holder.cardIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.img_card_default));
      } else {
        Glide.with(context)
            .load(brand.getIconUrl(remoteConfig))
            .into(holder.cardIcon);
      }

      holder.checkbox.setImageDrawable(helper.getCheckboxDrawable(context, card));
      holder.cardNumber.setText(helper.getCardNumberText(context, card));

      final BillingAddress billingAddress = cards.get(pos).billingAddress;
      if (billingAddress != null) {
        holder.billingAddress.setText(helper.getBillingAddressText(billingAddress));
      }
      // A card under verification gets an error background, an alert icon in place of its checkbox
      // and a visible verify label. Otherwise the label is INVISIBLE, which keeps its space in the
      // layout, and the white background and normal checkbox drawable return. Rows are recycled,
      // so both branches set all three properties.
      if (BooleanUtil.isTrue(card.isVerificationInProgress())) {
        holder.verify.setVisibility(View.VISIBLE);
        holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.error_background));
        holder.checkbox.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_alert));
      } else {
        holder.verify.setVisibility(View.INVISIBLE);
        holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        holder.checkbox.setImageDrawable(helper.getCheckboxDrawable(context, card));
      }

      // The verify listener captures the card itself rather than the position.
      holder.verify.setOnClickListener(view -> onVerifyClicked(card, view));
    }
  }
  /**
   * Example: with two cards, tapping position 2 emits true on addNewCardClicks, while positions 0
   * and 1 emit that card's PaymentMethod on selectClicks.
   */
  private void onCardClicked(int adapterPosition, View view) {
    // The row just past the last card is the "add new card" row
    if (adapterPosition == cards.size()) {
      addNewCardClicks.onNext(true);
    } else {
      selectClicks.onNext(cards.get(adapterPosition).paymentMethod);
    }
  }

  /**
   * Only card rows show a clickable delete button, because the add row sets it to GONE.
   */
  private void onDeleteClicked(int adapterPosition, View view) {
    deleteClicks.onNext(cards.get(adapterPosition).paymentMethod);
  }

  private void onVerifyClicked(PaymentMethod card, View view) {
    verifyClicks.onNext(card);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final View itemView = LayoutInflater
        .from(context).inflate(R.layout.card_select_cell, parent, false);
    return new ViewHolder(itemView);
  }

  @Override
  public int getItemCount() {
    return helper.getItemCount(cards);
  }

  static final class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.cell_container) RelativeLayout container;
    @BindView(R.id.checkbox) ImageView checkbox;
    @BindView(R.id.card_icon) ImageView cardIcon;
    @BindView(R.id.card_number) TextView cardNumber;
    @BindView(R.id.billing_address) TextView billingAddress;
    @BindView(R.id.add_new_card) TextView addNewCard;
    @BindView(R.id.divider) RelativeLayout divider;
    @BindView(R.id.delete_button) ImageView deleteButton;
    @BindView(R.id.verify) TextView verify;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
