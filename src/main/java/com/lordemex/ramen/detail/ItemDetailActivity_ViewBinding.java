/*
 * Wires the item detail screen's layout into the activity. It assigns the root, toolbar, app bar,
 * custom content views, list, toast, delete modal and similar-items bar, and attaches four
 * debounced click handlers. One view, confirmation_toast, is both a field and a click source. The
 * others used for clicks are held only by the binder, so unbind can detach them. The constructor
 * must run before any of the target's handlers can fire, and unbind may run only once.
 */
package com.lordemex.ramen.detail;

import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.ConfirmationToast;
import com.lordemex.ramen.view.MyLikeNotificationTopSheet;

public final class ItemDetailActivity_ViewBinding implements Unbinder {
  private ItemDetailActivity target;

  /**
   * These four fields hold only the views whose listeners unbind must remove. The target's own
   * view fields are set separately.
   */
  private View confirmationToastView;

  private View closeDeleteModalView;

  private View listNewItemView;

  private View manageListingView;

  public ItemDetailActivity_ViewBinding(final ItemDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is absent, so a
    // missing view shows up at bind time rather than as a later NullPointerException.
    target.root = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_detail_root, "field 'root'", CoordinatorLayout.class);
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.actionBarContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content_action_bar, "field 'actionBarContent'", ItemDetailActionBarContentView.class);
    target.itemPhotosView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content_item_photos, "field 'itemPhotosView'", ItemPhotosView.class);
    target.transactionOperationView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content_transaction_operation_area, "field 'transactionOperationView'", TransactionOperationsView.class);
    target.contentsView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.contents_view, "field 'contentsView'", RecyclerView.class);
    // The description mentions both the field and the method because the one view serves both. The
    // view is fetched once as a plain View and then cast.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.confirmation_toast, "field 'confirmationToast' and method 'onConfirmationToastTapped'");
    // castView throws if confirmation_toast is not a ConfirmationToast. The uncast view is still
    // what receives the listener.
    target.confirmationToast = butterknife.internal.Utils.castView(view, R.id.confirmation_toast, "field 'confirmationToast'", ConfirmationToast.class);
    confirmationToastView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmationToastTapped();
      }
    });
    // deleteModal stays a plain View, while its close button below is wired only for clicks and is
    // not stored on the target.
    target.deleteModal = butterknife.internal.Utils.findRequiredView(source, R.id.delete_modal, "field 'deleteModal'");
    target.myLikeNotification = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.my_like_notification, "field 'myLikeNotification'", MyLikeNotificationTopSheet.class);
    target.similarItemsHorizontalList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.similar_items_bar, "field 'similarItemsHorizontalList'", SimilarItemsHorizontalListView.class);
    // The handler name is used exactly as it appears on the target, including the $app_prodRelease
    // suffix. The string is only the text for the error message.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.close_delete_modal, "method 'onDeleteModalClose$app_prodRelease'");
    closeDeleteModalView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteModalClose$app_prodRelease();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.list_new_item, "method 'onListNewItem$app_prodRelease'");
    listNewItemView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListNewItem$app_prodRelease();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.manage_listing, "method 'onManageListing$app_prodRelease'");
    manageListingView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onManageListing$app_prodRelease();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes a repeated unbind hit the exception above. The target's view
    // fields are left as they were.
    target = null;

    // Each listener is cleared before its reference is dropped, so no view keeps the activity
    // reachable after unbind.
    confirmationToastView.setOnClickListener(null);
    confirmationToastView = null;
    closeDeleteModalView.setOnClickListener(null);
    closeDeleteModalView = null;
    listNewItemView.setOnClickListener(null);
    listNewItemView = null;
    manageListingView.setOnClickListener(null);
    manageListingView = null;
  }
}
