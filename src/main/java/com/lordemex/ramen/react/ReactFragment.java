/*
 * Hosts a React Native screen inside a fragment and turns events from its JS code into native
 * navigation, tracking and account actions. The scene name and login flag are stored in the
 * arguments at creation. On each resume the login state is checked once; the result either opens
 * sign-up or asks the repository to load a React instance, which is then started in the root view.
 * The resumed and started flags keep the instance's host lifecycle in step with the fragment,
 * whichever of resume or load completion comes second. Subscriptions made per resume are cleared
 * on pause, and load subscriptions are cleared with the view.
 */
package com.lordemex.ramen.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.fragment.app.Fragment;
import androidx.core.util.Pair;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NoSuchKeyException;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.lordemex.dashi.errors.ErrorReporter;
import com.lordemex.ramen.R;
import com.lordemex.ramen.ActivityModule;
import com.lordemex.ramen.checkout.CheckoutActivity;
import com.lordemex.ramen.checkout.SelectPaymentActivity;
import com.lordemex.ramen.chat.ChatNavigator;
import com.lordemex.ramen.data.api.proto.Item;
import com.lordemex.ramen.data.api.proto.ItemDetail;
import com.lordemex.ramen.data.api.proto.SearchCriteria;
import com.lordemex.ramen.data.api.proto.TrackRequest;
import com.lordemex.ramen.detail.ItemDetailActivity;
import com.lordemex.ramen.event.ChatMessageDelivery;
import com.lordemex.ramen.exception.UserSuspendedActivity;
import com.lordemex.ramen.home.HomeActivity;
import com.lordemex.ramen.home.HomeNavigator;
import com.lordemex.ramen.home.HomeViewId;
import com.lordemex.ramen.navigation.ItemDetailNavigator;
import com.lordemex.ramen.paymentverification.PaymentVerificationStatusActivity;
import com.lordemex.ramen.profile.EditProfileActivity;
import com.lordemex.ramen.profile.ProfileVerificationActivity;
import com.lordemex.ramen.promote.PromoteItemActivity;
import com.lordemex.ramen.promote.PublicPromoteActivity;
import com.lordemex.ramen.rx.LoadingTransformer;
import com.lordemex.ramen.rx.RxDialog;
import com.lordemex.ramen.sell.view.SellActivity;
import com.lordemex.ramen.service.react.ReactArguments;
import com.lordemex.ramen.service.react.ReactEvent;
import com.lordemex.ramen.service.tracking.Tracker;
import com.lordemex.ramen.service.url.UrlBuilder;
import com.lordemex.ramen.signup.view.SignUpSelectActivity;
import com.lordemex.ramen.util.LoginChecks;
import com.lordemex.ramen.util.ActivityDialogs;
import com.lordemex.ramen.web.LicenseActivity;
import com.lordemex.ramen.web.WebActivity;
import login.LoginStateSource;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.security.InvalidParameterException;

import javax.inject.Inject;
import io.reactivex.subjects.PublishSubject;

public class ReactFragment extends Fragment implements DefaultHardwareBackBtnHandler, ReactEventHandler, ReactBackHandler {

  @Inject
  LoginStateSource userManager;
  @Inject
  UrlBuilder urlBuilder;
  @Inject
  Tracker eventTracker;
  /**
   * Set only while the initial React context is still being created; it is removed once the
   * context initializes or when the fragment is destroyed.
   */
  ReactInstanceManager.ReactInstanceEventListener reactContextListener;
  @Inject
  ReactRepository reactRepository;
  @Inject
  ItemDetailNavigator itemDetailRouter;
  @Inject
  HomeNavigator searchNavigator;
  @Inject
  ChatNavigator chatNavigator;
  @Inject
  Gson gson;

  @BindView(R.id.progress_bar)
  ProgressBar progress;
  @BindView(R.id.react)
  ReactRootView reactView;

