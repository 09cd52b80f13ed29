/*
 * Binds the title and view-count TextViews of a TopSearchView by id and nulls them on unbind.
 */
package com.lordemex.ramen.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class TopSearchView_ViewBinding implements Unbinder {
  private TopSearchView target;

  @UiThread
  public TopSearchView_ViewBinding(TopSearchView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The count field is looked up by the id views, not by its field name; both lookups throw if
    // the view is absent or not a TextView.
    target.viewCount = Utils.findRequiredViewAsType(source, R.id.views, "field 'viewCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopSearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the fields turns a repeated unbind into an exception.
    this.target = null;

    target.title = null;
    target.viewCount = null;
  }
}
