/*
 * Opens the screen a push notification points to, then finishes at once. createIntent packs the
 * payload JSON and tracking data into extras, and onCreate calls handleIntent. handleIntent parses
 * the payload into an IntentModel, maps its activity name to a target intent, logs the push open
 * when a target exists, and starts the target in a new task. Unparseable or null payloads and
 * unknown names fall back to the launch screen. Some cases start nothing, such as the trading page
 * for a user who is not logged in.
 */
package com.lordemex.ramen.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lordemex.ramen.BaseActivity;
import com.lordemex.ramen.data.api.proto.SearchCriteria;
import com.lordemex.ramen.data.api.proto.TrackRequest;
import com.lordemex.ramen.home.HomeActivity;
import com.lordemex.ramen.home.HomeViewId;
import com.lordemex.ramen.launch.LaunchActivity;
import com.lordemex.ramen.react.ReactActivity;
import com.lordemex.ramen.sell.view.SellActivity;
import com.lordemex.ramen.web.WebActivity;

import di.ServiceLocator;

import id.InviteRepository;

import inbox.InboxTab;

import com.lordemex.ramen.detail.ItemDetailActivity;

import yc.ErrorLogger;

import listing.LocalListingService;

import login.LoginStateSource;

import mapper.ResultMapper;

public class PushIntentActivity extends BaseActivity {

    /**
     * Dependencies are fetched from the service locator when the activity object is constructed,
     * before onCreate runs.
     */
    private final Gson gson = ServiceLocator.get(Gson.class);
    private final LocalListingService tracker = ServiceLocator.get(LocalListingService.class);
    private final LoginStateSource userSession = ServiceLocator.get(LoginStateSource.class);
    private final InviteRepository chatIntents = ServiceLocator.get(InviteRepository.class);

    private void handleIntent() {
        // This extra is the payload JSON, holding an activity name and an extra object.
        String modelJson = getIntent().getStringExtra("intent");

        IntentModel model = null;

        try {
            model = gson.fromJson(modelJson, IntentModel.class);
        } catch (JsonSyntaxException e) {

            // Malformed JSON is logged together with the raw payload and sends the user to the
            // launch screen. It returns before any push-open tracking.
            ErrorLogger.log(new IllegalStateException("push failed with illegal intent:" + modelJson + " e: " + e.getMessage()));

            Intent launchIntent = LaunchActivity.createIntent(this);
            startActivity(launchIntent);
            finish();
            return;
        }

        Intent intent = null;

        // A null model, which Gson returns for a null payload string, opens the launch screen
        // without logging a push open.
        if (model == null) {
            intent = LaunchActivity.createIntent(this);
        } else {
            // A null activity name is switched on as the empty string, because a switch on a null
            // String throws; it then lands in default.
            switch (model.getActivity() == null ? "" : model.getActivity()) {
                case "ItemDetailActivity": {
                    String itemId = model.getExtraValueAsString("id");
                    // Only the item id from the extra's id field is passed; the other detail
                    // options stay false or null.
                    intent = ItemDetailActivity.Companion.createIntent(this, itemId, false, false, null, null, null, null, null, getName(), null);
                }
                break;

                case "PrivateChatActivity": {
                    String otherId = model.getExtraValueAsString("guest_id");
                    String itemId = model.getExtraValueAsString("item_id");

                    // Both guest_id and item_id must be present in extra, or the getters above
                    // throw.
                    intent = chatIntents.createChatIntent(this, otherId, itemId, null, null, null, null, null, null);
                }
                break;

                case "SearchIntentActivity": {
                    // The whole extra object is serialized back to JSON and parsed again as a
                    // search condition. It is then opened as the search result screen with
                    // SEARCH_PUSH as the search source.
                    LordemexSearchCondition condition = LordemexSearchCondition.parseJson(gson, model.getExtra().toString());

                    if (condition != null) {
                        Bundle bundle = new Bundle();
                        String name = TrackRequest.SearchType.SEARCH_PUSH.name();

                        SearchCriteria searchCriteria = condition.convertToSearchCriteria();

                        bundle.putSerializable("search_criteria", searchCriteria);
                        bundle.putString("search_from", name);

                        intent = HomeActivity.createIntentWithContent(this, HomeViewId.SEARCH_RESULT, bundle);
                    }
                }
                break;
                case "WebActivity": {
                    String url = model.getExtraValueAsString("url");
                    intent = WebActivity.createIntent(this, url);
                }
                break;
                case "TradingWebActivity": {
                    // Only a logged-in user gets the order status scene. Otherwise intent stays
                    // null, so nothing starts and no push open is logged.
                    if (ResultMapper.isPresent(userSession.getUser())) {
                        Bundle bundle = new Bundle();
                        String itemId = model.getExtraValueAsString("item_id");
                        bundle.putString("item_id", itemId);
                        bundle.putString("user_id", userSession.getUser().getId());
                        intent = ReactActivity.createSceneIntent(this, "OrderStatus", bundle);
                    }
                }
                break;
                case "ProfileSellingActivity": {
                    intent = HomeActivity.createIntentWithScene(this, "Selling");
                }
                break;
                case "CouponListActivity": {
                    intent = HomeActivity.createIntentWithScene(this, "Coupons");
                }
                break;
                case "ListingStartActivity":
                    intent = SellActivity.createIntent(this);
                    break;
                case "InboxActivity": {
                    HomeViewId entryPoint = HomeViewId.NOTIFICATIONS;
                    // SELLING, BUYING or a null tab open the messages screen; any other tab keeps
                    // the notifications screen.
                    InboxTab tab = InboxTab.fromValue(model.getExtraValueAsString("tab"));

                    if (tab == InboxTab.SELLING
                            || tab == InboxTab.BUYING
                            || tab == null) {
                        entryPoint = HomeViewId.MESSAGES;
                    }

                    intent = HomeActivity.createIntentWithContent(this, entryPoint, null);
                }
                break;
                default: {
                    // Unknown names are logged with their parameters, using an empty string when
                    // extra is absent, and fall back to the launch screen.
                    String extraString = model.getExtra() != null ? model.getExtra().toString() : "";

                    ErrorLogger.log(new IllegalArgumentException(String.format("Push notification with Activity intent name %s and params %s are not handled",
                            model.getActivity(), extraString)));

                    intent = LaunchActivity.createIntent(this);
                }
                break;
            }

            // A push open is logged only when a target exists. tracking_id and sender are read
            // from this activity's own extras. An empty activity name
            // is logged as "UNKNOWN".
            if (intent != null) {
                tracker.logPushOpen(TextUtils.isEmpty(model.getActivity()) ? "UNKNOWN" : model.getActivity(),
                        getIntent().getStringExtra("tracking_id"),
                        getIntent().getStringExtra("sender"));
            }
        }

        if (intent != null) {
            // setFlags replaces any flags the target's factory set, leaving NEW_TASK alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        // Every path ends in finish, so this activity does not stay on the back stack.
        finish();
    }

    /**
     * The intent argument is the payload JSON that handleIntent reads back; tracking_id and sender
     * feed the push-open log.
     */
    public static Intent createIntent(Context context, String intent, String source, String trackingId, String sender) {
        Intent i = new Intent(context, PushIntentActivity.class);
        i.putExtra("intent", intent);
        i.putExtra("source", source);
        i.putExtra("tracking_id", trackingId);
        i.putExtra("sender", sender);
        return i;
    }

    @Override
    public String getName() {
        return "push_intent";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Routing runs once, during creation.
        handleIntent();
    }
}