  /**
   * Emits after the rate dialog gets a positive or negative answer; each emission is saved as
   * handled by the repository on the io scheduler.
   */
  private PublishSubject<Boolean> resumeSubject = PublishSubject.create();
  /**
   * Null until the first load succeeds, then kept across view recreation so a new root view reuses
   * it instead of loading again.
   */
  private ReactInstanceManager reactInstanceManager = null;
  /**
   * Launch props of the loaded instance, reused when the root view is recreated.
   */
  private Bundle launchOptions = null;
  /**
   * True while a load runs or once the current root view was started. Cleared with the view.
   */
  private boolean reactViewRequested = false;
  /**
   * True once onHostResume was called for the current instance; it gates onHostPause and stops
   * onReactInstanceReady from resuming the host a second time.
   */
  private boolean reactHostStarted = false;
  /**
   * True between onResume and onPause, so a load that finishes later knows whether the host must
   * be resumed.
   */
  private boolean fragmentResumed = false;
  /**
   * Cleared in onPause, so the event streams and the work they start (account deletion, review,
   * checkout) live only while the fragment is resumed.
   */
  private final CompositeDisposable resumeDisposables = new CompositeDisposable();
  /**
   * Cleared in onDestroyView, which drops the result of a load still running when the view goes
   * away.
   */
  private final CompositeDisposable loadDisposables = new CompositeDisposable();

  /**
   * Same as the login variant with the requirement off.
   */
  public static ReactFragment newInstance(String scene, Bundle parameters) {
    return newInstanceWithLoginRequirement(scene, parameters, false);
  }

  /**
   * Writes into the given bundle, or into a new one when it is null; "scene" and "login_required"
   * overwrite any values already under those keys.
   */
  public static ReactFragment newInstanceWithLoginRequirement(String scene, Bundle parameters, boolean isLoginRequired) {
    ReactFragment fragment = new ReactFragment();

    if (parameters == null) {
      parameters = new Bundle();
    }

    parameters.putString("scene", scene);
    parameters.putBoolean("login_required", isLoginRequired);
    fragment.setArguments(parameters);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Injection must happen here, before onCreateView and onResume use the injected fields.
    ActivityModule.from(context).inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.layout_react, container, false);
    ButterKnife.bind(this, v);

