/*
 * Binds the offer footer's text, need-help icon and need-help area onto the target, and nulls them
 * on unbind. The icon and area are fetched as plain Views with no class check, while the text must
 * be a TextView.
 */
package com.lordemex.ramen.chat.view.offer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class OfferFooterView_ViewBinding implements Unbinder {
  private OfferFooterView target;

  public OfferFooterView_ViewBinding(OfferFooterView target, View source) {
    this.target = target;

    target.footerText = Utils.findRequiredViewAsType(source, R.id.text, "field 'footerText'", TextView.class);
    target.needHelpIcon = Utils.findRequiredView(source, R.id.question_mark, "field 'needHelpIcon'");
    target.needHelpView = Utils.findRequiredView(source, R.id.need_help, "field 'needHelpView'");
  }

  @Override
  public void unbind() {
    OfferFooterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerText = null;
    target.needHelpIcon = null;
    target.needHelpView = null;
  }
}
