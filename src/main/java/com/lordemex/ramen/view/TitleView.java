/*
 * A relative layout that inflates view_title into itself and exposes setTitle to change the text
 * of its title view.
 */
package com.lordemex.ramen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.ramen.R;

public class TitleView extends RelativeLayout {

  @BindView(R.id.title)
  TextView title;

  public TitleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.view_title, this);
    // Binding must follow inflate, since the title view exists in this layout only after
    // inflation.
    ButterKnife.bind(this);
  }

  /**
   * Writes straight to the bound view, which the constructor has set.
   */
  public void setTitle(String title) {
    this.title.setText(title);
  }
}
