/*
 * Shows one payment choice inside a RelativeLayout. The constructor inflates the layout into this
 * view and keeps its child views. setPaymentMethod then switches between four states: no method (a
 * row of accepted-payment logos, or an empty label when there are none), PayPal, Quadpay, or a
 * card with its number, holder name and brand image. Remote images are loaded by Glide from URLs
 * resolved with the FirebaseRemoteConfig fetched at construction. Each state sets the visibility
 * of every child except the payment icon, which only setIconVisible changes, so a repeat call
 * fully replaces the previous state.
 */
package com.lordemex.ramen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lordemex.ramen.checkout.CardBrand;
import com.lordemex.ramen.checkout.PaymentLogo;
import com.lordemex.ramen.data.api.proto.BillingAddress;
import com.lordemex.ramen.data.api.proto.PaymentMethod;

import com.lordemex.ramen.R;

import payment.PaymentMethods;

import di.ServiceLocator;

import java.util.List;
import java.util.Locale;

public class PaymentView extends RelativeLayout {

    private TextView nameView;
    private TextView cardNumberView;
    private TextView emptyView;
    private TextView paypalView;
    private TextView quadpayView;
    private LinearLayout logosContainer;
    private LinearLayout logoList;
    private ImageView cardImageView;
    private ImageView iconView;
    /**
     * Taken from the ServiceLocator once in the constructor and passed to every logo and brand URL
     * lookup below.
     */
    private FirebaseRemoteConfig remoteConfig;

    public PaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        remoteConfig = ServiceLocator.get(FirebaseRemoteConfig.class);
        // The layout must be attached to this view before the lookups below, which search this
        // view's own children.
        inflate(context, R.layout.view_payment, this);
        nameView = findViewById(R.id.payment_name);
        cardNumberView = findViewById(R.id.card_number);
        emptyView = findViewById(R.id.payment_empty);
        paypalView = findViewById(R.id.paypal_label);
        quadpayView = findViewById(R.id.quadpay_label);
        cardImageView = findViewById(R.id.card_image);
        iconView = findViewById(R.id.payment_icon);
        logosContainer = findViewById(R.id.payment_logos_container);
        logoList = findViewById(R.id.payment_logo_list);
    }

    private void renderLogos(List<PaymentLogo> paymentLogos, FirebaseRemoteConfig remoteConfig) {
        // Clearing first stops repeated calls from stacking logos left from earlier renders.
        logoList.removeAllViews();
        for (PaymentLogo logo : paymentLogos) {
            // Inflated with this as parent only to get layout parameters, without attaching it,
            // then added to logoList by hand; one item per logo, in list order.
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_payment_logo, this, false);
            ImageView logoView = view.findViewById(R.id.payment_logo);
            Glide.with(this).load(logo.getLogoUrl(remoteConfig)).into(logoView);
            logoList.addView(view);
        }
    }

    /**
     * Set user's payment method view. If paymentMethod null, user doesn't have any payment method,
     * show all payment logos
     *
     * @param paymentMethod A payment method
     * @param paymentLogos  A list of payment logos
     * @param address       User's Address
     */
    public void setPaymentMethod(final @Nullable PaymentMethod paymentMethod,
                                 final @Nullable List<PaymentLogo> paymentLogos,
                                 final @Nullable BillingAddress address) {
        // A null method shows the accepted-payment logos, or the empty label when the list is null
        // or empty.
        if (paymentMethod == null) {

            paypalView.setVisibility(GONE);
            quadpayView.setVisibility(GONE);
            cardNumberView.setVisibility(GONE);
            nameView.setVisibility(GONE);
            cardImageView.setVisibility(GONE);

            if (paymentLogos == null || paymentLogos.isEmpty()) {
                emptyView.setVisibility(VISIBLE);
                logosContainer.setVisibility(GONE);
            } else {
                emptyView.setVisibility(GONE);
                logosContainer.setVisibility(VISIBLE);
                renderLogos(paymentLogos, remoteConfig);
            }
        } else if (PaymentMethod.Method.BRAINTREE_PAYPAL.name().toLowerCase(Locale.US).equals(paymentMethod.getMethod())) {
            paypalView.setVisibility(VISIBLE);
            quadpayView.setVisibility(GONE);
            cardNumberView.setVisibility(GONE);
            nameView.setVisibility(GONE);
            emptyView.setVisibility(GONE);
            logosContainer.setVisibility(GONE);

            cardImageView.setVisibility(VISIBLE);
            Glide.with(getContext()).load(PaymentLogo.PAYPAL.getUrl(remoteConfig)).into(cardImageView);
            // Clears any brand label left on the image from an earlier card state.
            cardImageView.setContentDescription(null);
        } else if(PaymentMethods.isQuadpay(paymentMethod)) {
            paypalView.setVisibility(GONE);
            quadpayView.setVisibility(VISIBLE);
            cardNumberView.setVisibility(GONE);
            nameView.setVisibility(GONE);
            emptyView.setVisibility(GONE);
            logosContainer.setVisibility(GONE);

            cardImageView.setVisibility(VISIBLE);
            Glide.with(getContext()).load(PaymentLogo.QUADPAY.getUrl(remoteConfig)).into(cardImageView);
            cardImageView.setContentDescription(null);
        } else {
            paypalView.setVisibility(GONE);
            quadpayView.setVisibility(GONE);
            cardNumberView.setVisibility(VISIBLE);
            nameView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            logosContainer.setVisibility(GONE);

            cardImageView.setVisibility(VISIBLE);
            cardNumberView.setText(paymentMethod.getCardNo());

            // Joins the names with a single space, as "first family".
            if (address != null) {
                nameView.setText(String.format("%s %s", address.getFirstName(), address.getFamilyName()));
            }

            String cardName = paymentMethod.getCardName();
            // A recognised brand loads its remote image and an INVALID brand uses the bundled
            // drawable; in both cases the accessibility label comes from the brand's labelRes.
            if (!cardName.equals("")) {
                CardBrand cardBrand = CardBrand.fromName(cardName);
                if (cardBrand.equals(CardBrand.INVALID)) {
                    cardImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.card_invalid));
                } else {
                    Glide.with(getContext()).load(cardBrand.getUrl(remoteConfig)).into(cardImageView);
                }
                cardImageView.setContentDescription(getContext().getString(cardBrand.labelRes));
            }
        }

    }

    /**
     * Independent of setPaymentMethod, which never changes the icon's visibility.
     */
    public void setIconVisible(Boolean visible) {
        iconView.setVisibility(visible ? VISIBLE : GONE);
    }
}
