/*
 * Binds ManageListingView's page number, title, description and image from source and routes
 * clicks on the manage_listing view to onManageListing. The clicked view is held in
 * manageListingButton because it is not a field of the target, and unbind needs it to remove the
 * listener.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class ManageListingView_ViewBinding implements Unbinder {
  private ManageListingView target;

  private View manageListingButton;

  public ManageListingView_ViewBinding(final ManageListingView target, View source) {
    this.target = target;

    target.pageNumber = Utils.findRequiredViewAsType(source, R.id.page_number, "field 'pageNumber'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.manage_listing, "method 'onManageListing'");
    manageListingButton = view;
    // The anonymous listener holds the final target, so until it is removed the view keeps the
    // ManageListingView reachable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onManageListing();
      }
    });
  }

  @Override
  public void unbind() {
    ManageListingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageNumber = null;
    target.title = null;
    target.description = null;
    target.image = null;

    // Removing the listener here ends that reference; it runs after the text and image fields are
    // nulled and only if the null check above passed.
    manageListingButton.setOnClickListener(null);
    manageListingButton = null;
  }
}
