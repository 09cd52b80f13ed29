/*
 * Binds a PromoteMethodSelectionBottomSheet. The liked-users RecyclerView and a more icon are
 * stored on the sheet, and three views are click-only targets for close, public promote and
 * private promote. Those three are held only in this binding, so unbind() can detach them after
 * nulling the sheet's two fields. unbind() throws if the bindings were already cleared.
 */
package com.lordemex.ramen.promote;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class PromoteMethodSelectionBottomSheet_ViewBinding implements Unbinder {
  private PromoteMethodSelectionBottomSheet target;

  private View selectCloseView;

  private View publicAreaView;

  private View privateAreaView;

  public PromoteMethodSelectionBottomSheet_ViewBinding(
      final PromoteMethodSelectionBottomSheet target, View source) {
    this.target = target;

    View view;
    // likers_list must be a RecyclerView; moreIcon is untyped and accepts any view.
    target.likedUsersList = Utils.findRequiredViewAsType(source, R.id.likers_list, "field 'likedUsersList'", RecyclerView.class);
    target.moreIcon = Utils.findRequiredView(source, R.id.more_icon, "field 'moreIcon'");
    view = Utils.findRequiredView(source, R.id.promotion_select_close, "method 'onCloseClicked'");
    selectCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
    // The public and private areas only receive a click listener and are never cast, so any view
    // type works under these ids.
    view = Utils.findRequiredView(source, R.id.promote_area_public, "method 'onPublicPromoteClicked'");
    publicAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPublicPromoteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.promote_area_private, "method 'onPrivatePromoteClicked'");
    privateAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivatePromoteClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PromoteMethodSelectionBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.likedUsersList = null;
    target.moreIcon = null;

    selectCloseView.setOnClickListener(null);
    selectCloseView = null;
    publicAreaView.setOnClickListener(null);
    publicAreaView = null;
    privateAreaView.setOnClickListener(null);
    privateAreaView = null;
  }
}
