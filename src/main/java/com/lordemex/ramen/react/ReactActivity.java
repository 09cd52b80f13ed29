/*
 * Hosts one ReactFragment that renders the React Native scene named by the intent's "scene" extra,
 * with an optional "data" bundle and a login-required flag. All the static intent builders end in
 * createIntentWithOptions, which sets those three extras. onCreate adds the fragment only on first
 * creation and finds it again by tag after recreation. Back presses go to the fragment first, and
 * it can fall back to the default behaviour through invokeDefaultOnBackPressed. An optional
 * "key_from" extra can also open the seller component on creation.
 */
package com.lordemex.ramen.react;

import com.lordemex.ramen.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lordemex.ramen.service.react.ReactEvent;
import com.lordemex.ramen.BaseActivity;
import di.ServiceLocator;

public class ReactActivity extends BaseActivity implements ReactHost, DefaultHardwareBackBtnHandler {
    private enum EntryKey {
        SELLER_COMPONENT,
    }

    ReactFragment reactFragment;
    private String sceneName;
    JsonParser jsonParser;

    public ReactActivity() {
        Gson gson = ServiceLocator.get(Gson.class);
        jsonParser = ServiceLocator.get(JsonParser.class);
    }

    /** create an intent to the react activity. To require login, use {@code createLoginSceneIntent} instead. */
    public static Intent createIntent2(Context context, Class activityClass, String sceneName, Bundle data) {
        return createIntentWithOptions(context, activityClass, sceneName, data, false);
    }

    /**
     * isLoginRequired is stored as "login_required", which onCreate reads with a default of false.
     */
    public static Intent createIntentWithOptions(Context context, Class activityClass, String sceneName, Bundle data, boolean isLoginRequired) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("scene", sceneName);
        intent.putExtra("data", data);
        intent.putExtra("login_required", isLoginRequired);
        return intent;
    }

    public static Intent createSceneIntent(Context context, String sceneName, Bundle data) {
        return createIntent2(context, ReactActivity.class, sceneName, data);
    }

    /**
     * createIntent leads through createSceneIntent and createIntent2, so it builds a ReactActivity
     * intent with login not required.
     */
    public static Intent createIntent(Context context, String sceneName, Bundle data) {
        return createSceneIntent(context, sceneName, data);
    }

    /** create an intent whose scene may require login */
    public static Intent createLoginSceneIntent(Context context, String sceneName, Bundle data, boolean loginRequired) {
        return createIntentWithOptions(context, ReactActivity.class, sceneName, data, loginRequired);
    }

    /**
     * Converts the nested map under key into toClass through jsonParser. Returns null when the key
     * has no nested map; a JsonSyntaxException from the conversion reaches the caller.
     */
    protected <T> T getNestedObject(ReadableMap map, String key, Class<T> toClass) throws JsonSyntaxException {
        ReadableMap itemMap = map.getMap(key);
        if (itemMap != null) {
            return jsonParser.fromMap(itemMap.toHashMap(), toClass);
        }
        return null;
    }

    public String getSceneName() {
        return sceneName;
    }

    @Override
    public void finish() {
        super.finish();
        // 0 means no enter animation for the screen shown next; only the exit animation plays.
        overridePendingTransition(0, R.anim.activity_exit);
    }

    @Override
    public String getName() {
        return getSceneName();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The fragment decides whether to handle the press; the default back action happens only
        // if it calls invokeDefaultOnBackPressed.
        reactFragment.handleBackPress();
    }

    @Override
    public boolean onReactEvent(ReactEvent event) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_react);

        // After recreation the fragment manager already holds the fragment, so adding another
        // would duplicate it. The "reactFragment" tag ties the add and the lookup together.
        if (savedInstanceState == null) {
            reactFragment = ReactFragment.newInstanceWithLoginRequirement(getIntent().getStringExtra("scene"), getDataBundle(), getIntent().getExtras().getBoolean("login_required", false));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.reactContainer, reactFragment, "reactFragment")
                    .commit();
        } else {
            reactFragment = (ReactFragment) getSupportFragmentManager().findFragmentByTag("reactFragment");
        }
        if (getIntent().hasExtra("key_from")) {
            EntryKey entryKey = (EntryKey) getIntent().getSerializableExtra("key_from");
            switch (entryKey) {
                case SELLER_COMPONENT: {
                    // A missing "seller_id" falls back to 0.
                    int sellerId = getIntent().getIntExtra("seller_id", 0);
                    SellerComponentNavigator.openSellerComponent(sellerId);
                    break;
                }
            }
        }

        sceneName = getIntent().getStringExtra("scene");
    }

    protected Bundle getDataBundle() {
        return getIntent().getExtras().getBundle("data");
    }
}
