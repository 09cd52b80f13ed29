/*
 * Looks up the character count label, the description and hashtag inputs, and the warning text and
 * its container inside a SellDescriptionView, storing each in the view's fields. unbind clears
 * them again and throws if it is called a second time.
 */
package com.lordemex.ramen.sell.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SellDescriptionView_ViewBinding implements Unbinder {
  private SellDescriptionView target;

  public SellDescriptionView_ViewBinding(SellDescriptionView target, View source) {
    this.target = target;

    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
    target.descriptionWarningText = Utils.findRequiredViewAsType(source, R.id.description_warning_text, "field 'descriptionWarningText'", TextView.class);
    // The warning container is stored as a plain View. The other four lookups are checked against
    // their expected widget types.
    target.descriptionWarning = Utils.findRequiredView(source, R.id.description_warning, "field 'descriptionWarning'");
    target.hashTag = Utils.findRequiredViewAsType(source, R.id.hashtag_form, "field 'hashTag'", EditText.class);
    }

  @Override
  public void unbind() {
    SellDescriptionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target nulled, clearing the fields below drops the view's references to its
    // children.
    this.target = null;

    target.count = null;
    target.description = null;
    target.descriptionWarningText = null;
    target.descriptionWarning = null;
    target.hashTag = null;
  }
}
