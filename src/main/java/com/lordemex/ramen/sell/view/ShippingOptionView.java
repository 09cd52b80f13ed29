/*
 * A selectable shipping option row showing a radio-style icon, a title and an optional
 * description. Its title and description come from the ShippingOptionView styleable attributes.
 * setSelected swaps the icon and title style unless the selectable area is disabled. observeClicks
 * reports taps on that area, keeping only the latest when backpressured. The description can be
 * replaced with red-highlighted text, with or without a trailing help icon, and those setters also
 * decide whether it answers taps.
 */
package com.lordemex.ramen.sell.view;

import com.lordemex.ramen.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.lordemex.ramen.view.IconSpan;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import com.lordemex.ramen.util.DisplayUtil;

import gi.SpannableBuilder;

import kotlin.Unit;

import com.jakewharton.rxbinding3.view.RxView;

public class ShippingOptionView extends RelativeLayout {

  private ImageView iconView;
  private View selectableView;
  private TextView titleView;
  private TextView descriptionView;

  public ShippingOptionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.view_shipping_option, this);
    iconView = findViewById(R.id.icon);
    selectableView = findViewById(R.id.selectable);
    titleView = findViewById(R.id.option_title);
    descriptionView = findViewById(R.id.description);

    // Runs before the attributes are read so the unselected icon and title style are in place from
    // the start.
    setSelected(false);
    TypedArray a = context.getTheme().obtainStyledAttributes(
        attrs,
        R.styleable.ShippingOptionView,
        0, 0
    );

    titleView.setText(a.getString(R.styleable.ShippingOptionView_option_title));
    descriptionView.setText(a.getString(R.styleable.ShippingOptionView_option_description));
    a.recycle();
    // Without description text, its visibility stays as inflated from the layout.
    if (!descriptionView.getText().toString().isEmpty()) {
      descriptionView.setVisibility(View.VISIBLE);
    }
  }

  private CharSequence colorize(CharSequence text) {
    // Passes the text through TextColors with the brand red color.
    return TextColors.colorize(text, getResources().getColor(R.color.brand_red, null));
  }

  public Flowable<Unit> observeClicks(){
    return RxView.clicks(selectableView).toFlowable(BackpressureStrategy.LATEST);
  }

  void setDescription(CharSequence params) {
    descriptionView.setVisibility(View.VISIBLE);
    descriptionView.setText(colorize(params), TextView.BufferType.SPANNABLE);
    // Disabled here, so observeDescriptionClicks gets no taps for plain text.
    descriptionView.setEnabled(false);
  }

  void setDescriptionWithHelpIcon(CharSequence text) {
    descriptionView.setVisibility(View.VISIBLE);

    SpannableBuilder spannableBuilder = new SpannableBuilder();
    spannableBuilder.append(colorize(text));
    Drawable helpIcon = getResources().getDrawable(R.drawable.ic_help_circle, null);

    // A drawable shown in a span needs explicit bounds, since its default bounds have zero size;
    // here they are a square 14dp on each side in pixels.
    int helpIconSize = (int) DisplayUtil.dpToPx(14, getContext());
    helpIcon.setBounds(0, 0, helpIconSize, helpIconSize);
    spannableBuilder.appendIcon(new IconSpan(helpIcon));

    descriptionView.setText(spannableBuilder.build(), TextView.BufferType.SPANNABLE);
    descriptionView.setEnabled(true);
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);

    // super.setSelected has already run, so a disabled option still reports the new selected state
    // while its icon and title style stay as they were.
    if (!selectableView.isEnabled()) {
      return;
    }

    Drawable icon;
    int textAppearance;

    if (selected) {
      icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_selectable_selected);
      textAppearance = R.style.Text_SelectableTitle_Selected;
    } else {
      icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_selectable_unselected);
      textAppearance = R.style.Text_SelectableTitle_Unselected;
    }

    iconView.setImageDrawable(icon);
    TextViewCompat.setTextAppearance(titleView, textAppearance);
  }

  void setTitle(String title) {
    titleView.setText(title);
  }

  /** Taps on the description, which answers them only while it shows the help icon. */
  public Flowable<Unit> observeDescriptionClicks() {
    return RxView.clicks(descriptionView).toFlowable(BackpressureStrategy.LATEST);
  }
}
