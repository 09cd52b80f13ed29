/*
 * Binds the debug activity's layout. The constructor looks up the URL inputs and token displays by
 * id under source and stores them on the activity. It then wires each debug action control to an
 * activity method that opens a screen or resets stored state. Every control with a listener is
 * also kept in this object's own field, so unbind can remove each listener after nulling the
 * activity's fields. Construction must finish before unbind, and unbind may run only once, because
 * a second call throws.
 */
package com.lordemex.ramen.debug;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class DebugOpenActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which is also how a repeated
   * unbind is detected.
   */
  private DebugOpenActivity target;

  /**
   * There is one field per control that gets a click listener; most of these controls reach the
   * activity only through this binding.
   */
  private View openMaintenanceView;

  private View firebaseTokenView;

  private View resetSellTutorialView;

  private View openSellCompleteView;

  private View openIdVerifyRequiredView;

  private View openIdVerifyInProgressView;

  private View openIdVerifyFailedView;

  private View resetTrackingPrefView;

  private View deleteSellerReminderView;

  private View resetUrlView;

  private View resetSellDraftView;

  private View openFreeRewardView;

  private View openFreeRewardProgressView;

  private View openImageCatalogView;

  private View openKycView;

  private View requestSizeResetView;

  /**
   * Lookups run in order, and each one throws on a missing id or a wrong type. If a later lookup
   * fails, the earlier fields of the activity are already set.
   */
  public DebugOpenActivity_ViewBinding(final DebugOpenActivity target, View source) {
    this.target = target;

    View view;
    // These four URL inputs are only stored here; any reading or saving of their text is left to
    // the activity.
    target.wrapperApi = Utils.findRequiredViewAsType(source, R.id.debug_url_wrapper_api, "field 'wrapperApi'", EditText.class);
    target.frontEndUrl = Utils.findRequiredViewAsType(source, R.id.debug_url_frontend, "field 'frontEndUrl'", EditText.class);
    target.helpCenterUrl = Utils.findRequiredViewAsType(source, R.id.debug_url_helpcenter, "field 'helpCenterUrl'", EditText.class);
    target.lordemexApiUrl = Utils.findRequiredViewAsType(source, R.id.debug_url_lordemex_api, "field 'lordemexApiUrl'", EditText.class);
    // This view is both stored on the activity and given a listener, so it is found once with
    // findRequiredView and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.open_maintenance, "field 'openMaintenance' and method 'openMaintenanceScreen'");
    target.openMaintenance = Utils.castView(view, R.id.open_maintenance, "field 'openMaintenance'", TextView.class);
    openMaintenanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openMaintenanceScreen();
      }
    });
    // Tapping the token view calls copyTokenToClipboard. The view is bound as TextView, so its id
    // in the layout must be a TextView or a subclass of it.
    view = Utils.findRequiredView(source, R.id.firebase_token, "field 'firebaseTokenTv' and method 'copyTokenToClipboard'");
    target.firebaseTokenTv = Utils.castView(view, R.id.firebase_token, "field 'firebaseTokenTv'", TextView.class);
    firebaseTokenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyTokenToClipboard();
      }
    });
    target.requestComponentSize = Utils.findRequiredViewAsType(source, R.id.request_component_size, "field 'requestComponentSize'", EditText.class);
    // resetToken gets no listener here, so any click handling for it must be set by the activity
    // itself.
    target.resetToken = Utils.findRequiredViewAsType(source, R.id.app_token_reset, "field 'resetToken'", Button.class);
    target.appToken = Utils.findRequiredViewAsType(source, R.id.app_token, "field 'appToken'", TextView.class);
    // From here on, each control is found only to attach a listener, and the activity keeps no
    // field for it.
    view = Utils.findRequiredView(source, R.id.reset_sell_tutorial, "method 'resetSellTutorial'");
    resetSellTutorialView = view;
    // All debounced listeners share one enabled flag that is reset on the next main-thread pass.
    // Tapping two of these debug controls in the same frame runs only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetSellTutorial();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_sell_complete, "method 'openSellComplete'");
    openSellCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSellComplete();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_id_verify_required, "method 'openIDVerifyRequired'");
    openIdVerifyRequiredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openIDVerifyRequired();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_id_verify_in_progress, "method 'openIDVerifyInProgress'");
    openIdVerifyInProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openIDVerifyInProgress();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_id_verify_failed, "method 'openIDVerifyFailed'");
    openIdVerifyFailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openIDVerifyFailed();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_tracking_pref, "method 'resetTrackingPref'");
    resetTrackingPrefView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetTrackingPref();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_seller_reminder, "method 'deleteSellerReminder'");
    deleteSellerReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteSellerReminder();
      }
    });
    // resetUrl is a separate handler; this binding does not itself clear the URL inputs bound
    // above.
    view = Utils.findRequiredView(source, R.id.reset_url, "method 'resetUrl'");
    resetUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetUrl();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_sell_draft, "method 'resetSellDraft'");
    resetSellDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetSellDraft();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_free_reward, "method 'openFreeReward'");
    openFreeRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openFreeReward();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_free_reward_progress, "method 'openFreeRewardProgress'");
    openFreeRewardProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openFreeRewardProgress();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_image_catalog, "method 'openImageCatalog'");
    openImageCatalogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openImageCatalog();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_kyc, "method 'openKyc'");
    openKycView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openKyc();
      }
    });
    // This is the last lookup. If its id is missing, every listener above is already attached when
    // the constructor throws.
    view = Utils.findRequiredView(source, R.id.request_size_reset, "method 'resetRequestSize'");
    requestSizeResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetRequestSize();
      }
    });
  }

  @Override
  public void unbind() {
    // The binding is copied to a local so this.target can be nulled first, and a repeated call
    // then fails on the check below.
    DebugOpenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, the activity must not read its bound views until a new binding is
    // made.
    target.wrapperApi = null;
    target.frontEndUrl = null;
    target.helpCenterUrl = null;
    target.lordemexApiUrl = null;
    target.openMaintenance = null;
    target.firebaseTokenTv = null;
    target.requestComponentSize = null;
    target.resetToken = null;
    target.appToken = null;

    // Every listener holds the activity through the final constructor parameter. Each of the
    // sixteen controls must be detached here, or taps would still reach the activity after unbind.
    openMaintenanceView.setOnClickListener(null);
    openMaintenanceView = null;
    firebaseTokenView.setOnClickListener(null);
    firebaseTokenView = null;
    resetSellTutorialView.setOnClickListener(null);
    resetSellTutorialView = null;
    openSellCompleteView.setOnClickListener(null);
    openSellCompleteView = null;
    openIdVerifyRequiredView.setOnClickListener(null);
    openIdVerifyRequiredView = null;
    openIdVerifyInProgressView.setOnClickListener(null);
    openIdVerifyInProgressView = null;
    openIdVerifyFailedView.setOnClickListener(null);
    openIdVerifyFailedView = null;
    resetTrackingPrefView.setOnClickListener(null);
    resetTrackingPrefView = null;
    deleteSellerReminderView.setOnClickListener(null);
    deleteSellerReminderView = null;
    resetUrlView.setOnClickListener(null);
    resetUrlView = null;
    resetSellDraftView.setOnClickListener(null);
    resetSellDraftView = null;
    openFreeRewardView.setOnClickListener(null);
    openFreeRewardView = null;
    openFreeRewardProgressView.setOnClickListener(null);
    openFreeRewardProgressView = null;
    openImageCatalogView.setOnClickListener(null);
    openImageCatalogView = null;
    openKycView.setOnClickListener(null);
    openKycView = null;
    // After this last step, none of the controls reaches the activity through a listener set by
    // this binding.
    requestSizeResetView.setOnClickListener(null);
    requestSizeResetView = null;
  }
}
