/*
 * Finds TutorialActivity's pager, skip button, next button and dots container, and writes them
 * into the activity's fields. A tap on skip calls the activity's skip(). unbind removes that click
 * listener and clears this binding's references.
 */
package com.lordemex.ramen.tutorial;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lordemex.ramen.R;

/** ButterKnife's binding of TutorialActivity's views and its skip click. */
public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;
  private View skipView;

  public TutorialActivity_ViewBinding(TutorialActivity target) {
    // This uses the window's decor view as the root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    this.target = target;
    // findRequiredView throws if the id is missing, and the quoted text names the field in that
    // error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    skipView = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'skip'");
    target.skip = skipView;
    // The debouncing listener makes a rapid double tap call skip once.
    skipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
    target.dotsView = Utils.findRequiredViewAsType(source, R.id.dots_view, "field 'dotsView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Detaching the listener drops its closure's hold on the activity.
    skipView.setOnClickListener(null);
    skipView = null;
    target = null;
  }
}
