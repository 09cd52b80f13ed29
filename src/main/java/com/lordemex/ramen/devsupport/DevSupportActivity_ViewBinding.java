/*
 * Wires the developer-support screen's views into a DevSupportActivity and routes their clicks,
 * check changes and text edits to the activity's handler methods. The constructor looks up each
 * view in the source hierarchy by id and assigns it to the target's field. For every view that
 * gets a listener, it also keeps its own reference and attaches an anonymous listener that calls
 * back into the target. unbind() reverses this: it nulls the target's fields, detaches each
 * listener through the kept references and drops them. A binding can be unbound once; a second
 * call finds target already null and throws.
 */
package com.lordemex.ramen.devsupport;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.c_2;

import com.lordemex.ramen.R;

public class DevSupportActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private DevSupportActivity target;

  /**
   * Views that received listeners are kept here only so unbind can detach those listeners; the
   * target's own fields are cleared separately.
   */
  private View canaryToggleView;

  private View uuidView;

  /**
   * The watcher instance is stored because removeTextChangedListener must be given the same object
   * that was added.
   */
  private TextWatcher reactPrTextWatcher;

  private View reactPrView;

  private TextWatcher apiPrTextWatcher;

  private View apiPrView;

  private View firebaseTokenView;

  private TextWatcher apiOriginNumTextWatcher;

  private View apiOriginNumView;

  private View regressionTestToggleView;

  private View apiPrCheckButtonView;

  private View reactFetchButtonView;

  private View originVersionCheckButtonView;

  private View deepLinkSendButtonView;

  private View experimentsResetButtonView;

  public DevSupportActivity_ViewBinding(final DevSupportActivity target, View source) {
    this.target = target;

    // Views with no listener are only assigned to the target's field and are not kept by the
    // binding.
    target.apiUrlText = c_2.b(source, R.id.dev_support_api_url, "field 'apiUrlText'", TextView.class);
    View view;
    // The canary toggle gets two listeners: a checked-change listener passing the new state, and a
    // click listener calling onClickCanary with no arguments.
    view = c_2.a(source, R.id.dev_support_canary_toggle, "field 'canaryToggle', method 'onChangeCanary', and method 'onClickCanary'");
    target.canaryToggle = c_2.c(view, R.id.dev_support_canary_toggle, "field 'canaryToggle'", ToggleButton.class);
    // Kept so unbind can clear both the checked-change and the click listener on this one view.
    canaryToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Android also fires this when the checked state is changed from code with setChecked, not
        // only on a user tap.
        target.onChangeCanary(isChecked);
      }
    });
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickCanary();
      }
    });
    // The UUID text doubles as a click target, so it is both a field and a listener host.
    view = c_2.a(source, R.id.dev_support_uuid, "field 'uuidText' and method 'onClickUUID'");
    target.uuidText = c_2.c(view, R.id.dev_support_uuid, "field 'uuidText'", TextView.class);
    uuidView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickUUID();
      }
    });
    target.userInfoText = c_2.b(source, R.id.dev_support_user_info, "field 'userInfoText'", TextView.class);
    view = c_2.a(source, R.id.dev_support_react_pr, "field 'reactPrText' and method 'onChangeReactPr'");
    target.reactPrText = c_2.c(view, R.id.dev_support_react_pr, "field 'reactPrText'", TextView.class);
    reactPrView = view;
    // Only onTextChanged forwards, passing the whole current text s rather than the changed range;
    // a programmatic setText also triggers it.
    reactPrTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onChangeReactPr(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(reactPrTextWatcher);
    // Same pattern as the react PR field: each edit forwards the full text to onChangeApiPr.
    view = c_2.a(source, R.id.dev_support_api_pr, "field 'apiPrText' and method 'onChangeApiPr'");
    target.apiPrText = c_2.c(view, R.id.dev_support_api_pr, "field 'apiPrText'", TextView.class);
    apiPrView = view;
    apiPrTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onChangeApiPr(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(apiPrTextWatcher);
    // Each edit to this field forwards the full text to onChangeOriginApiNum.
    view = c_2.a(source, R.id.dev_support_api_origin_num, "field 'apiOriginNumText' and method 'onChangeOriginApiNum'");
    target.apiOriginNumText = c_2.c(view, R.id.dev_support_api_origin_num, "field 'apiOriginNumText'", TextView.class);
    apiOriginNumView = view;
    apiOriginNumTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onChangeOriginApiNum(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(apiOriginNumTextWatcher);
    target.apiOriginPreviewText = c_2.b(source, R.id.dev_support_api_origin_preview, "field 'apiOriginPreviewText'", TextView.class);
    // Tapping the token text calls onClickFirebaseToken; the text view is also kept as a field.
    view = c_2.a(source, R.id.dev_support_firebase_token, "field 'firebaseTokenText' and method 'onClickFirebaseToken'");
    target.firebaseTokenText = c_2.c(view, R.id.dev_support_firebase_token, "field 'firebaseTokenText'", TextView.class);
    firebaseTokenView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickFirebaseToken();
      }
    });
    // The deep-link input and the experiments container get no listeners here, so unbind only
    // nulls their fields.
    target.deepLinkEditText = c_2.b(source, R.id.dev_support_deep_link, "field 'deepLinkEditText'", EditText.class);
    target.experimentsContainer = c_2.b(source, R.id.dev_support_experiments_container, "field 'experimentsContainer'", LinearLayout.class);
    // Unlike the canary toggle, this toggle has only a checked-change listener, and unbind clears
    // only that one.
    view = c_2.a(source, R.id.dev_support_regression_test_toggle, "field 'regressionTestToggle' and method 'onChangeRegressionTest'");
    target.regressionTestToggle = c_2.c(view, R.id.dev_support_regression_test_toggle, "field 'regressionTestToggle'", ToggleButton.class);
    regressionTestToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChangeRegressionTest(isChecked);
      }
    });
    // This button has no target field, only handlers: one click runs onClickApiPrCheck and then
    // onClickPrNumberCheck, and if the first throws the second does not run.
    view = c_2.a(source, R.id.dev_support_api_pr_check_button, "method 'onClickApiPrCheck' and method 'onClickPrNumberCheck'");
    apiPrCheckButtonView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickApiPrCheck();
        target.onClickPrNumberCheck();
      }
    });
    // The remaining buttons are bound for clicks only; each forwards to a single no-argument
    // handler on the target.
    view = c_2.a(source, R.id.dev_support_react_pr_fetch_button, "method 'onClickReactFetch'");
    reactFetchButtonView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickReactFetch();
      }
    });
    view = c_2.a(source, R.id.dev_support_api_origin_check_button, "method 'onClickOriginVersionCheck'");
    originVersionCheckButtonView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickOriginVersionCheck();
      }
    });
    view = c_2.a(source, R.id.dev_support_deep_link_send_button, "method 'onClickSendDeepLinkButton'");
    deepLinkSendButtonView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickSendDeepLinkButton();
      }
    });
    view = c_2.a(source, R.id.dev_support_experiments_reset_button, "method 'onClickResetExperiments'");
    experimentsResetButtonView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickResetExperiments();
      }
    });
  }

  @Override
  public void unbind() {
    DevSupportActivity target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of touching null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields leaves the activity without references to views from this
    // layout.
    target.apiUrlText = null;
    target.canaryToggle = null;
    target.uuidText = null;
    target.userInfoText = null;
    target.reactPrText = null;
    target.apiPrText = null;
    target.apiOriginNumText = null;
    target.apiOriginPreviewText = null;
    target.firebaseTokenText = null;
    target.deepLinkEditText = null;
    target.experimentsContainer = null;
    target.regressionTestToggle = null;

    ((CompoundButton) canaryToggleView).setOnCheckedChangeListener(null);
    canaryToggleView.setOnClickListener(null);
    canaryToggleView = null;
    uuidView.setOnClickListener(null);
    uuidView = null;
    ((TextView) reactPrView).removeTextChangedListener(reactPrTextWatcher);
    reactPrTextWatcher = null;
    reactPrView = null;
    ((TextView) apiPrView).removeTextChangedListener(apiPrTextWatcher);
    apiPrTextWatcher = null;
    apiPrView = null;
    firebaseTokenView.setOnClickListener(null);
    firebaseTokenView = null;
    ((TextView) apiOriginNumView).removeTextChangedListener(apiOriginNumTextWatcher);
    apiOriginNumTextWatcher = null;
    apiOriginNumView = null;
    ((CompoundButton) regressionTestToggleView).setOnCheckedChangeListener(null);
    regressionTestToggleView = null;
    apiPrCheckButtonView.setOnClickListener(null);
    apiPrCheckButtonView = null;
    reactFetchButtonView.setOnClickListener(null);
    reactFetchButtonView = null;
    originVersionCheckButtonView.setOnClickListener(null);
    originVersionCheckButtonView = null;
    deepLinkSendButtonView.setOnClickListener(null);
    deepLinkSendButtonView = null;
    experimentsResetButtonView.setOnClickListener(null);
    experimentsResetButtonView = null;
  }
}
