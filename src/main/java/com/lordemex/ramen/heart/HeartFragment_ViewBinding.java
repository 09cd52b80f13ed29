/*
 * Sets HeartFragment's pager and tab views from the inflated layout when the binding is built, and
 * sets them back to null on unbind. The binding keeps the fragment until then.
 */
package com.lordemex.ramen.heart;

import android.view.View;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.google.android.material.tabs.TabLayout;
import com.lordemex.ramen.R;

/** ButterKnife's binding of HeartFragment's views. */
public class HeartFragment_ViewBinding implements Unbinder {
  private HeartFragment target;

  public HeartFragment_ViewBinding(HeartFragment target, View source) {
    this.target = target;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    HeartFragment target = this.target;
    // After the first unbind the target is null, so a second unbind throws instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
