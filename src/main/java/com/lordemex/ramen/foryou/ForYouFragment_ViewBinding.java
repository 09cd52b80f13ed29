/*
 * Finds each required view under the source by id and assigns it to ForYouFragment's field, then
 * sends startShopping's clicks to onStartShopping. findRequiredViewAsType throws, naming the
 * field, when an id is missing or its view has another type. unbind reverses this: it removes the
 * listener, nulls every field and drops the target, so any use of those fields before the next
 * binding throws a NullPointerException.
 */
package com.lordemex.ramen.foryou;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lordemex.ramen.R;
import com.lordemex.ramen.view.ErrorView;

/** ButterKnife's binding of ForYouFragment's views and its start-shopping click. */
public class ForYouFragment_ViewBinding implements Unbinder {
  private ForYouFragment target;

  public ForYouFragment_ViewBinding(final ForYouFragment target, View source) {
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", ErrorView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
    target.emptyDescription = Utils.findRequiredViewAsType(source, R.id.empty_description, "field 'emptyDescription'", TextView.class);
    target.startShopping = Utils.findRequiredViewAsType(source, R.id.start_shopping, "field 'startShopping'", TextView.class);
    // The listener is set only after startShopping has been assigned, and the lambda calls the
    // captured fragment.
    target.startShopping.setOnClickListener(v -> target.onStartShopping());
  }

  @Override
  public void unbind() {
    ForYouFragment target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listener goes first, because once the field is nulled below the view can no longer be
    // reached to clear it.
    target.startShopping.setOnClickListener(null);
    target.recyclerView = null;
    target.errorView = null;
    target.progressBar = null;
    target.swipeRefreshLayout = null;
    target.emptyTitle = null;
    target.emptyDescription = null;
    target.startShopping = null;
  }
}
