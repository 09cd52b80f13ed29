/*
 * Binds the liked-user list of a LikeDetailDialogFragment and routes taps on the close control to
 * onCloseDialogTapped. Unbind nulls the list field and detaches the close listener, so the view no
 * longer references the fragment.
 */
package com.lordemex.ramen.detail;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class LikeDetailDialogFragment_ViewBinding implements Unbinder {
  private LikeDetailDialogFragment target;

  private View closeDialogView;

  public LikeDetailDialogFragment_ViewBinding(final LikeDetailDialogFragment target, View source) {
    this.target = target;

    target.likedUserList = Utils.findRequiredViewAsType(source, R.id.liked_user_detail_list, "field 'likedUserList'", RecyclerView.class);
    View view;
    // The close control is needed only for its click handler, so it is kept here and not in a
    // fragment field; its id is still required.
    view = Utils.findRequiredView(source, R.id.close_dialog, "method 'onCloseDialogTapped'");
    closeDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseDialogTapped();
      }
    });
  }

  @Override
  public void unbind() {
    LikeDetailDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.likedUserList = null;

    closeDialogView.setOnClickListener(null);
    closeDialogView = null;
  }
}