    return v;
  }

  @Override
  public void onResume() {
    super.onResume();

    // All of these are disposed in onPause and made again on the next resume, so the login check
    // reruns on every resume; loadReactInstance guards against loading twice.
    resumeDisposables.addAll(
        userManager.observeUser()
            .firstElement()
            .map(LoginChecks::isLoggedIn)
            .map(this::shouldRequireLogin)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onLoginStateChanged),
        reactRepository.reactEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleReactEvent, ErrorReporter.errorConsumer()),
        reactRepository.navigateHomeEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::navigateHome),
        reactRepository.activityRequests()
            .observeOn(AndroidSchedulers.mainThread())
            .filter(this::hasActivity)
            .flatMapMaybe(this::showRateDialog)
            .subscribe(this::handleRateDialogResult, ErrorReporter.errorConsumer()),
        reactRepository.chatMessageEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::notifyChatMessageDelivered),
        resumeSubject
            .observeOn(Schedulers.io())
            .flatMapCompletable(reactRepository::saveReviewDialogHandled)
            .compose(ErrorReporter.handleErrors())
            .subscribe()
    );

    // If the instance already exists (for example when returning from another screen), the host is
    // resumed here; otherwise onReactInstanceReady does it when the load finishes.
    fragmentResumed = true;
    if (reactInstanceManager != null) {
      reactInstanceManager.onHostResume(getActivity(), this);
      reactHostStarted = true;
    }
  }

  /**
   * Example: login_required true and logged out gives true and opens sign-up; logged in, or the
   * flag false, gives false and loads the instance.
   */
  private Boolean shouldRequireLogin(Boolean isLoggedIn) throws Exception {
    return getArguments().getBoolean("login_required", false) && !isLoggedIn;
  }

  private void onLoginStateChanged(Boolean shouldRequireLogin) throws Exception {
    // The login check finishes asynchronously; if the fragment has detached by then, nothing is
    // started.
    if (getContext() == null) {
      return;
    }

    if (shouldRequireLogin) {
      Intent intent = SignUpSelectActivity.createIntent(getContext());
      startActivityForResult(intent, SignUpSelectActivity.REQUEST_CODE);
    } else {
      loadReactInstance();
    }
  }

  private void navigateHome(Boolean isLoggedIn) throws Exception {
    // Clears the task back to the home screen and then finishes the hosting activity.
    Intent intent = HomeActivity.createIntentForContent(getContext(), HomeViewId.HOME);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    getActivity().startActivity(intent);
    getActivity().finish();
  }

  private boolean hasActivity(String date) throws Exception {
    // Used as a filter so rate requests that arrive while detached are dropped before
    // showRateDialog needs an activity.
    return getActivity() != null;
  }

  private MaybeSource<Pair> showRateDialog(String date) throws Exception {
    // Pairs the chosen dialog state with the incoming string, which handleRateDialogResult opens
    // as a URI on a positive answer; if the dialog Maybe completes empty, zip emits nothing.
    return Maybe.zip(
        new RxDialog(getActivity())
            .choose(R.string.rate_us,
                R.string.go_to_google_play,
                R.string.do_not_show_future,
                R.string.do_later),
        Maybe.just(date),
        Pair::new);
  }

  private void handleRateDialogResult(Pair result) throws Exception {
    // POSITIVE opens the string with ACTION_VIEW and records the dialog as handled, NEGATIVE only
    // records it, and any other state records nothing.
    switch ((RxDialog.State) result.first) {
      case POSITIVE:
        Uri uri = Uri.parse(((String) result.second));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getActivity().startActivity(intent);
        resumeSubject.onNext(true);
        break;
      case NEGATIVE:
        resumeSubject.onNext(true);
        break;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // clear rather than dispose, so the same composite accepts new subscriptions on the next
    // resume.
    resumeDisposables.clear();

    fragmentResumed = false;
    // Pauses only an instance that is resumed and that this fragment started; onHostPause is given
    // the activity, so a detached fragment skips it.
    if (reactInstanceManager != null && reactInstanceManager.getLifecycleState() == LifecycleState.RESUMED && getActivity() != null && reactHostStarted) {
      reactInstanceManager.onHostPause(getActivity());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any OK result except from checkout triggers a load, e.g. after sign-up succeeds;
    // loadReactInstance ignores it if this view already started. Cancelling sign-up inside
    // HomeActivity shows home and removes this fragment.
    if (resultCode == Activity.RESULT_OK && requestCode != CheckoutActivity.REQUEST_CODE) {
      loadReactInstance();
    } else if (resultCode == Activity.RESULT_CANCELED
        && requestCode == SignUpSelectActivity.REQUEST_CODE
        && getActivity() instanceof HomeActivity) {
      ((HomeActivity) getActivity()).showHome();
      getFragmentManager().beginTransaction()
          .remove(this)
          .commit();
    }
  }

  @Override
  public void handleBackPress() {
    // The JS side gets the back press first; if it does not consume it, React calls
    // invokeDefaultOnBackPressed.
    if (reactInstanceManager != null) {
      reactInstanceManager.onBackPressed();
    }
  }

  @Override
  public void invokeDefaultOnBackPressed() {
    // Forwarded only when the activity implements the handler; otherwise the default back press
    // does nothing here.
    if (getActivity() instanceof DefaultHardwareBackBtnHandler) {
      ((DefaultHardwareBackBtnHandler) getActivity()).invokeDefaultOnBackPressed();
    }
  }

  @Override
  public boolean handleReactEvent(ReactEvent event) {
    // The hosting activity gets the event first; if it consumes it, nothing else runs. If it
    // declines, the cases below still run but the method returns false.
    boolean handled = true;

    if (getActivity() instanceof ReactEventHandler) {
      boolean consumed = ((ReactEventHandler) getActivity()).handleReactEvent(event);

      if (consumed) {
        return true;
      }
      handled = false;
    }

    // Unmatched names fall to default and leave the return value unchanged.
    switch (event.getName()) {
      case "OnNativeBack":
        getActivity().finish();
        break;
      case "openActivity":
        // Posted to the UI thread, so the activity opens after the current event handler returns.
        getActivity().runOnUiThread(() -> openActivityFromEvent(event));
        break;
      case "openTab":
        openTab(event);
        break;
      case "openReactNativePage":
        openReactNativePage(event);
        break;
      case "moveToItemDetailPage":
        // Started from the activity, so its result goes to the activity rather than this fragment.
        Intent intent = itemDetailRouter.navigateToItemDetail(getContext(), event.getData().getMap("data").getString("id"));
        getActivity().startActivityForResult(intent, ItemDetailActivity.REQUEST_CODE);
        break;
      case "trackEvent":
        // A missing data map is reported and tracking is skipped rather than throwing.
        if (!event.getData().hasKey("data")) {
          ErrorReporter.report(new InvalidParameterException("trackEvent must have `data` map. getData = " + event.getData().toString()));
          break;
        }
        eventTracker.trackEvent(event.getData().getMap("data"));
        break;
      case "trackError":
        if (!event.getData().hasKey("data")) {
          ErrorReporter.report(new InvalidParameterException("trackError must have `data` map. getData = " + event.getData().toString()));
          break;
        }
        eventTracker.trackError(event.getData().getMap("data"));
        break;
      case "logCrashlytics":
        String scene = event.getData().getString("scene");
        Crashlytics.getInstance().core.log(Log.ERROR, "scene_moved_to", scene);
        break;
      case "onDeleteAccount":
        // The deletion runs with a loading dialog; it is tied to resumeDisposables, so pausing
        // cancels it.
        resumeDisposables.add(
            reactRepository.deleteAccount()
                .compose(new LoadingTransformer(getContext()).withMessage(R.string.loading_process))
                .subscribeOn(Schedulers.io())
                .compose(ErrorReporter.handleErrors())
                .subscribe()
        );
        break;
      case "openNativePushSetting":
        Intent intentForSetting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens this app's system details page, addressed by a package URI built from the
        // activity's package name.
        intentForSetting.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intentForSetting);
        break;
      case "showReviewDialog":
        // Also held in resumeDisposables, so a pause before it completes cancels it.
        resumeDisposables.add(
            reactRepository.showReview()
                .subscribeOn(Schedulers.io())
                .compose(ErrorReporter.handleErrors())
                .subscribe()
        );
        break;
      case "OnUserSuspended":
        com.lordemex.ramen.data.api.proto.Error error = event.getError();
        startActivity(UserSuspendedActivity.Companion.createIntent(getActivity(), error));
        break;
      case "OnIdVerification":
        String type = event.getData().getString("type");
        // The repository maps the type string to an error code; null is reported,
        // ID_VERIFICATION_REQUIRED opens the "Kyc" scene, and any other code is reported and makes
        // the method return false.
        com.lordemex.ramen.data.api.proto.Error.Code errorCode = reactRepository.idVerificationCode(type);

        if (errorCode == null) {
          ErrorReporter.report(new IllegalStateException(
              String.format("failed to handle OnIdVerification reactEvent with data param: %s", event.getData().toString())));
        } else if (errorCode == com.lordemex.ramen.data.api.proto.Error.Code.ID_VERIFICATION_REQUIRED) {
          startActivity(ReactActivity.createIntent(getActivity(), "Kyc", null));
        } else {
          handled = false;
          ErrorReporter.report(new IllegalStateException(String.format("ReactEvent %s is not consumable on Android", event.getName())));
        }
        break;
      default:
        break;
    }

    return handled;
  }

  private void openActivityFromEvent(ReactEvent event) {
    openNativeActivity(event);
  }

  private void loadReactInstance() {
    // Only one load per view. The flag is cleared after a failed load, so the next login
    // check retries. A recreated view reuses the instance that is already loaded.
    if (reactViewRequested) {
      return;
    }
    // Set before any async work, so a second call while the load runs returns early.
    reactViewRequested = true;
    // The view was recreated but the instance is kept, so it is started again with the saved
    // launch options.
    if (reactInstanceManager != null) {
      reactView.startReactApplication(reactInstanceManager, "LordemexDoubleComponents", launchOptions);
      return;
    }

    // The load runs on the io scheduler and onReactInstanceReady wires the result on the main
    // thread. On failure the flag is reset so the login check on the next resume retries.
    loadDisposables.add(
        reactRepository.loadInstance(getArguments().getString("scene"), getArguments())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(this::onReactInstanceReady)
            .subscribe(ReactFragment::onInstanceLoaded, error -> {
              reactViewRequested = false;
              ErrorReporter.report(error);
            }));
  }

  private void onReactInstanceReady(Pair result) throws Exception {
    // The pair carries the instance manager first and the launch options second.
    reactInstanceManager = (ReactInstanceManager) result.first;
    launchOptions = (Bundle) result.second;

    // The spinner and listener are added only when context creation has not begun; if it already
    // began, the view starts without the spinner.
    if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
      progress.setVisibility(View.VISIBLE);
      reactContextListener = this::onReactContextInitialized;
      reactInstanceManager.addReactInstanceEventListener(reactContextListener);
    }

    reactView.startReactApplication(reactInstanceManager, "LordemexDoubleComponents", launchOptions);

    // Covers a resume that happened before the load finished; reactHostStarted stops a double
    // resume when onResume already did it.
    if (fragmentResumed && !reactHostStarted) {
      reactInstanceManager.onHostResume(getActivity(), this);
      reactHostStarted = true;
    }
  }

  /**
   * One-shot: hides the spinner and unregisters itself after the first context is ready.
   */
  private void onReactContextInitialized(ReactContext reactContext) {
    if (progress.getVisibility() != View.GONE) {
      progress.setVisibility(View.GONE);
    }
    reactInstanceManager.removeReactInstanceEventListener(reactContextListener);
    reactContextListener = null;
  }

  private void openReactNativePage(ReactEvent event) {
    String pageName = event.getData().getString("name");
    Intent intent;
    // "Thread" pages go through the chat navigator with the whole event; any other name opens a
    // new ReactActivity with the nested data map as its arguments.
    if ("Thread".equals(pageName)) {
      intent = chatNavigator.createIntent(requireContext(), event);
    } else {
      intent = ReactActivity.createIntent(getActivity(), pageName, ReactArguments.toBundle(event.getData().getMap("data")));
    }

    getActivity().startActivity(intent);
    getActivity().overridePendingTransition(R.anim.enter_from_right_fast, R.anim.hold);
  }

  private void openTab(ReactEvent event) {
    String tab = event.getData().getString("tab");

    // Inside HomeActivity the tab is switched in place, except INBOX which starts a new intent,
    // and an unknown tab does nothing. Elsewhere HomeActivity is started with CLEAR_TOP and an
    // unknown tab falls back to HOME.
    if (getActivity() instanceof HomeActivity) {

      HomeActivity activity = (HomeActivity) getActivity();
      switch (tab) {
        case "HOME":
          activity.showHome();
          break;
        case "SEARCH":
          activity.showSearchHome();
          break;
        case "INBOX":
          activity.startActivity(HomeActivity.createIntentForContent(activity, HomeViewId.NOTIFICATIONS));
          break;
        case "PROFILE":
          activity.showProfile();
          break;
      }
    } else {
      HomeViewId homeTab = HomeViewId.HOME;
      switch (tab) {
        case "HOME":
          homeTab = HomeViewId.HOME;
          break;
        case "SEARCH":
          homeTab = HomeViewId.SEARCH_HOME;
          break;
        case "INBOX":
          homeTab = HomeViewId.NOTIFICATIONS;
          break;
        case "PROFILE":
          homeTab = HomeViewId.PROFILE;
          break;
      }
      Intent intent = HomeActivity.createIntentForContent(getContext(), homeTab);
      intent.addFlags(
          Intent.FLAG_ACTIVITY_CLEAR_TOP
      );
      getActivity().startActivity(intent);
    }
  }

  private void openNativeActivity(ReactEvent event) {
    Intent intent = createActivityIntent(
        event.getData().getString("name"),
        ReactArguments.toBundle(event.getData().getMap("data")));

    // Null when the case already started something itself, works asynchronously, failed on a
    // missing key, or the name matched no case.
    if (intent != null) {
      intent.addFlags(
          Intent.FLAG_ACTIVITY_CLEAR_TOP
      );
      getActivity().startActivity(intent);
    }
  }

  /**
   * Returns an intent for the caller to start, or null when the case starts its own activity or
   * the name is unknown. A missing key throws NoSuchKeyException, which is reported together with
   * the name and params.
   */
  private Intent createActivityIntent(String name, Bundle params) {
    Intent intent = null;
    try {
      switch (name) {
        case "ItemDetailActivity":
          getActivity().startActivityForResult(itemDetailRouter.navigateToItemDetail(getContext(), params.getString("id")), ItemDetailActivity.REQUEST_CODE);
          break;
        case "LicenseActivity":
          intent = LicenseActivity.createIntent(getContext());
          break;
        case "OrderStatusActivity":
          Bundle args = new Bundle();
          args.putString("item_id", params.getString("item_id"));
          // The user id arrives as an int and is passed on as a string, e.g. 42 becomes "42".
          args.putString("user_id", String.valueOf(params.getInt("user_id")));
          intent = ReactActivity.createIntent(getContext(), "OrderStatus", args);
          break;
        case "HomeActivity":
          // Defaults to empty so a missing tab opens plain home.
          String tab = params.getString("tab", "");
          if (tab.equals(ReactTab.Type.SELL.value)) {
            intent = HomeActivity.createIntentForContent(getContext(), HomeViewId.SELL_HOME);
          } else if (tab.equals(ReactTab.Type.BUY.value)) {
            intent = HomeActivity.createIntentForContent(getContext(), HomeViewId.BUY_HOME);
          } else {
            intent = HomeActivity.createIntent(getContext());
          }
          break;
        case "HelpCenterActivity":
          intent = WebActivity.createParamsIntent(getContext(),
              urlBuilder.helpCenterUrl(params.getString("id")),
              urlBuilder.pageParams(
                  params.getString("viewName"),
                  params.getString("controlName"))
          );
          break;
        case "SellActivity":
          intent = SellActivity.createEditIntent(getContext(), params.getString("item_id"));
          break;
        case "EditProfileActivity":
          intent = EditProfileActivity.createIntent(getContext(), String.valueOf(params.getInt("id")), params.getString("introduction"));
          break;
        case "MyProfileActivity":
          intent = HomeActivity.createIntentForContent(getContext(), HomeViewId.PROFILE);
          break;
        case "WebActivity":
          intent = WebActivity.createIntent(getContext(), params.getString("url"));
          break;
        case "SelectPaymentActivity":
          intent = SelectPaymentActivity.createIntent(getContext(), SelectPaymentActivity.CheckoutType.SETTING, null);
          break;
        case "CheckoutActivity":
          // The spinner stays visible until startCheckout or onCheckoutError hides it; the request
          // is tied to resumeDisposables, so a pause cancels it.
          progress.setVisibility(View.VISIBLE);
          resumeDisposables.add(
              reactRepository.itemCheckout(params.getString("id"))
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .compose(ActivityDialogs.<Pair<Item, ItemDetail>>withProgress(getActivity()))
                  .subscribe(result -> startCheckout(params, result),
                      error -> onCheckoutError(error)));
          break;
        case "ProfileVerificationActivity":
          startActivity(ProfileVerificationActivity.Companion.createIntent(
              getContext(),
              params.getBoolean("verifiedEmail", false),
              params.getBoolean("verifiedPhone", false),
              params.getBoolean("verifiedFacebook", false)
          ));
          break;
        case "SignUpSelectActivity":
          startActivityForResult(SignUpSelectActivity.createIntent(getContext()), SignUpSelectActivity.REQUEST_CODE);
          break;
        case "SearchResultActivity":
          SearchCriteria searchCriteria = ReactArguments.toSearchCriteria(params);
          if (getActivity() == null) {
            break;
          }
          searchNavigator.openSearch(getActivity(), searchCriteria, TrackRequest.SearchType.SEARCH_NONE, null);
          break;
        case "PromoteMethodSelectActivity":
          String itemId = params.getString("item_id", "");
          startActivity(PromoteItemActivity.Companion.createIntentForItemId(getContext(), itemId));
          break;
        case "PaymentVerificationActivity":
          startActivity(PaymentVerificationStatusActivity.Companion.createIntent(getContext()));
          break;
        case "PublicPromoteActivity":
          String promoteItemId = params.getString("item_id", "");
          int price = params.getInt("price", 0);
          startActivity(PublicPromoteActivity.Companion.createIntent(getContext(), promoteItemId, price, true));
          break;
      }
    } catch (NoSuchKeyException e) {
      ErrorReporter.report(new IllegalStateException(String.format("openActivity with %s with params of %s caused NoSuchKeyException.", name, params.toString()), e));
    }

    return intent;
  }

  private void startCheckout(Bundle params, Pair result) throws Exception {
    progress.setVisibility(View.GONE);
    // Not an offer opens normal checkout; an offer with isBuyNow opens an offer purchase, with
    // shippingClassId defaulting to 0; any other offer opens the offer screen for a result, which
    // onActivityResult excludes from reloading.
    if (!params.getBoolean("isOffer", false)) {
      startActivity(CheckoutActivity.createIntent(getContext(), (Item) result.first, (ItemDetail) result.second));
    } else if (params.getBoolean("isBuyNow")) {
      int shippingClassId = params.getInt("shippingClassId", 0);
      startActivity(CheckoutActivity.createOfferPurchaseIntent(getContext(), (Item) result.first, (ItemDetail) result.second, params.getInt("offerPrice"), params.getString("offerId"), shippingClassId));
    } // Offer mode
    else {
      Intent intent = CheckoutActivity.createOfferIntent(getContext(), (Item) result.first, (ItemDetail) result.second, params.getInt("offerPrice"), CheckoutActivity.ReferralSource.Chat, null, null, null, null);
      // setFlags replaces any flags already on the intent rather than adding to them.
      intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      startActivityForResult(intent, CheckoutActivity.REQUEST_CODE);
    }
  }

  private void onCheckoutError(Throwable throwable) throws Exception {
    progress.setVisibility(View.GONE);
    ErrorReporter.report(throwable);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unmounts the view and resets the flag, so the next view starts the kept instance again;
    // clearing loadDisposables drops a load still running.
    reactView.unmountReactApplication();
    loadDisposables.clear();
    reactViewRequested = false;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The listener is also removed here, for the case where the context never finished
    // initializing.
    if (reactInstanceManager != null) {
      reactInstanceManager.onHostDestroy(getActivity());
      if (reactContextListener != null) {
        reactInstanceManager.removeReactInstanceEventListener(reactContextListener);
        reactContextListener = null;
      }
    }
  }

  private void notifyChatMessageDelivered(ChatMessageDelivery chatMessage) {
    // Deliveries are dropped until an instance is loaded and its context is ready; otherwise they
    // are sent to JS as a JSON string under "onChatMessageDelivered".
    if (reactInstanceManager == null) {
      return;
    }

    ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
    if (reactContext == null) {
      return;
    }

    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onChatMessageDelivered", gson.toJson(chatMessage));
  }

  // The loaded instance is already handled in doOnSuccess.
  private static void onInstanceLoaded(Pair result) throws Exception {
  }

}
