/*
 * Connects the credit-card entry screen's views to a CreditCardActivity. It assigns card, expiry,
 * CVV, error-icon and container fields, and routes taps on back, the billing info text, the
 * billing address and save to the activity's methods. unbind nulls the same fields and removes the
 * four listeners, and it fails if it is called twice.
 */
package com.lordemex.ramen.checkout;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.EditTextBackEvent;

public class CreditCardActivity_ViewBinding implements Unbinder {
  private CreditCardActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * matching fields are nulled.
   */
  private View backView;

  private View addAddressView;

  private View billingAddressView;

  private View saveView;

  public CreditCardActivity_ViewBinding(final CreditCardActivity target, View source) {
    this.target = target;

    View view;
    // Back is bound both as the ImageView field back and to the method back, so both use the
    // single view found here.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.cardIcon = Utils.findRequiredViewAsType(source, R.id.card_icon, "field 'cardIcon'", ImageView.class);
    target.expiry = Utils.findRequiredViewAsType(source, R.id.card_exp, "field 'expiry'", TextView.class);
    target.cardSeq = Utils.findRequiredViewAsType(source, R.id.card_seq, "field 'cardSeq'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.hint, "field 'message'", TextView.class);
    target.cardBack = Utils.findRequiredViewAsType(source, R.id.card_back, "field 'cardBack'", ImageView.class);
    // The card frame is kept as a plain View with no type check.
    target.frame = Utils.findRequiredView(source, R.id.card_frame, "field 'frame'");
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardNumber'", EditTextBackEvent.class);
    target.expiration = Utils.findRequiredViewAsType(source, R.id.expiration, "field 'expiration'", EditTextBackEvent.class);
    target.cvv = Utils.findRequiredViewAsType(source, R.id.cvv, "field 'cvv'", EditTextBackEvent.class);
    // The id add_address feeds the field billingInfo and the handler onBillingInfoClicked; the
    // names differ, so search by id when tracing it.
    view = Utils.findRequiredView(source, R.id.add_address, "field 'billingInfo' and method 'onBillingInfoClicked'");
    target.billingInfo = Utils.castView(view, R.id.add_address, "field 'billingInfo'", TextView.class);
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBillingInfoClicked();
      }
    });
    // Taps on the billing address text call onAddressClicked, which is separate from the
    // add_address handler above.
    view = Utils.findRequiredView(source, R.id.billing_address, "field 'billingAddress' and method 'onAddressClicked'");
    target.billingAddress = Utils.castView(view, R.id.billing_address, "field 'billingAddress'", TextView.class);
    billingAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddressClicked();
      }
    });
    // The save text is both a field and the tap target for save(); the debouncing listener drops a
    // quick second tap.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'save'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
    // Field names here do not follow the ids: next becomes keyboardHint, error_icon becomes
    // hintError, and hint (above) becomes message.
    target.keyboardHint = Utils.findRequiredViewAsType(source, R.id.next, "field 'keyboardHint'", TextView.class);
    target.hintError = Utils.findRequiredViewAsType(source, R.id.error_icon, "field 'hintError'", ImageView.class);
    target.cardError = Utils.findRequiredViewAsType(source, R.id.error_icon_card, "field 'cardError'", ImageView.class);
    target.expiryError = Utils.findRequiredViewAsType(source, R.id.error_icon_expiry, "field 'expiryError'", ImageView.class);
    target.cvvError = Utils.findRequiredViewAsType(source, R.id.error_icon_cvv, "field 'cvvError'", ImageView.class);
    target.confirmation = Utils.findRequiredViewAsType(source, R.id.confirmation, "field 'confirmation'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  /**
   * Nulls target first, so a repeat call throws IllegalStateException. It then clears all of the
   * activity's view fields before removing the listeners through the kept views.
   */
  @Override
  public void unbind() {
    CreditCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.scrollView = null;
    target.cardIcon = null;
    target.expiry = null;
    target.cardSeq = null;
    target.message = null;
    target.cardBack = null;
    target.frame = null;
    target.cardNumber = null;
    target.expiration = null;
    target.cvv = null;
    target.billingInfo = null;
    target.billingAddress = null;
    target.save = null;
    target.keyboardHint = null;
    target.hintError = null;
    target.cardError = null;
    target.expiryError = null;
    target.cvvError = null;
    target.confirmation = null;
    target.root = null;

    // Removing each listener drops the captured reference to the activity held by these views.
    backView.setOnClickListener(null);
    backView = null;
    addAddressView.setOnClickListener(null);
    addAddressView = null;
    billingAddressView.setOnClickListener(null);
    billingAddressView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
