package com.lordemex.ramen.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

public class InputHelperView extends RelativeLayout {

  /**
   * These fields have no access modifier, so InputHelperView_ViewBinding, in the same package, can
   * assign them.
   */
  @BindView View container;

  @BindView View validContainer;

  @BindView View invalidContainer;

  @BindView TextView validLabel;

  @BindView TextView validSubLabel;

  @BindView TextView invalidLabel;

  @BindView TextView invalidSubLabel;

  protected InputHelperView() {
    super(null);
  }
}
