/*
 * A RelativeLayout that declares @BindView fields for a container, a valid and an invalid
 * container, and a main label and a sub label for each state. No constructor here inflates a
 * layout or binds, so these fields stay null until a binding such as InputHelperView_ViewBinding
 * fills them.
 */
package com.lordemex.ramen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

public class InputHelperView extends RelativeLayout {

  @BindView(com.lordemex.ramen.R.id.container) View container;

  @BindView(com.lordemex.ramen.R.id.valid_container) View validContainer;

  @BindView(com.lordemex.ramen.R.id.invalid_container) View invalidContainer;

  @BindView(com.lordemex.ramen.R.id.valid_label) TextView validLabel;

  @BindView(com.lordemex.ramen.R.id.valid_label_sub) TextView validSubLabel;

  @BindView(com.lordemex.ramen.R.id.invalid_label) TextView invalidLabel;

  @BindView(com.lordemex.ramen.R.id.invalid_label_sub) TextView invalidSubLabel;

  protected InputHelperView() {
    super(null);
  }

  public InputHelperView(Context context) {
    super(context);
  }

  public InputHelperView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
