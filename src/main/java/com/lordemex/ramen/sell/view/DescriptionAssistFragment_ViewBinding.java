/*
 * Binds the description assist screen: its pager, dot indicator and two-button row, plus the next
 * button, which is both stored as a TextView and clickable. Debounced listeners send taps on next,
 * close, yes and no to the fragment's matching handlers.
 */
package com.lordemex.ramen.sell.view;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class DescriptionAssistFragment_ViewBinding implements Unbinder {
  private DescriptionAssistFragment target;

  private View nextButtonView;

  private View closeView;

  private View yesView;

  private View noView;

  public DescriptionAssistFragment_ViewBinding(final DescriptionAssistFragment target, View source) {
    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.assist_pager, "field 'pager'", ViewPager.class);
    target.dots = Utils.findRequiredViewAsType(source, R.id.descriptions_dots, "field 'dots'", LinearLayout.class);
    // One lookup serves two bindings. The raw view gets the click listener, and castView checks
    // that it is a TextView before assigning nextButton, failing with the field name otherwise.
    view = Utils.findRequiredView(source, R.id.assist_next_button, "field 'nextButton' and method 'onNextClick'");
    target.nextButton = Utils.castView(view, R.id.assist_next_button, "field 'nextButton'", TextView.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    // The yes/no container is stored as a layout, and its two buttons are wired separately below.
    target.twoButtons = Utils.findRequiredViewAsType(source, R.id.assist_button_two, "field 'twoButtons'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.assist_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.assist_yes_button, "method 'onBundleYesClick'");
    yesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBundleYesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.assist_no_button, "method 'onBundleNoClick'");
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBundleNoClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Drops only the fragment reference. The bound fields and click listeners stay as they are,
    // and a repeat call does not throw.
    target = null;
  }
}
