/*
 * Collects the progress_one to progress_three ImageViews into progressList and line_1 to line_3
 * into lineList, each in array order, so index 0 is the first view and index 2 the last.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class FreeRewardProgressView_ViewBinding implements Unbinder {
  private FreeRewardProgressView target;

  public FreeRewardProgressView_ViewBinding(FreeRewardProgressView target, View source) {
    this.target = target;

    // listFilteringNull drops null entries, but each findRequiredViewAsType throws rather than
    // return null, so both lists always hold three views; for example progressList.get(1) is
    // progress_two.
    target.progressList = Utils.listFilteringNull(new ImageView[]{
        Utils.findRequiredViewAsType(source, R.id.progress_one, "field 'progressList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.progress_two, "field 'progressList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.progress_three, "field 'progressList'", ImageView.class)});
    target.lineList = Utils.listFilteringNull(new ImageView[]{
        Utils.findRequiredViewAsType(source, R.id.line_1, "field 'lineList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.line_2, "field 'lineList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.line_3, "field 'lineList'", ImageView.class)});
  }


  @Override
  public void unbind() {
    target = null;
  }
}
