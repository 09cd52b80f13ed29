/*
 * Binds a gender selection screen to a GenderSelectFragment. The screen has a name label, female
 * and male options each with a text and a check view, an invitation area, a done view and a skip
 * view. Each clickable view gets a debounced listener that calls the matching fragment handler.
 * Each is also kept in a private field so unbind can detach it. unbind nulls every fragment field
 * and removes all five listeners, and a second call throws.
 */
package com.lordemex.ramen.signup.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class GenderSelectFragment_ViewBinding implements Unbinder {
  private GenderSelectFragment target;

  /**
   * There is one reference per clickable view. skip has no fragment field, so skipView is its only
   * handle here.
   */
  private View femaleView;
  private View maleView;
  private View doneView;
  private View invitationAreaView;
  private View skipView;

  public GenderSelectFragment_ViewBinding(final GenderSelectFragment target, View source) {
    this.target = target;

    View view;
    // Lookups run in constructor order. If one throws, the fields after it stay unset and no later
    // listener is attached.
    target.userName = Utils.findRequiredViewAsType(source, R.id.name, "field 'userName'", TextView.class);
    // The required lookup and the RelativeLayout cast are separate steps because the same view
    // also takes a listener as a plain View.
    view = Utils.findRequiredView(source, R.id.female, "field 'femaleButton' and method 'onFemaleButtonClicked'");
    target.femaleButton = Utils.castView(view, R.id.female, "field 'femaleButton'", RelativeLayout.class);
    femaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFemaleButtonClicked();
      }
    });
    target.femaleText = Utils.findRequiredViewAsType(source, R.id.female_text, "field 'femaleText'", TextView.class);
    // The check views are bound without a type check, so a view of any type with this id is
    // accepted.
    target.femaleCheck = Utils.findRequiredView(source, R.id.female_check, "field 'femaleCheck'");
    view = Utils.findRequiredView(source, R.id.male, "field 'maleButton' and method 'onMaleButtonClicked'");
    target.maleButton = Utils.castView(view, R.id.male, "field 'maleButton'", RelativeLayout.class);
    maleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMaleButtonClicked();
      }
    });
    target.maleText = Utils.findRequiredViewAsType(source, R.id.male_text, "field 'maleText'", TextView.class);
    target.maleCheck = Utils.findRequiredView(source, R.id.male_check, "field 'maleCheck'");
    // The invitation area is stored both on the fragment and in invitationAreaView. The fragment
    // field is nulled in unbind before the listener is removed.
    view = Utils.findRequiredView(source, R.id.invitation_area, "field 'invitationArea' and method 'onInvitationLinkClicked'");
    target.invitationArea = view;
    invitationAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvitationLinkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.done_gender_select_button, "field 'doneButton' and method 'onDoneClicked'");
    target.doneButton = view;
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipClicked'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // After this method the fragment's bound fields are null, so any later access to them through
    // the fragment throws NullPointerException.
    GenderSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.femaleButton = null;
    target.femaleText = null;
    target.femaleCheck = null;
    target.maleButton = null;
    target.maleText = null;
    target.maleCheck = null;
    target.invitationArea = null;
    target.doneButton = null;

    // All five listeners are detached so none of the handlers can run on a fragment whose view
    // fields are now null.
    femaleView.setOnClickListener(null);
    femaleView = null;
    maleView.setOnClickListener(null);
    maleView = null;
    invitationAreaView.setOnClickListener(null);
    invitationAreaView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
