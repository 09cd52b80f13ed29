/*
 * Runs the screen where a user lists an item for sale or edits one of their existing listings. It
 * collects up to four photos, a name, a description, a category with an optional size and brand, a
 * condition, shipping choices and a price, and it shows the sales fee and profit as the price
 * changes. Form state moves through Bundles: saveState writes a fixed set of keys and restoreState
 * reads them back. Screen recreation, the draft store and the server's item detail all use that
 * one key layout. Row choices come back from child activities through onActivityResult. Network
 * calls go through ApiClient with integer request codes, and onApiResponse and onApiError switch
 * on those same codes.
 */
package com.zalnodex.lordemex.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.AdX.tag.AdXConnect;
import com.zalnodex.lordemex.LinkClickMovementMethod;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiErrorDetail;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.callback.CacheManager;
import com.zalnodex.lordemex.api.callback.EventHandlerRegistry;
import com.zalnodex.lordemex.api.callback.EventHandler;
import com.zalnodex.lordemex.cache.ConfigLoader;
import com.zalnodex.lordemex.cache.DbHelper;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.helper.AnalyticsTracker;
import com.zalnodex.lordemex.helper.DeviceUtils;
import com.zalnodex.lordemex.storage.DraftStorage;
import com.zalnodex.lordemex.helper.FileUtils;
import com.zalnodex.lordemex.helper.InputValidator;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.PrefUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.helper.TrackingUtils;
import com.zalnodex.lordemex.log.Initializer;
import com.zalnodex.lordemex.log.Logger;
import com.zalnodex.lordemex.log.build.GuideUrls;
import com.zalnodex.lordemex.models.FeeCalc;
import com.zalnodex.lordemex.models.FeeResult;
import com.zalnodex.lordemex.models.ItemDetail;
import com.zalnodex.lordemex.storage.ItemFormHelper;
import com.zalnodex.lordemex.storage.PriceFormatter;
import com.zalnodex.lordemex.ui.FileCachedImageView;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import jp.melviria.tracking.android.AdStoreConnector;
import jp.melviria.tracking.android.entity.AdStoreOrderDetail;
import jp.appAdForce.android.AdManager;
import jp.appAdForce.android.LtvManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    private static int DEFAULT_INDEX = 1;

    private View requirePhotoView;
    private View addPhoto1View;
    private View addPhoto2View;
    private View addPhoto3View;
    EditText itemNameEdit;
    TextView itemNameCountText;
    private TextView itemNameMaxText;
    EditText descriptionEdit;
    TextView descriptionCountText;
    private TextView descriptionMaxText;
    private View categoryView;
    private View sizeView;
    private View brandView;
    private View stateView;
    private View shippingFeeView;
    private View shippingLayout;
    private View shippingPayerView;
    private View shippingMethodView;
    private View shippingFromAreaView;
    private View shippingDurationView;
    EditText priceEdit;
    private TextView feeText;
    private TextView profitText;
    private TextView feeMessageText;
    private Button exhibitButton;
    /**
     * Photo slots keyed by each slot view's resource id. A value is a local file path, a URL for a
     * photo already on the server, or "" for an empty slot. A SparseArray keeps its keys in
     * ascending order, so code that walks it by index sees the slots in resource-id order.
     */
    private SparseArray<String> photoPaths = new SparseArray<String>();
    private LoadingDialogFragment progressDialog;
    /**
     * Set by whichever validator fails, and shown as a toast by onClick when validateAll returns
     * false.
     */
    private String errorMessage = "";
    private boolean editMode = false;
    /**
     * Used only in edit mode, with indexes 0–3 from photoIndex. null means the slot was left
     * alone. A one-character id string from loadPhotos means keep the server photo, "" means
     * deleted, and a longer string is a local file to upload; addEditedPhotos sends each kind
     * differently.
     */
    private String[] savedEditPaths = new String[4];
    AlertDialog dialog;
    LoadingDialogFragment loadingDialog;
    Button deleteButton;
    private Button stopButton;
    /**
     * The listing's status from the server. toggleStopStatus reads it to choose the opposite
     * status.
     */
    private String itemStatus;
    /**
     * Kept across recreation through onSaveInstanceState and read back at the end of onCreate.
     */
    private String warningMessage;
    /**
     * Cleared after a new listing succeeds, so the onStop that follows finish() does not save the
     * form again right after DraftStorage.clear().
     */
    boolean saveDraftOnStop = true;
    /**
     * How many characters the item name is over its 40-character limit. ItemNameTextWatcher
     * updates it and validateNameAndDescription reads it.
     */
    int itemNameOverCount = 0;
    int descriptionOverCount = 0;
    ItemFormHelper formHelper;
    /**
     * Fee rules used by updateFee, validatePrice and submit. It comes from storage, from request
     * 71, or from the item detail's sales_fee, and stays null until one of these supplies it.
     */
    private FeeCalc feeCalc;
    int edittextPadding;
    int textColorGray;
    private int stopButtonWidth;
    int textColorRed;
    /**
     * Sent with a new listing. It is restored from saved state or a draft, and otherwise set to a
     * hash of the logged-in user id.
     */
    private String exhibitToken;
    PriceFormatter priceFormatter;
    /**
     * Set to true when the warning screen returns OK, so the next submit sends _ignore_warning as
     * true. Nothing in this class sets it back to false.
     */
    private Boolean warningSubmit = false;

    /**
     * Setup runs in a fixed order: views are found before listeners, watchers and restores touch
     * them. The four photo slots are seeded with "" before any image is loaded. The intent image
     * and the item detail load only when savedInstanceState is null, so recreation does not repeat
     * them. Restoring then takes the first source that applies: saved instance state, then the
     * draft named by exhibit_storage, then the last listing's shipping choices.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibit);

        if (!ThisApplication.getInstance().requireLogin(false)) {
            ThisApplication.trackEventOnce(10400);
            ThisApplication.trackEvent(10500);
        }

        formHelper = ItemFormHelper.getInstance();
        priceFormatter = PriceFormatter.getInstance();

        loadingDialog = LoadingDialogFragment.newInstance(false);

        // An item id in the intent means an existing listing is being edited
        if (!StringUtil.isEmpty(getIntent().getStringExtra("item_id"))) {
            editMode = true;
        }

        // Resolved once here; the TextViews and buttons read these fields later without asking
        // Resources again.
        edittextPadding = (int) getResources().getDimension(R.dimen.edittext_padding);
        textColorGray = getResources().getColor(R.color.text_color_gray);
        textColorRed = getResources().getColor(R.color.text_color_red);

        findViews();
        setupFormHelper();
        setClickListeners();
        setupTextWatchers();

        // This must run before loadImageFromExtras and restoreState, because those overwrite
        // individual slots and the slot keys must already exist.
        clearPhotoDefaults();
        if (savedInstanceState == null) {
            loadImageFromExtras();
        }

        setFieldLabels();

        // In edit mode the fee rules are not loaded here; they arrive later as the sales_fee of
        // the item detail response.
        if (editMode) {
            setupEditMode();
            if (savedInstanceState == null) {
                fetchItemDetail();
            }
        } else if (getApp().isLoggedIn()) {
            loadFeeFromStorage();
            showTabooMessage();

            // Reopening a stored draft does not count as starting a new listing for analytics.
            if (!getIntent().getBooleanExtra("exhibit_storage", false)) {
                AnalyticsTracker.track(analytics, "Listing Started");
            }
        }

        // The "save" flag is written only by onSaveInstanceState, so a non-null bundle without it
        // falls through to the draft or last-listing branches.
        if (savedInstanceState != null && savedInstanceState.getBoolean("save")) {
            restoreState(savedInstanceState);
        } else if (getIntent().getBooleanExtra("exhibit_storage", false)) {
            restoreState(DraftStorage.load());
        } else if (hasLastExhibit()) {
            restoreLastExhibit();
        }

        // Runs after restoring so a token from saved state or a draft wins over a fresh hash. It
        // stays null when nobody is logged in; onLoggedIn fills it in later.
        if (StringUtil.isEmpty(exhibitToken)) {
            exhibitToken = loadUserId();
        }

        // This dialog covers submits (requests 2 and 15). loadingDialog covers the detail, status
        // and fee requests, and each response branch dismisses the dialog that matches its
        // request.
        progressDialog = LoadingDialogFragment.newInstance(false);

        if (savedInstanceState != null) {
            // Read after restoreState so the restore, which does not touch this key, cannot
            // overwrite it.
            warningMessage = savedInstanceState.getString("warning_message");
        }
    }

    /**
     * Every other method assumes these fields are set, so this must run first in onCreate. The
     * stop and delete buttons are not looked up here; setupEditMode finds them only in edit mode.
     */
    private void findViews() {

        requirePhotoView = findViewById(R.id.require_photo);
        addPhoto1View = findViewById(R.id.add_photo1);
        addPhoto2View = findViewById(R.id.add_photo2);
        addPhoto3View = findViewById(R.id.add_photo3);
        itemNameEdit = (EditText)findViewById(R.id.item_name_et);
        itemNameCountText = (TextView)findViewById(R.id.item_name_count_tv);
        itemNameMaxText = (TextView)findViewById(R.id.item_name_max_count_tv);
        descriptionEdit = (EditText)findViewById(R.id.description_et);
        descriptionCountText = (TextView)findViewById(R.id.description_count_tv);
        descriptionMaxText = (TextView)findViewById(R.id.description_max_count_tv);
        categoryView = findViewById(R.id.item_category);
        sizeView = findViewById(R.id.item_size);
        brandView = findViewById(R.id.item_brand);
        stateView = findViewById(R.id.item_state);
        stateView.setBackgroundResource(R.drawable.selector_bg_normal_up_down_line);
        shippingFeeView = findViewById(R.id.shipping_fee);
        shippingLayout = findViewById(R.id.shipping_layout);
        shippingPayerView = findViewById(R.id.shipping_payer);
        shippingMethodView = findViewById(R.id.shipping_method);
        shippingFromAreaView = findViewById(R.id.shipping_from_area);
        shippingDurationView = findViewById(R.id.shipping_duration);
        shippingDurationView.setBackgroundResource(R.drawable.selector_bg_normal_up_down_line);
        priceEdit = (EditText)findViewById(R.id.price_text);
        feeText = (TextView)findViewById(R.id.current_fee_tv);
        profitText = (TextView)findViewById(R.id.current_profits_tv);
        feeMessageText = (TextView)findViewById(R.id.fee_message_tv);
        exhibitButton = (Button)findViewById(R.id.exhibit_button);

    }

    private void setupFormHelper() {
        // The helper is a shared instance, so it is given this screen's fee and payer rows here.
        // Its fee methods are later called with these same rows.
        formHelper.setFeeViews(new View[] { shippingFeeView, shippingPayerView });
    }

    /**
     * Every control routes to onClick, which dispatches on the view id. The stop and delete
     * buttons get their listener in setupEditMode instead.
     */
    private void setClickListeners() {
        requirePhotoView.setOnClickListener(this);
        addPhoto1View.setOnClickListener(this);
        addPhoto2View.setOnClickListener(this);
        addPhoto3View.setOnClickListener(this);
        categoryView.setOnClickListener(this);
        sizeView.setOnClickListener(this);
        brandView.setOnClickListener(this);
        stateView.setOnClickListener(this);
        shippingFeeView.setOnClickListener(this);
        shippingPayerView.setOnClickListener(this);
        shippingMethodView.setOnClickListener(this);
        shippingFromAreaView.setOnClickListener(this);
        shippingDurationView.setOnClickListener(this);
        exhibitButton.setOnClickListener(this);

        findViewById(R.id.delivery_guide).setOnClickListener(this);
        findViewById(R.id.about_sell).setOnClickListener(this);
    }

    /**
     * Sets each row's caption in its R.id.content TextView. The chosen value or placeholder goes
     * in the separate R.id.value TextView.
     */
    private void setFieldLabels() {
        setLabel(categoryView, R.string.category);
        setLabel(sizeView, R.string.size);
        setLabel(brandView, R.string.brand);
        setLabel(stateView, R.string.item_condition);
        setLabel(shippingPayerView, R.string.shipping_payer);
        setLabel(shippingMethodView, R.string.shipping_method);
        setLabel(shippingFromAreaView, R.string.shipping_from_area);
        setLabel(shippingDurationView, R.string.shipping_duration);
        setLabel(shippingFeeView, R.string.shipping_fee);
    }

    @SuppressLint("UseValueOf")
    private String loadUserId() {
        String userId = getApp().getLoggedInUserId();
        // Returns null when no user id is available, so callers can test with StringUtil.isEmpty
        // and try again after login.
        return StringUtil.isEmpty(userId) ? null : StringUtil.hash(userId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The delete button is disabled while its confirm dialog is open, so it is turned back on
        // when the screen resumes. It is null outside edit mode.
        if(deleteButton != null) {
            deleteButton.setEnabled(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The "save" flag lets onCreate tell a real saved state apart from a missing one.
        // restoreState also checks it before taking the serialized fee rules, which bundles built
        // for drafts or item details do not carry.
        outState.putBoolean("save", true);
        saveState(outState);
        outState.putString("warning_message", warningMessage);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only new listings are drafted and have their photo bitmaps released. This runs on every
        // stop, including when a chooser or the picker opens over this screen.
        if (!editMode) {
            if (saveDraftOnStop) {
                saveDraft();
            }
            releasePhotoImages();
        }
    }

    private void releasePhotoImages() {
        releasePhoto(requirePhotoView);
        releasePhoto(addPhoto1View);
        releasePhoto(addPhoto2View);
        releasePhoto(addPhoto3View);
    }

    private void releasePhoto(View photoView) {
        FileCachedImageView photoImage = findPhotoImage(photoView);
        // Frees the slot's bitmap when it came from a file. A recreated or resumed screen reloads
        // it from photoPaths through restoreState.
        photoImage.recycleBitmapIfFileSet();
    }

    private FileCachedImageView findPhotoImage(View photoView) {
        return (FileCachedImageView)photoView.findViewById(R.id.photo_image);
    }

    private String getPhotoPath(int index) {
        String path = this.photoPaths.get(index);
        // Never returns null, so the Bundle always gets a string ("" for an empty or missing
        // slot).
        return StringUtil.isEmpty(path) ? "" : path;
    }

    private void setPhotoPath(String path, int viewId, View photoView) {
        // The path is recorded even when empty, so the slot key stays present. A URL is shown from
        // the network, and a local path is shown with save=false because it is already this
        // screen's own copy.
        this.photoPaths.put(viewId, path);
        if (!StringUtil.isEmpty(path)) {
            if (StringUtil.isUrl(path)) {
                setPhotoUrl(photoView, path);
            } else {
                setPhotoImage(photoView, path, false);
            }
        }
    }

    /**
     * Reads the keys that saveState writes; missing int keys come back as 0 from Bundle.getInt. A
     * name equal to the "required" placeholder text is shown as the styled placeholder instead of
     * as a plain name. Size and brand rows are shown only when the bundle names a size or brand
     * group.
     */
    public void restoreState(Bundle savedInstanceState) {
        final String require = getString(R.string.exhibit_require);
        final String optional = getString(R.string.exhibit_optional);
        setPhotoPath(savedInstanceState.getString("require_photo_path"), R.id.require_photo, requirePhotoView);
        setPhotoPath(savedInstanceState.getString("add_photo1_path"), R.id.add_photo1, addPhoto1View);
        setPhotoPath(savedInstanceState.getString("add_photo2_path"), R.id.add_photo2, addPhoto2View);
        setPhotoPath(savedInstanceState.getString("add_photo3_path"), R.id.add_photo3, addPhoto3View);

        // Outside edit mode these slots are not used, so stale keys in a draft are ignored.
        if (editMode) {
            savedEditPaths[0] = savedInstanceState.getString("saved_require_photo_eidt_path");
            savedEditPaths[1] = savedInstanceState.getString("saved_photo1_eidt_path");
            savedEditPaths[2] = savedInstanceState.getString("saved_photo2_eidt_path");
            savedEditPaths[3] = savedInstanceState.getString("saved_photo3_eidt_path");
        }
        String itemName = savedInstanceState.getString("item_name");
        if (itemName != null) itemNameEdit.setText(itemName);
        String description = savedInstanceState.getString("description");
        if (description != null) descriptionEdit.setText(description);

        String categoryName = savedInstanceState.getString("category_name");
        if (categoryName != null) {
            if (categoryName.equals(require)) {
                setRequiredLabel(categoryView);
            } else {
                formHelper.setName(categoryView, categoryName);
            }
        }
        // The id is set even when no name was stored, which leaves 0, the value checkIdSet
        // rejects.
        formHelper.setSelectedId(categoryView, savedInstanceState.getInt("category_id"));
        formHelper.setRootCategoryName(categoryView, savedInstanceState.getString("root_category_name"));
        formHelper.setParentCategoryName(categoryView, savedInstanceState.getString("parent_category_name"));

        // The size row follows the category: a bundle with no size group, such as one for a
        // category without sizes, hides the row.
        String sizeGroupId = savedInstanceState.getString("size_group_id");
        if (!StringUtil.isEmpty(sizeGroupId)) {
            sizeView.setVisibility(View.VISIBLE);
        } else {
            sizeView.setVisibility(View.GONE);
        }
        formHelper.setCode(sizeView, sizeGroupId);
        String sizeName = savedInstanceState.getString("size_name");
        // An empty or placeholder size name falls back to the placeholder, so validateSize treats
        // the row as unchosen.
        if (!StringUtil.isEmpty(sizeName) && !sizeName.equals(require)) {
            formHelper.setName(sizeView, sizeName);
        } else {
            setRequiredLabel(sizeView);
        }
        formHelper.setSelectedId(sizeView, savedInstanceState.getInt("size_id"));


        String brandGroupId = savedInstanceState.getString("brand_group_id");
        if (!StringUtil.isEmpty(brandGroupId)) {
            brandView.setVisibility(View.VISIBLE);
        } else {
            brandView.setVisibility(View.GONE);
        }
        formHelper.setCode(brandView, brandGroupId);

        String brandName = savedInstanceState.getString("brand_name");
        // The brand compares against the "optional" text because setRequiredLabel gives the brand
        // row that placeholder instead of "required".
        if (!StringUtil.isEmpty(brandName )&& !brandName.equals(optional)) {
            formHelper.setName(brandView, brandName);
        } else {
            setRequiredLabel(brandView);
        }
        formHelper.setSelectedId(brandView, savedInstanceState.getInt("brand_id"));

        String stateName = savedInstanceState.getString("state_name");
        if (stateName != null) {
            if (require.equals(stateName)) {
                setRequiredLabel(stateView);
            } else {
                formHelper.setName(stateView, stateName);
            }
        }
        formHelper.setSelectedId(stateView, savedInstanceState.getInt("item_condition_id"));
        String shippingPayerName = savedInstanceState.getString("shipping_payer_name");
        if (shippingPayerName != null) {
            if (shippingPayerName.equals(require)) {
                setRequiredLabel(shippingPayerView);
            } else {
                formHelper.setName(shippingPayerView, shippingPayerName);
            }
        }

        final String shippingPayerCode = savedInstanceState.getString("shipping_payer_code");
        formHelper.setSelectedId(shippingPayerView, savedInstanceState.getInt("shipping_payer_id"));
        formHelper.setCode(shippingPayerView, shippingPayerCode);

        String shippingMethodName = savedInstanceState.getString("shipping_method_name");
        if (shippingMethodName != null) {
            if (require.equals(shippingMethodName)) {
                setRequiredLabel(shippingMethodView);
            } else {
                formHelper.setName(shippingMethodView, shippingMethodName);
            }
        }
        formHelper.setSelectedId(shippingMethodView, savedInstanceState.getInt("shipping_method_id"));

        String shippingFromAreaName = savedInstanceState.getString("shipping_from_area_name");
        if (shippingFromAreaName != null) {
            if (require.equals(shippingFromAreaName)) {
                setRequiredLabel(shippingFromAreaView);
            } else {
                formHelper.setName(shippingFromAreaView, shippingFromAreaName);
            }
        }
        formHelper.setSelectedId(shippingFromAreaView, savedInstanceState.getInt("shipping_from_area_id"));

        String shippingDurationName = savedInstanceState.getString("shipping_duration_name");
        if (shippingDurationName != null) {
            if (require.equals(shippingDurationName)) {
                setRequiredLabel(shippingDurationView);
            } else {
                formHelper.setName(shippingDurationView, shippingDurationName);
            }
        }
        formHelper.setSelectedId(shippingDurationView, savedInstanceState.getInt("shipping_duration_id"));

        exhibitToken = savedInstanceState.getString("exhibit_token");

        // The shipping fee keys written by saveState are not read here directly; the helper gets
        // the whole bundle and sets the fee, payer, method and layout rows from it.
        formHelper.restoreShipping(savedInstanceState, shippingMethodView, shippingFeeView, shippingPayerView, shippingLayout);

        // Fee rules come back only from real instance-state bundles. For drafts and item details
        // the flag is absent, so feeCalc keeps the value loaded earlier.
        if (savedInstanceState.getBoolean("save")) {
            feeCalc = (FeeCalc) savedInstanceState.getSerializable("exhibit_fee");
        }

        // Only a positive integer restores the price. For example, "1500" fills the field, while
        // "0", "" or null (parseInt throws NumberFormatException for null too) leave it as it is.
        String priceText = savedInstanceState.getString("price_value");
        try {
            int intPrice = Integer.parseInt(priceText);
            if (intPrice > 0) {
                priceEdit.setText(priceText);
            }
        } catch (NumberFormatException e) {
            // ignore
        }
    }

    /**
     * Uses the same keys as instance state. The bundle has no "save" flag, so a draft restored
     * later keeps the current fee rules.
     */
    public void saveDraft() {
        Bundle saveBundle = new Bundle();
        saveState(saveBundle);
        DraftStorage.save(saveBundle);
    }

    /**
     * Keys here must match the ones restoreState and the item-detail response use. Rename one and
     * drafts or rotations silently lose that field.
     */
    public void saveState(Bundle outState) {
        if (this.photoPaths != null) {
            outState.putString("require_photo_path", getPhotoPath(R.id.require_photo));
            outState.putString("add_photo1_path", getPhotoPath(R.id.add_photo1));
            outState.putString("add_photo2_path", getPhotoPath(R.id.add_photo2));
            outState.putString("add_photo3_path", getPhotoPath(R.id.add_photo3));

        }

        if (editMode) {
            outState.putString("saved_require_photo_eidt_path", savedEditPaths[0]);
            outState.putString("saved_photo1_eidt_path", savedEditPaths[1]);
            outState.putString("saved_photo2_eidt_path", savedEditPaths[2]);
            outState.putString("saved_photo3_eidt_path", savedEditPaths[3]);
        }

        if (itemNameEdit != null) {
            outState.putString("item_name", itemNameEdit.getText().toString());
        }
        if (descriptionEdit != null) {
            outState.putString("description", descriptionEdit.getText().toString());
        }

        if (categoryView != null) {
            // category
            outState.putString("category_name", formHelper.getName(categoryView));
            outState.putInt("category_id", formHelper.getSelectedId(categoryView));
            outState.putString("root_category_name", formHelper.getRootCategoryName(categoryView));
            outState.putString("parent_category_name", formHelper.getParentCategoryName(categoryView));
        }
        if (sizeView != null) {
            // size
            outState.putString("size_name", formHelper.getName(sizeView));
            outState.putInt("size_id", formHelper.getSelectedId(sizeView));
            outState.putString("size_group_id", formHelper.getCode(sizeView));
        }
        if (brandView != null) {
            // brand
            outState.putString("brand_name", formHelper.getName(brandView));
            outState.putInt("brand_id", formHelper.getSelectedId(brandView));
            outState.putString("brand_group_id", formHelper.getCode(brandView));
        }
        if (stateView != null) {
            // state
            outState.putString("state_name", formHelper.getName(stateView));
            outState.putInt("item_condition_id", formHelper.getSelectedId(stateView));
        }
        if (shippingFeeView != null) {
            outState.putString("shipping_fee_name", formHelper.getName(shippingFeeView));
            outState.putInt("shipping_fee_id", formHelper.getSelectedId(shippingFeeView));
            outState.putString("shipping_fee_value", formHelper.getCode(shippingFeeView));
        }
        if (shippingPayerView != null) {
            // shipping_payer
            outState.putString("shipping_payer_name", formHelper.getName(shippingPayerView));
            outState.putInt("shipping_payer_id", formHelper.getSelectedId(shippingPayerView));
            outState.putString("shipping_payer_code", formHelper.getCode(shippingPayerView));
        }
        if (shippingMethodView != null) {
            // shipping_method
            outState.putString("shipping_method_name", formHelper.getName(shippingMethodView));
            outState.putInt("shipping_method_id", formHelper.getSelectedId(shippingMethodView));
        }
        if (shippingFromAreaView != null) {
            // shipping_from_area
            outState.putString("shipping_from_area_name", formHelper.getName(shippingFromAreaView));
            outState.putInt("shipping_from_area_id", formHelper.getSelectedId(shippingFromAreaView));
        }
        if (shippingDurationView != null) {
            // shipping_duration
            outState.putString("shipping_duration_name", formHelper.getName(shippingDurationView));
            outState.putInt("shipping_duration_id", formHelper.getSelectedId(shippingDurationView));
        }
        if (priceEdit != null) {
            // price
            outState.putString("price_value", getPriceDigits());
        }
        if (this.exhibitToken != null) {
            outState.putString("exhibit_token", this.exhibitToken);
        }
        if (this.feeCalc != null) {
            outState.putSerializable("exhibit_fee", this.feeCalc);
        }
    }

    private void setupEditMode() {
        //for Delete Exhibition and Stop Exhibition
        ((LinearLayout) findViewById(R.id.edit_layout)).setVisibility(View.VISIBLE);
        stopButton = (Button) findViewById(R.id.stop_button);
        // Cached for setSaleButtonRed. setStopButtonGrey reads the same dimension again each time.
        stopButtonWidth = getResources().getDimensionPixelSize(R.dimen.exhibit_button_width);
        deleteButton = (Button) findViewById(R.id.delete_button);
        stopButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // change button text
        exhibitButton.setText(R.string.change);
    }

    private void fetchItemDetail() {
        // Asks for the listing with detail-format photos. The response (request 6) is turned into
        // a restore bundle in onApiResponse.
        String itemId = getIntent().getStringExtra("item_id");
        JSONObject params = new JSONObject();
        JsonUtil.put(params, "id", itemId);
        JsonUtil.put(params, "_item_photo_format", "detail");

        loadingDialog.showLoading(this);
        ApiClient.get(6, params, this);
    }

    /**
     * Server photo ids 1–4 map to the four slots in order; other ids and entries without a URL are
     * skipped. For example, {"id":2,"url":…} shows the URL in add_photo1, records it in photoPaths
     * and sets savedEditPaths[1] to "2". Because that string is one character long,
     * addEditedPhotos sends it as a plain value rather than as a file.
     */
    private void loadPhotos(JSONArray array) {
        if(array != null) {
            int length = array.length();
            JSONObject obj;
            for(int i = 0; i < length; i ++) {
                obj = array.optJSONObject(i);
                if (obj != null) {
                    int id = JsonUtil.getInt(obj, "id");
                    String url = JsonUtil.getString(obj, "url");
                    if (!StringUtil.isEmpty(url)) {
                        switch (id) {
                            case 1:
                                savedEditPaths[0] = String.valueOf(id);
                                setPhotoUrl(requirePhotoView, url);
                                this.photoPaths.put(R.id.require_photo, url);
                                break;
                            case 2:
                                savedEditPaths[1] = String.valueOf(id);
                                setPhotoUrl(addPhoto1View, url);
                                this.photoPaths.put(R.id.add_photo1, url);
                                break;
                            case 3:
                                savedEditPaths[2] = String.valueOf(id);
                                setPhotoUrl(addPhoto2View, url);
                                this.photoPaths.put(R.id.add_photo2, url);
                                break;
                            case 4:
                                savedEditPaths[3] = String.valueOf(id);
                                setPhotoUrl(addPhoto3View, url);
                                this.photoPaths.put(R.id.add_photo3, url);
                                break;
                        }
                    }
                }
            }
        }
    }

    private void setPhotoUrl(View photoView, String url) {
        FileCachedImageView photo = (FileCachedImageView) photoView.findViewById(R.id.photo_image);
        photo.setUrl(url);
    }

    /**
     * Requests the opposite of the current status, "stop" or "on_sale". The result handler reads
     * the status back from the request params, not from this field.
     */
    private void toggleStopStatus() {
        JSONObject params = new JSONObject();
        JsonUtil.put(params, "item_id", getIntent().getStringExtra("item_id"));

        String newStatus;
        // A null status or any value other than "stop" requests "stop".
        if ("stop".equals(itemStatus)) {
            newStatus = "on_sale";
        } else {
            newStatus = "stop";
        }
        JsonUtil.put(params, "status", newStatus);

        loadingDialog.showLoading(this);
        // Request 16 is shared with cancelItem. onApiResponse and onApiError tell the two apart by
        // the status in the request params.
        ApiClient.post(16, params, this);
    }

    /**
     * The look for a listing that is on sale: the button offers to stop it.
     */
    private void setStopButtonGrey() {
        stopButton.setTextColor(textColorGray);
        stopButton.setBackgroundResource(R.drawable.selector_btn_gray);
        stopButton.setText(R.string.exhibit_stop_button);
        stopButton.setWidth(getResources().getDimensionPixelSize(R.dimen.exhibit_button_width));
    }

    /**
     * The look for a stopped listing: the button offers to put it back on sale.
     */
    private void setSaleButtonRed() {
        stopButton.setTextColor(getResources().getColor(R.color.text_color_white));
        stopButton.setBackgroundResource(R.drawable.selector_btn_red);
        stopButton.setText(R.string.exhibit_sale_button);
        stopButton.setWidth(stopButtonWidth);
    }

    public void showDeleteConfirm(final int msgResId){
        // Disabled so the question can't be opened twice. No and cancel turn it back on through
        // their listeners, and Yes leaves it off until the request 16 result or error.
        deleteButton.setEnabled(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msgResId);
        builder.setPositiveButton(R.string.custom_yes, new DeleteConfirmListener(this));
        builder.setNegativeButton(R.string.custom_no, new DeleteDeclineListener(this));
        builder.setCancelable(true);
        builder.setOnCancelListener(new DeleteCancelListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    final void cancelItem() {
        // Sends status "cancel" on request 16. On success the result intent carries cancel=true
        // and the item name for the caller.
        JSONObject params = new JSONObject();
        JsonUtil.put(params, "item_id", getIntent().getStringExtra("item_id"));
        JsonUtil.put(params, "status", "cancel");
        ApiClient.post(16, params, this);
    }

    /**
     * Gives all four slots a key holding "", so countPhotos, addLocalPhotos and hasPhoto see four
     * slots before any photo is set.
     */
    private void clearPhotoDefaults() {
        photoPaths.put(R.id.require_photo, "");
        photoPaths.put(R.id.add_photo1, "");
        photoPaths.put(R.id.add_photo2, "");
        photoPaths.put(R.id.add_photo3, "");
    }

    private void loadImageFromExtras() {
        // An image handed in by the caller becomes the main photo. save=true copies it into this
        // screen's own file.
        String imagePath = getIntent().getStringExtra("image_path");
        if (!StringUtil.isEmpty(imagePath)) {
            setPhotoImage(requirePhotoView, imagePath, true);
        }
    }

    private void pickPhoto(int id) {
        // The picker's result carries no slot, so the slot id is kept in preferences;
        // onPictureSelected reads it back and removes it.
        PrefUtil.putInt("last_picture_id", id);
        selectPicture((Class<?>)null);
    }

    private void startCategorySelect() {
        Intent intent = new Intent(ExhibitActivity.this, ExhibitCategorySelectActivity.class);
        // Request 2 maps back to the category row in viewIdForRequest.
        startActivityForResult(intent, 2);
    }

    private void startSizeSelect() {
        Intent intent = new Intent(ExhibitActivity.this, ExhibitSizeSelectActivity.class);
        // The size list to offer depends on the category's size group code.
        intent.putExtra("size_num", formHelper.getCode(sizeView));
        startActivityForResult(intent, 3);
    }

    private void startBrandSelect() {
        Intent intent = new Intent(ExhibitActivity.this, ExhibitBrandSelectActivity.class);
        // Passes the brand group of the current category so the chooser can list its brands.
        intent.putExtra("brand_group_id", formHelper.getCode(brandView));
        startActivityForResult(intent, 4);
    }

    /**
     * Its result (request 6) lands on the shipping payer row. When the helper requires a shipping
     * fee, the fee code is formatted and spaces are removed before it is passed along. A code that
     * isn't an integer just sends no fee.
     */
    private void startBurdenSelect() {
        Intent intent = new Intent(ExhibitActivity.this, ExhibitBurdenSelectActivity.class);
        if (formHelper.isShippingFeeRequired()) {
            String feePaymentCode = formHelper.getCode(shippingFeeView);
            try {
                int fee = Integer.parseInt(feePaymentCode);
                intent.putExtra("fee", priceFormatter.format(fee).replace(" ", ""));
            } catch (NumberFormatException e) {
                // none
            }
        }
        startActivityForResult(intent, 6);
    }

    private void startPaymentSelect() {
        Intent intent = new Intent(ExhibitActivity.this, ExhibitPaymentSelectActivity.class);
        // Its result (request 7) lands on the shipping method row, and the payer code is passed in
        // as select_id.
        intent.putExtra("select_id", formHelper.getCode(shippingPayerView));
        startActivityForResult(intent, 7);
    }

    private void startItemSelect(int requestCode) {
        // One chooser serves several rows: the request code (5 condition, 8 ship-from area, 9
        // duration) is also passed so it knows which list to show.
        Intent intent = new Intent(ExhibitActivity.this, ExhibitSelectActivity.class);
        intent.putExtra("select_item", requestCode);
        startActivityForResult(intent, requestCode);
    }

    private void startFeeSelect() {
        Intent intent = new Intent(ExhibitActivity.this, ExhibitFeeSelectActivity.class);
        // Request 14 maps back to the shipping fee row.
        startActivityForResult(intent, 14);
    }

    @Override
    protected void onBackRequested() {
        // The same back handling as onKeyDown: a confirm in edit mode, the draft question
        // otherwise.
        handleBack();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.require_photo:
            case R.id.add_photo1:
            case R.id.add_photo2:
            case R.id.add_photo3:
                // A filled slot opens a menu: change is always item 0, and delete is item 1 except
                // for the main photo of a listing being edited. An empty slot goes straight to the
                // picker.
                if (hasPhoto(view)) {
                    ArrayList<String> items = new ArrayList<String>();
                    items.add(getString(R.string.row_change_photo));
                    // The main photo of an existing listing cannot be deleted
                    if(!editMode || view.getId() != R.id.require_photo){
                        items.add(getString(R.string.row_delete_photo));
                    }
                    showPhotoMenu(view, items);
                } else {
                    pickPhoto(view.getId());
                }
                break;

            case R.id.item_category:
                startCategorySelect();
                break;
            case R.id.item_size:
                startSizeSelect();
                break;
            case R.id.item_brand:
                startBrandSelect();
                break;
            case R.id.item_state:
                startItemSelect(5);
                break;
            case R.id.delivery_guide:
                openWebPage(GuideUrls.DELIVERY_GUIDE);
                break;

            case R.id.shipping_fee:
                startFeeSelect();
                break;

            case R.id.shipping_payer:
                startBurdenSelect();
                break;

            case R.id.shipping_method:
                startPaymentSelect();
                break;

            case R.id.shipping_from_area:
                startItemSelect(8);
                break;

            case R.id.shipping_duration:
                startItemSelect(9);
                break;

            case R.id.about_sell:
                openWebPage(GuideUrls.ABOUT_SELL);
                break;

            case R.id.exhibit_button:
                // validateAll stops at the first failing check, so the toast shows only that
                // check's message.
                if (validateAll()) {
                    submit();
                } else {
                    ThisApplication.getInstance().showToast(errorMessage);
                }
                break;
            case R.id.stop_button:
                toggleStopStatus();
                break;
            case R.id.delete_button:
                showDeleteConfirm(R.string.exhibit_delete_confirm);
                break;
        }
    }

    @Override
    protected void onLoggedIn() {
        // Repeats what onCreate skipped for a logged-out user: the tracking events, the token and
        // the fee load.
        super.onLoggedIn();

        ThisApplication.trackEvent(10500);
        AnalyticsTracker.track(analytics, "Listing Started");
        if (StringUtil.isEmpty(exhibitToken)) {
            exhibitToken = loadUserId();
        }

        loadFeeFromStorage();
    }

    @Override
    protected void onCloseRequested() {
        finish();
    }

    @Override
    protected void onPictureSelected(String fileName) {
        // Uses the slot saved by pickPhoto. save=true copies the picked file and records the
        // copy's path.
        setPhotoImage(findViewById(PrefUtil.getInt("last_picture_id")), fileName, true);
        PrefUtil.remove("last_picture_id");
    }

    @Override
    public void onActivityResult(int requestCode, int result, Intent intent) {
        super.onActivityResult(requestCode, result, intent);

        // Request codes become row view ids; codes without a mapping, such as 0 from the warning
        // screen, pass through unchanged.
        int viewId = viewIdForRequest(requestCode);

        Bundle selectData = null;
        if (intent != null) {
            selectData = intent.getExtras();
        }

        switch(viewId) {
            case 0:
                // The user accepted the warning, so the form is submitted again with
                // _ignore_warning set.
                if (result == RESULT_OK) {
                    warningSubmit = true;
                    submit();
                }
                break;
            case R.id.item_category:
                if (result == RESULT_OK  && selectData != null) {
                    // Cleared first so a category result without these keys doesn't keep the old
                    // category's root and parent names.
                    formHelper.setRootCategoryName(categoryView, "");
                    formHelper.setParentCategoryName(categoryView, "");
                    boolean hasSizeGroup = false;
                    boolean hasBrandGroup = false;
                    for (String key : selectData.keySet()) {
                        if (key.equals("select_name")) {
                            formHelper.setName(categoryView, selectData.getString(key));
                        }
                        if (key.equals("select_id")) {
                            formHelper.setSelectedId(categoryView, selectData.getInt(key));
                        }
                        if (key.equals("root_category_name")) {
                            formHelper.setRootCategoryName(categoryView, selectData.getString(key));
                        }
                        if (key.equals("parent_category_name")) {
                            formHelper.setParentCategoryName(categoryView, selectData.getString(key));
                        }
                        // The size and brand rows depend on whether the result has these keys at
                        // all, not on their values.
                        if (key.equals("size_group")) {
                            hasSizeGroup = true;
                        }
                        if (key.equals("brand_gropu")) {
                            hasBrandGroup = true;
                        }
                    }

                    if (hasSizeGroup) {
                        String sizeGroup = selectData.getString("size_group");
                        formHelper.setCode(sizeView, sizeGroup);
                        sizeView.setVisibility(View.VISIBLE);
                        setRequiredLabel(sizeView);
                    } else {
                        formHelper.setCode(sizeView, null);
                        sizeView.setVisibility(View.GONE);
                    }

                    // A brand group shows the brand row only if the local database has brands for
                    // it. Otherwise the row is hidden and its code cleared, the same as when no
                    // group is given.
                    if (hasBrandGroup) {
                        String brandGroup = selectData.getString("brand_gropu");
                        if(hasBrandGroup(brandGroup)){
                            brandView.setVisibility(View.VISIBLE);
                            setRequiredLabel(brandView);
                            formHelper.setCode(brandView, brandGroup);
                        }else{
                            formHelper.setCode(brandView, null);
                            brandView.setVisibility(View.GONE);
                        }

                    } else {
                        formHelper.setCode(brandView, null);
                        brandView.setVisibility(View.GONE);
                    }

                    // Drops the draft's size and brand so a later draft restore can't bring back
                    // choices that belonged to the old category.
                    DraftStorage.remove("size_group_id");
                    DraftStorage.remove("size_name");
                    DraftStorage.remove("size_id");
                    DraftStorage.remove("brand_group_id");
                    DraftStorage.remove("brand_name");
                    DraftStorage.remove("brand_id");
                }
                break;

            case R.id.item_brand:
                if(result == RESULT_OK && selectData != null){
                    // Bundle.getInt returns 0 when select_id is missing. An id of 0 means no brand
                    // and brings back the "optional" placeholder.
                    Integer brandId = selectData.getInt("select_id");
                    View brandView = findViewById(viewId);
                    formHelper.setSelectedId(brandView, brandId);
                    if(brandId.intValue() == 0){
                        setRequiredLabel(brandView);
                    }else{
                        String brandName = selectData.getString("select_name");
                        formHelper.setName(brandView, brandName);
                    }
                }
                break;
            case R.id.item_size:
            case R.id.item_state:
            case R.id.shipping_method:
            case R.id.shipping_from_area:
            case R.id.shipping_duration:
                // These rows take name, id and optional code straight from the chooser through
                // setSelectResult.
                if(result == RESULT_OK){
                    setSelectResult(viewId, selectData);
                }
                break;

            case R.id.shipping_fee:
                if (result == RESULT_OK) {
                    // The helper applies the new fee across the payer, fee and layout rows. The
                    // shown fee is then recomputed for the current price; an empty price field
                    // skips that step.
                    formHelper.applyFeeResult(viewId, result, intent, shippingPayerView, shippingFeeView, shippingLayout);
                    try {
                        int price = Integer.parseInt(getPriceDigits());
                        updateFee(price);
                    } catch (NumberFormatException e) {
                        // none
                    }
                }
                break;

            case R.id.shipping_payer:
                if (result == RESULT_OK && selectData != null) {
                    // Name, id and code are set first, because the helper then adjusts the method
                    // and fee rows for the new payer before the fee is recomputed.
                    setSelectResult(viewId, selectData);
                    formHelper.applyPayerResult(viewId, result, intent, shippingMethodView, shippingPayerView, shippingFeeView, shippingLayout);
                    try {
                        int price = Integer.parseInt(getPriceDigits());
                        updateFee(price);
                    } catch (NumberFormatException e) {
                        // none
                    }
                }
                break;

        }
    }


    public void setSelectResult(int viewId, Bundle selectData) {
        // A missing select_id gives 0. The code is overwritten only when the chooser returns one,
        // so rows whose chooser sends no code keep theirs.
        if (selectData != null) {
            String selectName = selectData.getString("select_name");
            Integer id = selectData.getInt("select_id");
            String code = selectData.getString("select_code");
            View selectView = findViewById(viewId);
            formHelper.setName(selectView, selectName);
            formHelper.setSelectedId(selectView, id);
            if (code != null) {
                formHelper.setCode(selectView, code);
            }
        }
    }

    private boolean hasBrandGroup(String brandGroup){
        boolean result = true;
        // True only when the local brand table has at least one row for the group. The cursor is
        // closed in finally even if getCount throws.
        Cursor cursor = DbHelper.rawQuery("select brand_id from item_brand_groups where brand_group_id=?", new String[] {brandGroup});
        try {
            if (cursor.getCount() <= 0) {
                result = false;
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private void setRequiredLabel(View view) {
        TextView value = ((TextView)view.findViewById(R.id.value));
        // The brand row is the only one whose placeholder reads "optional"; every other row reads
        // "required", which checkSelected looks for.
        if (view.getId() == R.id.item_brand) {
            value.setText(R.string.exhibit_optional);
        } else {
            value.setText(R.string.exhibit_require);
        }

        // The text size is given in pixels from a dimension resource, so the scaling to sp is
        // already applied.
        value.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_13sp));
        value.setTextColor(getResources().getColor(R.color.text_color_hint));

    }

    private void setLabel(View view, int resId) {
        // Sets the row's caption. The value text is handled separately by formHelper and
        // setRequiredLabel.
        TextView.class.cast(view.findViewById(R.id.content)).setText(resId);
    }

    private void showPhotoMenu(View photoView, ArrayList<String> items) {
        // The ListView is built with the application context while the adapter uses this activity.
        // Item order matches PhotoMenuClickListener: position 0 changes the photo, and any other
        // position deletes it.
        ListView list = new ListView(this.getApplicationContext());

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
        list.setAdapter(adapter);
        list.setBackgroundColor(Color.WHITE);
        list.setScrollingCacheEnabled(false);

        list.setOnItemClickListener(new PhotoMenuClickListener(this, photoView));

        // Kept in a field so PhotoMenuClickListener can dismiss it before acting.
        dialog = new AlertDialog.Builder(this).setView(list).create();
        dialog.show();
    }

    /**
     * With save=true the image is copied to a file named after the slot's id, and that copy's path
     * is what photoPaths (and, in edit mode, savedEditPaths) record. If the copy throws
     * IOException nothing is recorded and the original path is shown. If the image fails to load,
     * the slot's key is removed.
     */
    private void setPhotoImage(View photoView, String path, boolean save) {
        int id = photoView.getId();
        String imagePath = path;
        FileCachedImageView photo = (FileCachedImageView) photoView.findViewById(R.id.photo_image);
        File file;
        if (save) {
            try {
                file = FileUtils.saveImage(path, "exhibit_confirm_" + id);
                imagePath = file.getAbsolutePath();
                this.photoPaths.put(id, file == null ? null : imagePath);
                if (editMode) {
                    savedEditPaths[photoIndex(id)] = (file == null) ? null : imagePath;
                }
            } catch (IOException e) {
                Logger.error("Activity", "can't save to file.", e);
            }
        }
        if(!photo.loadFile(imagePath)) {
            removePhotoPath(photoView);
        }
    }

    private void removePhotoPath(View photoView) {
        // Removes the key itself rather than storing "", so the slot no longer takes a place in
        // the SparseArray's order.
        this.photoPaths.remove(photoView.getId());
    }

    private void deletePhoto(View photoView) {
        // At least one photo must remain: with exactly one filled slot canDeletePhoto is false and
        // only a toast appears.
        if (!this.canDeletePhoto()) {
            ThisApplication.getInstance().showToastRes(R.string.cannot_delete_photo);
            return;
        }

        int id = photoView.getId();
        if (editMode) {
            // "" tells addEditedPhotos to send an empty value for this slot, which is how a
            // deleted server photo is reported.
            savedEditPaths[photoIndex(id)] = "";
        }
        FileCachedImageView photo = (FileCachedImageView) photoView.findViewById(R.id.photo_image);
        photo.clearFile();
        this.photoPaths.put(id, "");
    }

    private int photoIndex(int id) {
        // -1 for any id other than the four slots; callers pass only slot ids.
        int index = -1;
        switch (id) {
            case R.id.require_photo:
                index = 0;
                break;
            case R.id.add_photo1:
                index = 1;
                break;
            case R.id.add_photo2:
                index = 2;
                break;
            case R.id.add_photo3:
                index = 3;
                break;
        }
        return index;
    }

    private boolean canDeletePhoto() {
        // Needs two or more photos, so deleting one still leaves one.
        return countPhotos() > 1;
    }

    /**
     * Counts slots holding a non-empty path or URL; seeded "" slots don't count.
     */
    private int countPhotos() {
        int count = 0;
        int size = this.photoPaths.size();
        for (int i = 0; i < size; ++i) {
            String path = this.photoPaths.get(this.photoPaths.keyAt(i));
            if (!StringUtil.isEmpty(path)) {
                ++count;
            }
        }
        return count;
    }

    private boolean hasPhoto(View photoView) {
        int id = photoView.getId();
        String path = photoPaths.get(id);
        // Both a missing key and a seeded "" mean the slot is empty.
        return path != null && path.length() > 0;
    }

    private boolean validateAll() {
        // Short-circuit order matters: each check sets errorMessage only when it fails, so the
        // first failure's message is the one shown.
        return (hasPhotos() && validateNameAndDescription() && validateSize() && validateFields() && validatePrice());
    }

    private void submit() {
        // The button stays disabled and the progress dialog stays up until the request 2 or 15
        // response or error re-enables it.
        exhibitButton.setEnabled(false);
        progressDialog.showLoading(this);

        JSONObject params = new JSONObject();

        // Size is sent only when its row is shown and a size was chosen.
        if (sizeView.getVisibility() == View.VISIBLE && !formHelper.getName(sizeView).equals(getResources().getString(R.string.exhibit_require))) {
            JsonUtil.put(params, "size", formHelper.getSelectedId(sizeView));
        }

        // The brand's selected id is sent under the key "brand_name", and only when the brand row
        // is shown and not on its placeholder.
        if (brandView.getVisibility() == View.VISIBLE && !formHelper.getName(brandView).equals(getResources().getString(R.string.exhibit_optional))) {
            JsonUtil.put(params, "brand_name", formHelper.getSelectedId(brandView));
        }
        // getPriceDigits yields only digits, and validatePrice has already rejected an empty value
        // on the button path.
        int price = Integer.parseInt(getPriceDigits());


        String feePaymentCode = formHelper.getCode(shippingPayerView);
        String feeToken = formHelper.getCode(shippingFeeView);
        // The helper works out the sales fee and the price to send from the fee rules, price,
        // shipping fee code and payer code.
        FeeResult feeResult = formHelper.calculateFee(feeCalc, price, feeToken, feePaymentCode);
        JsonUtil.put(params, "name", itemNameEdit.getText().toString());
        JsonUtil.put(params, "sales_fee", feeResult.salesFee);
        JsonUtil.put(params, "price", feeResult.price);
        JsonUtil.put(params, "description", descriptionEdit.getText().toString());
        JsonUtil.put(params, "category_id", formHelper.getSelectedId(categoryView));
        JsonUtil.put(params, "item_condition", formHelper.getSelectedId(stateView));
        JsonUtil.put(params, "shipping_payer", formHelper.getSelectedId(shippingPayerView));
        JsonUtil.put(params, "shipping_method", formHelper.getSelectedId(shippingMethodView));
        JsonUtil.put(params, "shipping_from_area", formHelper.getSelectedId(shippingFromAreaView));
        JsonUtil.put(params, "shipping_duration", formHelper.getSelectedId(shippingDurationView));
        formHelper.putShippingFee(params, shippingFeeView);

        // Stays false unless the warning screen was accepted; see onActivityResult.
        JsonUtil.put(params, "_ignore_warning", warningSubmit);

        // An edit sends the item id and the per-slot keep, replace or delete values. A new listing
        // sends the token and only local files.
        if (editMode) {
            JsonUtil.put(params, "id", getIntent().getStringExtra("item_id"));
            addEditedPhotos(params);
            postItemEdit(params);
        } else {
            JsonUtil.put(params, "exhibit_token", exhibitToken);
            addLocalPhotos(params);
            postNewItem(params);
        }
    }

    private void addLocalPhotos(JSONObject params) {
        // Keys follow the SparseArray's index order, so empty slots still use up a number. With
        // slots [file, "", file, ""] this sends photo_1 and photo_3. URL entries are skipped
        // because those photos are already on the server.
        int size = this.photoPaths.size();
        for (int i = 0; i < size; ++i) {
            String key = "photo_" + String.valueOf(i + 1);
            String path = this.photoPaths.get(this.photoPaths.keyAt(i));
            if (!StringUtil.isEmpty(path)) {
                if (!StringUtil.isUrl(path)) {
                    putPhotoFile(params, key, path);
                }
            }
        }
    }

    /**
     * For each of the four slots, null sends nothing and a path longer than one character is
     * uploaded as a file. "" (deleted) or a one-character server photo id (keep) is sent as a
     * plain value. For example, ["1", null, "/x/y.jpg", ""] sends photo_1="1", photo_3 as a file
     * and photo_4="".
     */
    private void addEditedPhotos(JSONObject params) {
        if (savedEditPaths != null) {
            for (int i = 0; i < savedEditPaths.length; i++) {
                String key = "photo_" + String.valueOf(i + 1);
                if (savedEditPaths[i] != null) {
                    String path = savedEditPaths[i];
                    if (path.length() > 1) {
                        putPhotoFile(params, key, path);
                    } else {
                        JsonUtil.put(params, key, path);
                    }
                }
            }
        }
    }

    private void postNewItem(JSONObject params) {
        // A multipart post, because photo params hold File values.
        ApiClient.postMultipart(2, params, this);
    }

    private void postItemEdit(JSONObject params) {
        // Asks for detail-format photos in the reply, as fetchItemDetail does.
        JsonUtil.put(params, "_item_photo_format", "detail");
        ApiClient.postMultipart(15, params, this);
    }

    private void putPhotoFile(JSONObject params, String key, String filePath) {
        // The File object itself goes into the params; the multipart post turns it into an upload.
        JsonUtil.put(params, key, new File(filePath));
    }

    private void setupTextWatchers() {
        this.priceEdit.addTextChangedListener(new PriceTextWatcher(this));
        // The shown maximums (40 and 1000) match the limits given to ItemNameTextWatcher and
        // DescriptionTextWatcher.
        this.itemNameMaxText.setText(getString(R.string.slash, 40));
        this.itemNameEdit.addTextChangedListener(new ItemNameTextWatcher(this));
        this.descriptionMaxText.setText(getString(R.string.slash, 1000));
        this.descriptionEdit.addTextChangedListener(new DescriptionTextWatcher(this));
    }

    /**
     * Shows hyphens for fee and profit when there are no range fee rules or the helper says this
     * combination can't be priced. If the calculation throws, hyphens are shown along with the
     * communication error dialog, which also disables the exhibit button.
     */
    private void updateFee(int price) {
        String feeToken = formHelper.getCode(shippingFeeView);
        String feePaymentCode = formHelper.getCode(shippingPayerView);
        if (hasRangeFee() && formHelper.canCalculateFee(feeCalc, price, feeToken, feePaymentCode)) {
            try {
                FeeResult feeResult = formHelper.calculateFee(feeCalc, price, feeToken, feePaymentCode);

                PriceFormatter priceFormatter = PriceFormatter.getInstance();
                feeText.setText(priceFormatter.format(feeResult.salesFee));
                profitText.setText(priceFormatter.format(feeResult.profit));
            } catch (RuntimeException e) {
                feeText.setText(R.string.hyphen);
                profitText.setText(R.string.hyphen);
                showCommunicationError();
            }
        } else {
            feeText.setText(R.string.hyphen);
            profitText.setText(R.string.hyphen);
        }
    }

    private void showFeeMessage(String feeMessage) {
        if (!StringUtil.isEmpty(feeMessage)) {
            // A non-empty message is shown inside the bracket format string; an empty or null one
            // clears the line.
            feeMessageText.setText(getString(R.string.format_brackets, feeMessage));
        } else {
            feeMessageText.setText("");
        }
    }

    /**
     * An empty price fails with the no-input message. Otherwise the helper's range message, if
     * any, becomes the error, and null means the price is acceptable.
     */
    private boolean validatePrice() {
        boolean result = false;
        String priceText = getPriceDigits();
        if (priceText.length() <= 0) {
            priceEdit.setBackgroundResource(R.drawable.form_text_alert);
            errorMessage = getString(R.string.vdt_item_price_no_input);
        } else {
            int price = Integer.parseInt(priceText);
            String feeToken = formHelper.getCode(shippingFeeView);
            String feePaymentCode = formHelper.getCode(shippingPayerView);
            String priceRangeMessage = formHelper.getPriceRangeMessage(feeCalc, price, feeToken, feePaymentCode);
            if (priceRangeMessage != null) {
                priceEdit.setBackgroundResource(R.drawable.form_text_alert);
                errorMessage = priceRangeMessage;
            } else {
                result = true;
            }
        }

        return result;
    }

    public String getPriceDigits() {
        String val = priceEdit.getText().toString();
        // Keeps only ASCII digits, so "$1,500" becomes "1500" and a field with no digits gives "".
        return val.replaceAll("[^0-9]", "");
    }

    private boolean validateSize() {
        boolean result = true;
        // A hidden size row always passes, because the category has no size group.
        if (sizeView.getVisibility() == View.VISIBLE) {
            result = checkSelected(sizeView, getString(R.string.size));
        }
        return result;
    }

    private boolean validateFields() {
        boolean result = true;
        // Checks stop at the first failure so errorMessage keeps that field's name. First each row
        // must be off its "required" placeholder. Then the payer must have a code and every row a
        // nonzero id. The fee and method rows are checked only when the helper says they are
        // required.
        if (result) result = checkSelected(categoryView, getString(R.string.category));
        if (result) result = checkSelected(stateView, getString(R.string.item_condition));
        if (result) result = checkSelected(shippingFromAreaView, getString(R.string.shipping_from_area));
        if (result) result = checkSelected(shippingDurationView, getString(R.string.shipping_duration));
        if (formHelper.isShippingFeeRequired()) {
            if (result) result = checkSelected(shippingFeeView, getString(R.string.shipping_fee));
        }
        if (formHelper.isShippingMethodRequired()) {
            if (result) result = checkSelected(shippingMethodView, getString(R.string.shipping_method));
        }
        if (result) result = checkValueSet(shippingPayerView, getString(R.string.shipping_payer));
        if (result) result = checkIdSet(categoryView, getString(R.string.category));
        if (result) result = checkIdSet(stateView, getString(R.string.item_condition));
        if (result) result = checkIdSet(shippingPayerView, getString(R.string.shipping_payer));
        if (result) result = checkIdSet(shippingFromAreaView, getString(R.string.shipping_from_area));
        if (result) result = checkIdSet(shippingDurationView, getString(R.string.shipping_duration));
        if (formHelper.isShippingMethodRequired()) {
            if (result) result = checkIdSet(shippingMethodView, getString(R.string.shipping_method));
        }

        return result;
    }

    private boolean checkSelected(View view, String fieldName) {
        boolean result = false;
        // Only the "required" text fails. The brand row's "optional" placeholder would pass, and
        // brand is not checked at all.
        if (formHelper.getName(view).equals(getString(R.string.exhibit_require))) {
            errorMessage = getString(R.string.please_select_a, fieldName);
        } else {
            result = true;
        }

        return result;
    }

    private boolean checkValueSet(View view, String fieldName) {
        boolean result = false;
        String code = formHelper.getCode(view);
        if (StringUtil.isEmpty(code)) {
            errorMessage = getString(R.string.please_select_a, fieldName);
        } else {
            result = true;
        }

        return result;
    }

    private boolean checkIdSet(View view, String fieldName) {
        boolean result = true;
        Integer id = formHelper.getSelectedId(view);
        // 0 is the default id for rows never chosen, since Bundle.getInt and optInt both return 0
        // when the value is missing.
        if (id == null || id.intValue() == 0) {
            errorMessage = getString(R.string.please_select_a, fieldName);
            result = false;
        }

        return result;
    }

    private boolean hasPhotos() {
        boolean result;
        // Any one filled slot is enough; which slot doesn't matter.
        if (countPhotos() > 0) {
            result = true;
        } else {
            errorMessage = getString(R.string.vdt_item_no_photo);
            result = false;
        }
        return result;
    }

    private boolean validateNameAndDescription() {
        boolean result = false;
        boolean noName = !InputValidator.hasText(itemNameEdit);
        boolean noDescription = !InputValidator.hasText(descriptionEdit);
        // Messages have a fixed priority: both missing, name missing, name too long, description
        // missing, description too long. A 45-character name gives itemNameOverCount 5, and that 5
        // goes into the message.
        if (noName && noDescription) {
            errorMessage = getString(R.string.vdt_item_name_and_description_no_input);
            itemNameEdit.setBackgroundResource(R.drawable.form_text_alert);
            descriptionEdit.setBackgroundResource(R.drawable.form_text_alert);
        } else if (noName) {
            errorMessage = getString(R.string.vdt_item_name_no_input);
            itemNameEdit.setBackgroundResource(R.drawable.form_text_alert);
        } else if (itemNameOverCount > 0) {
            errorMessage = getString(R.string.vdt_item_name_over_word, itemNameOverCount);
            itemNameEdit.setBackgroundResource(R.drawable.form_text_alert);
        } else if (noDescription) {
            errorMessage = getString(R.string.vdt_item_description_no_input);
            descriptionEdit.setBackgroundResource(R.drawable.form_text_alert);
        } else if (descriptionOverCount > 0) {
            errorMessage = getString(R.string.vdt_description_over_word, descriptionOverCount);
            descriptionEdit.setBackgroundResource(R.drawable.form_text_alert);
        } else {
            result = true;
        }

        return result;
    }

    private void handleBack() {
        // An edited listing asks for confirmation; a new one asks whether to keep the draft.
        if(editMode) {
            ThisApplication.showConfirmDialog((Context) this, getResources().getString(R.string.back_alert_exhibit));
        }else{
            showDraftDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the matching dialog; the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        }
        return false;
    }

    public void showDraftDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.message_draft_store);
        // Store saves the draft and closes, Don't store clears the draft and closes, and Cancel
        // only closes the question.
        builder.setPositiveButton(R.string.do_store, new DraftStoreListener(this));
        builder.setNeutralButton(R.string.do_not_store, new DraftDiscardListener(this));
        builder.setNegativeButton(R.string.cancel, new DraftCancelListener(this));
        builder.setCancelable(true);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Maps chooser request codes to the row view ids onActivityResult switches on. For example, 2
     * becomes R.id.item_category. Any code not listed comes back unchanged, which is how 0 reaches
     * the warning case.
     */
    private int viewIdForRequest(int requestCode) {
        int viewId = requestCode;
        switch (requestCode) {
            case 2:
                viewId = R.id.item_category;
                break;
            case 3:
                viewId = R.id.item_size;
                break;
            case 4:
                viewId = R.id.item_brand;
                break;
            case 5:
                viewId = R.id.item_state;
                break;
            case 6:
                viewId = R.id.shipping_payer;
                break;
            case 7:
                viewId = R.id.shipping_method;
                break;
            case 8:
                viewId = R.id.shipping_from_area;
                break;
            case 9:
                viewId = R.id.shipping_duration;
                break;
            case 10:
                viewId = R.id.require_photo;
                break;
            case 11:
                viewId = R.id.add_photo1;
                break;
            case 12:
                viewId = R.id.add_photo2;
                break;
            case 13:
                viewId = R.id.add_photo3;
                break;
            case 14:
                viewId = R.id.shipping_fee;
                break;
        }
        return viewId;
    }

    public void showTabooMessage() {
        TextView tabooTextView = (TextView)findViewById(R.id.taboo_tv);
        // The message is HTML, and LinkClickMovementMethod makes its links respond to taps.
        tabooTextView.setText(Html.fromHtml(getString(R.string.exhibit_taboo_message)));
        tabooTextView.setMovementMethod(new LinkClickMovementMethod());
        tabooTextView.setVisibility(View.VISIBLE);
    }

    /**
     * True only when the stored JSON parses and has every key the helper lists. JSONObject.get
     * throws JSONException for a missing key, so one absent key makes the whole record count as
     * missing.
     */
    public boolean hasLastExhibit() {
        boolean result = false;
        if (PrefUtil.getPreferences().contains("last_exhibit")) {
            String json = PrefUtil.getPreferences().getString("last_exhibit", null);
            try {
                JSONObject obj = new JSONObject(json);
                for (String key : formHelper.getLastExhibitKeys()) {
                    @SuppressWarnings("unused")
                    Object o = obj.get(key);
                }
                result = true;
            } catch (JSONException e) {
            }
        }

        return result;
    }

    /**
     * Prefills only the shipping method, payer, ship-from area and duration from the last listing.
     * Bad JSON leaves the rows as they were.
     */
    public void restoreLastExhibit() {
        SharedPreferences pref = PrefUtil.getPreferences();
        String json = pref.getString("last_exhibit", null);
        try {
            JSONObject obj = new JSONObject(json);
            formHelper.restoreLastShipping(obj, shippingMethodView, shippingPayerView);
            formHelper.setName(shippingFromAreaView, JsonUtil.getString(obj, "shipping_from_area_name"));
            formHelper.setSelectedId(shippingFromAreaView, JsonUtil.getInt(obj, "shipping_from_area"));
            formHelper.setName(shippingDurationView, JsonUtil.getString(obj, "shipping_duration_name"));
            formHelper.setSelectedId(shippingDurationView, JsonUtil.getInt(obj, "shipping_duration"));
        } catch (JSONException e) {
        }
    }

    private void showCommunicationError() {
        // Listing is blocked while fees can't be calculated. Only a request 2 or 15 result or
        // error turns the button back on.
        exhibitButton.setEnabled(false);
        new AlertDialog.Builder(this)
        .setMessage(R.string.can_not_exhibit_for_bad_communication_environment)
        .setPositiveButton(R.string.ok, null).create().show();
    }

    /**
     * A null fee object keeps the previous rules. The fee message and the fee for the current
     * price are then refreshed either way.
     */
    private void updateFeeFromResponse(JSONObject feeObj) {
        if (feeObj != null) {
            feeCalc = new FeeCalc(feeObj);
        }

        String feeMessage = feeCalc != null ? feeCalc.getMessage() : null;
        showFeeMessage(feeMessage);

        String priceText = getPriceDigits();
        try {
            int price = Integer.parseInt(priceText);
            updateFee(price);
        } catch (NumberFormatException e) {
            // none
        }
    }

    private boolean hasRangeFee() {
        // Fee display, price checks and the fee fetch in loadFeeFromStorage all depend on
        // range-fee rules being present.
        return feeCalc != null && feeCalc.hasRangeFeeCalc();
    }

    // ApiClient Callbacks

    @Override
    public void onApiResponse(ApiResponse response) {

        // One switch per request code: 6 item detail, 15 edit saved, 16 status change, 2 new
        // listing created, 71 fee rules.
        switch(response.getRequestCode()) {
            // The item detail is copied into a Bundle in restoreState's key layout, so one restore
            // path fills the form for rotation, drafts and edits alike.
            case 6:
                // Edit Item
                loadingDialog.dismissLoading(getSupportFragmentManager());
                JSONObject resData = response.getBody().optJSONObject("data");
                if (resData != null) {

                    itemStatus = JsonUtil.getString(resData, "status");
                    // A stopped listing shows the resume look; a cancelled one shows a toast and
                    // closes the screen.
                    if ("stop".equals(itemStatus)) {
                        setSaleButtonRed();
                    } else if ("cancel".equals(itemStatus)) {
                        ThisApplication.getInstance().showToastRes(R.string.error_not_find_items);
                        finish();
                    }

                    Bundle data = new Bundle();
                    // Photos go into the slots first, so the path keys below carry the server
                    // URLs.
                    loadPhotos(resData.optJSONArray("photos"));
                    if (this.photoPaths != null) {
                        data.putString("require_photo_path", getPhotoPath(R.id.require_photo));
                        data.putString("add_photo1_path", getPhotoPath(R.id.add_photo1));
                        data.putString("add_photo2_path", getPhotoPath(R.id.add_photo2));
                        data.putString("add_photo3_path", getPhotoPath(R.id.add_photo3));
                    }
                    data.putString("saved_require_photo_eidt_path", savedEditPaths[0]);
                    data.putString("saved_photo1_eidt_path", savedEditPaths[1]);
                    data.putString("saved_photo2_eidt_path", savedEditPaths[2]);
                    data.putString("saved_photo3_eidt_path", savedEditPaths[3]);
                    data.putString("item_name", JsonUtil.getString(resData, "name"));
                    data.putString("description", JsonUtil.getString(resData, "description"));
                    // Category data
                    JSONObject category = resData.optJSONObject("item_category");
                    // Size and brand data are copied only when the category names a group;
                    // optString gives "" when a key is missing.
                    String sizeGroupId = null;
                    String brandGroupId = null;
                    if (category != null) {
                        data.putString("root_category_name", category.optString("root_category_name"));
                        data.putString("parent_category_name", category.optString("parent_category_name"));
                        data.putString("category_name", category.optString("name"));
                        data.putInt("category_id", category.optInt("id"));
                        sizeGroupId = category.optString("size_group_id");
                        data.putString("size_group_id", sizeGroupId);
                        brandGroupId = category.optString("brand_group_id");
                        data.putString("brand_group_id", brandGroupId);
                    }

                    // Size data
                    if (!StringUtil.isEmpty(sizeGroupId)) {
                        JSONObject size  = resData.optJSONObject("item_size");
                        if (size != null) {
                            data.putInt("size_id", size.optInt("id"));
                            data.putString("size_name", size.optString("name"));
                        }
                    }

                    // Brand data
                    if (!StringUtil.isEmpty(brandGroupId)) {
                        // A brand is kept only if the local database knows the category's brand
                        // group, matching what onActivityResult does for a new category.
                        if(hasBrandGroup(brandGroupId)){
                            JSONObject brand = resData.optJSONObject("item_brand");
                            if (brand != null) {
                                data.putInt("brand_id", brand.optInt("id"));
                                data.putString("brand_name", brand.optString("name"));
                            }
                        }
                    }

                    // Condition data
                    JSONObject condition = resData.optJSONObject("item_condition");
                    if (condition != null) {
                        data.putInt("item_condition_id", condition.optInt("id"));
                        data.putString("state_name", condition.optString("name"));
                    }

                    // Shipping data
                    JSONObject shippingClass = resData.optJSONObject("shipping_class");
                    if (shippingClass != null) {
                        // The shipping class name comes from the ShippingClasses config entry with
                        // the same id. Id 0 uses the shipping_myself string, and an id with no
                        // matching entry leaves the name "".
                        Integer shippingClassId = shippingClass.optInt("id");
                        data.putInt("shipping_fee_id", shippingClassId);
                        data.putString("shipping_fee_value", String.valueOf(shippingClass.optInt("fee")));
                        String shippingClassName = "";
                        if (shippingClassId.intValue() != 0) {
                            JSONArray shippingClasses = ConfigLoader.getJsonArray("ShippingClasses");
                            int len = shippingClasses.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject o = shippingClasses.optJSONObject(i);
                                if (shippingClassId.intValue() == JsonUtil.getInt(o, "id")) {
                                    shippingClassName  = JsonUtil.getString(o, "name");
                                    break;
                                }
                            }

                        } else {
                            shippingClassName = getString(R.string.shipping_myself);
                        }
                        data.putString("shipping_fee_name", shippingClassName);
                    }

                    JSONObject shippingPayer = resData.optJSONObject("shipping_payer");
                    if (shippingPayer != null) {
                        data.putInt("shipping_payer_id", shippingPayer.optInt("id"));
                        data.putString("shipping_payer_name", shippingPayer.optString("name"));
                        data.putString("shipping_payer_code", shippingPayer.optString("code"));
                    }
                    JSONObject shippingMethod = resData.optJSONObject("shipping_method");
                    if (shippingMethod != null) {
                        data.putInt("shipping_method_id", shippingMethod.optInt("id"));
                        data.putString("shipping_method_name", shippingMethod.optString("name"));
                    }
                    JSONObject shippingFromArea = resData.optJSONObject("shipping_from_area");
                    if (shippingFromArea != null) {
                        data.putInt("shipping_from_area_id", shippingFromArea.optInt("id"));
                        data.putString("shipping_from_area_name", shippingFromArea.optString("name"));
                    }
                    JSONObject shippingDuration = resData.optJSONObject("shipping_duration");
                    if (shippingDuration != null) {
                        data.putInt("shipping_duration_id", shippingDuration.optInt("id"));
                        data.putString("shipping_duration_name", shippingDuration.optString("name"));
                    }

                    int price = resData.optInt("price");
                    // The helper formats the price. restoreState then fills the field only if that
                    // text parses as a positive integer.
                    data.putString("price_value", formHelper.priceToString(price));

                    // The form is restored before the fee update so updateFeeFromResponse reads
                    // the restored price.
                    restoreState(data);
                    JSONObject feeData = resData.optJSONObject("sales_fee");
                    updateFeeFromResponse(feeData);
                }
                break;

            case 15:
                final String itemId = getIntent().getStringExtra("item_id");
                // The task broadcasts the update, sets a result carrying the item id and finishes.
                Initializer.execute(new EditedItemTask(this, itemId, response));
                // The shipping choices are kept for prefilling the next new listing.
                saveLastExhibit(response.getParams());
                progressDialog.dismissLoading(getSupportFragmentManager());
                exhibitButton.setEnabled(true);
                ThisApplication.getInstance().showToastRes(R.string.item_detail_changed);
                setResult(RESULT_OK, new Intent().putExtra("clear_timeline", false));
                finish();
                break;

            case 16:
                loadingDialog.dismissLoading(getSupportFragmentManager());
                // The status comes from the request params, so both stop/resume and cancel end up
                // here.
                itemStatus = JsonUtil.getString(response.getParams(), "status");
                int messageId = 0;
                Intent intent = new Intent();
                intent.putExtra("clear_timeline", true);
                // Cancel puts the item name into the result; stop and resume only change the
                // button look. Every branch shows a toast, sets clear_timeline and closes the
                // screen.
                if ("cancel".equals(itemStatus)) {
                    messageId = R.string.exhibit_delete;
                    deleteButton.setEnabled(true);
                    intent.putExtra("cancel", true);
                    if(itemNameEdit != null){
                        intent.putExtra("item_name", itemNameEdit.getText().toString());
                    }
                } else if ("stop".equals(itemStatus)) {
                    messageId = R.string.exhibit_stop;
                    setSaleButtonRed();
                } else {
                    messageId = R.string.exhibit_resume;
                    setStopButtonGrey();
                }

                if (messageId > 0) {
                    ThisApplication.getInstance().showToastRes(messageId);
                }
                setResult(RESULT_OK, intent);
                finish();
                break;

            case 2:
                progressDialog.dismissLoading(getSupportFragmentManager());
                // A new listing was created. Its id, name, price, root category, condition, payer
                // and shipping class feed the tracking calls, the analytics item and the intent
                // for the next screen.
                JSONObject data = response.getBody().optJSONObject("data");
                if (data != null) {
                    String id = data.optString("id");
                    String name = data.optString("name");
                    int price = JsonUtil.getInt(data, "price");

                    JSONObject rootCat = data.optJSONObject("item_category");
                    int rootId = JsonUtil.getInt(rootCat, "root_category_id");

                    // get condition
                    int conditionId = 0;
                    JSONObject condition = data.optJSONObject("item_condition");
                    if (condition != null) {
                        conditionId = JsonUtil.getInt(condition, "id");
                    }
                    // get shipping fee payer
                    int feePayerId = 0;
                    JSONObject feePayer = data.optJSONObject("shipping_payer");
                    if (feePayer != null) {
                        feePayerId = JsonUtil.getInt(feePayer, "id");
                    }
                    // get shipping type
                    int shippingId = 0;
                    JSONObject shipping = data.optJSONObject("shipping_class");
                    if (shipping != null) {
                        shippingId = JsonUtil.getInt(shipping, "id");
                    }

                    // Both ad-attribution calls run only when the device allows them; any
                    // exception is swallowed so tracking can't block finishing the listing.
                    if (DeviceUtils.isAdStoreTrackingEnabled()) {
                        try {
                            AdManager am = new AdManager(ThisApplication.getInstance().getApplicationContext());
                            LtvManager lm = new LtvManager(am);
                            lm.addParam("_sku",id);
                            lm.addParam("_price", price);
                            lm.sendLtvConversion(
                                    1007,
                                    ThisApplication.getInstance().getLoggedInUserId());
                        } catch (Exception e) {
                        }
                    }

                    if (DeviceUtils.isAdStoreTrackingEnabled()) {
                        // for Conversion
                        try {
                            AdStoreOrderDetail orderDetail = new AdStoreOrderDetail();
                            orderDetail.add(id, TrackingUtils.encodeName(name), price, 1, price);
                            String orderId = TrackingUtils.buildOrderId("sell", id);
                            AdStoreConnector.order(
                                    ThisApplication.getInstance().getApplicationContext(),
                                    orderId,
                                    price,
                                    ThisApplication.getInstance().getLoggedInUserId(),
                                    orderDetail);
                        } catch (Exception e) {
                        }
                    }

                    if (DeviceUtils.isAdXTrackingEnabled()) {
                        // Builds "id:userId:name" with the name URL-encoded, so an item 123 named
                        // "Blue Shirt" by user u9 gives "123:u9:Blue+Shirt".
                        StringBuilder action = new StringBuilder(id);
                        action.append(":");
                        action.append(ThisApplication.getInstance().getLoggedInUserId());
                        action.append(":");
                        try {
                            action.append(URLEncoder.encode(name, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                        }
                        String json = PriceFormatter.getInstance().toAmountString(price);
                        AdXConnect.getAdXConnectEventInstance(
                                getApplicationContext(),
                                "Listing",
                                json,
                                "USD",
                                action.toString());

                    }

                    ThisApplication.trackEvent(10700);
                    ItemDetail item = new ItemDetail();
                    item.price = price;
                    item.rootCategoryId = rootId;
                    item.conditionId = conditionId;
                    item.shippingPayerId = feePayerId;
                    item.shippingId = shippingId;
                    AnalyticsTracker.trackItem(analytics, "Listing Completed", item);
                    exhibitButton.setEnabled(true);
                    // Order matters here: the flag is cleared before finish(), so onStop doesn't
                    // save the form back into the draft just cleared.
                    saveDraftOnStop = false;
                    DraftStorage.clear();
                    saveLastExhibit(response.getParams());
                    EventHandler handler = EventHandlerRegistry.getInstance().getHandler(268);
                    if (handler != null) {
                        handler.dispatch(null);
                    }

                    Intent i = new Intent(this, TopActivity.class);
                    PrefUtil.putBoolean("is_exhibit_complete", true);
                    i.putExtra("id", id);
                    i.putExtra("name", name);
                    i.putExtra("price", price);
                    // Clears the activities above the top screen and opens it with the new
                    // listing's id, name and price.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    finish();

                }
                break;
            case 71:
                // Fee rules arrived. If they still have no range fee, listing is blocked with the
                // communication error.
                loadingDialog.dismissLoading(getSupportFragmentManager());
                JSONObject fees = response.getBody().optJSONObject("data");
                if (fees != null) {
                    updateFeeFromResponse(fees);

                }

                if (!hasRangeFee()) {
                    showCommunicationError();
                }
                break;
        }
    }

    @Override
    public void onApiError(ApiError error) {
        // Each branch dismisses the dialog its request showed and re-enables the control it
        // disabled.
        int callid = error.getRequestCode();
        switch(callid) {
            case 6:
                loadingDialog.dismissLoading(getSupportFragmentManager());
                break;

            case 15:
            case 2:
                progressDialog.dismissLoading(getSupportFragmentManager());
                exhibitButton.setEnabled(true);
                // Every error detail is handled. A duplicate listing only counts for new listings
                // and also clears the draft. A warning opens the warning screen, whose OK
                // resubmits. A ban opens the ban screen.
                for(ApiErrorDetail detail : error.getDetails()) {
                    String type = detail.getType();
                    if("ExhibitDuplicateException".equals(type) && callid == 2) {
                        showErrorDialog(detail.getMessage());
                        DraftStorage.clear();
                    } else if("ItemCreationWarningException".equals(type)) {
                        warningMessage = detail.getMessage();
                        startWarning(warningMessage);
                     } else if("ItemCreationBanException".equals(type)) {
                        startBan(detail.getMessage());
                    }
                }
                break;

            case 16:
                loadingDialog.dismissLoading(getSupportFragmentManager());
                // The status in the failed request's params tells which button to re-enable:
                // delete for cancel, stop for stop or resume.
                String status = JsonUtil.getString(error.getParams(), "status");
                if ("cancel".equals(status)) {
                    deleteButton.setEnabled(true);
                } else {
                    stopButton.setEnabled(true);
                }
                break;

            case 71:
                loadingDialog.dismissLoading(getSupportFragmentManager());
                showCommunicationError();
                break;
        }
    }

    /**
     * Builds the record from the form's current shipping rows and stores it in preferences under
     * last_exhibit, where hasLastExhibit and restoreLastExhibit read it for the next new listing.
     */
    public void saveLastExhibit(JSONObject item) {
        JSONObject state = new JSONObject();
        formHelper.saveLastShipping(state, shippingMethodView, shippingPayerView);
        JsonUtil.put(state, "shipping_from_area_name", formHelper.getName(shippingFromAreaView));
        JsonUtil.put(state, "shipping_from_area", formHelper.getSelectedId(shippingFromAreaView));
        JsonUtil.put(state, "shipping_duration_name", formHelper.getName(shippingDurationView));
        JsonUtil.put(state, "shipping_duration", formHelper.getSelectedId(shippingDurationView));

        PrefUtil.putString("last_exhibit", state.toString());
    }

    public void showErrorDialog(String message) {
        // Runs pending fragment transactions, such as the loading dialog's dismissal requested
        // just before, before the alert appears.
        getSupportFragmentManager().executePendingTransactions();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(R.string.ok, new ErrorDialogOkListener(this));
        builder.setCancelable(false);
        if (!StringUtil.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.show();
    }

    private void startWarning(String message) {
        Intent intent = new Intent(ExhibitActivity.this, ExhibitWarningActivity.class);
        intent.putExtra("edit_flag", editMode);
        intent.putExtra("message", message);
        // Request 0 is what onActivityResult treats as the warning result. edit_flag tells the
        // warning screen whether an edit or a new listing is being sent.
        startActivityForResult(intent, 0);
    }

    private void startBan(String message) {
        Intent intent = new Intent(ExhibitActivity.this, ExhibitBanActivity.class);
        intent.putExtra("message", message);
        // Started without a result; the form stays open behind it.
        startActivity(intent);
    }

    private void loadFeeFromStorage() {
        // Stored fee rules are used once, since the storage key is removed as they are read.
        // Without range rules, a fresh copy is fetched.
        feeCalc = FeeCalc.getInstanceFromStorageAndRemoveStorageKey();
        if (hasRangeFee()) {
            String feeMessage = feeCalc.getMessage();
            showFeeMessage(feeMessage);
        } else {
            fetchFee();
        }
    }

    private void fetchFee() {
        // call API
        loadingDialog.showLoading(this);
        // Request 71 with no params; its response or error dismisses the loading dialog.
        ApiClient.get(71, null, this);
    }

    /** The photo menu: change the photo (the picker) or delete it. */
    static class PhotoMenuClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final ExhibitActivity activity;
        private final View photoView;

        PhotoMenuClickListener(ExhibitActivity activity, View photoView) {
            this.activity = activity;
            this.photoView = photoView;
        }

        /**
         * The menu is dismissed first. Position 0 is always change. In edit mode the main photo's
         * menu has only that item, so it can't be deleted here.
         */
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            activity.dialog.dismiss();
            if (position == 0) {
                activity.pickPhoto(photoView.getId());
            } else {
                activity.deletePhoto(photoView);
            }
        }
    }

    /** The sales fee and profit follow the price typed. */
    static class PriceTextWatcher implements android.text.TextWatcher {
        private final ExhibitActivity activity;

        PriceTextWatcher(ExhibitActivity activity) {
            this.activity = activity;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Every edit recomputes the fee. No digits, or more digits than an int holds such as
         * "99999999999", throw NumberFormatException and leave the shown fee unchanged.
         */
        public void afterTextChanged(android.text.Editable s) {
            try {
                activity.updateFee(Integer.parseInt(activity.getPriceDigits()));
            } catch (NumberFormatException e) {
                // no price yet
            }
        }
    }

    /** Counts the characters typed against a limit and keeps how many are over it. */
    abstract static class CountingTextWatcher implements android.text.TextWatcher {
        final ExhibitActivity activity;
        private final int limit;

        CountingTextWatcher(ExhibitActivity activity, int limit) {
            this.activity = activity;
            this.limit = limit;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * over is the count past the limit and never negative: with limit 40, 43 characters give 3
         * and 12 characters give 0.
         */
        public void afterTextChanged(android.text.Editable s) {
            count(s.length(), Math.max(0, s.length() - limit));
        }

        abstract void count(int length, int over);
    }

    /**
     * The live count and overflow for the item name, whose limit is 40.
     */
    static class ItemNameTextWatcher extends CountingTextWatcher {
        ItemNameTextWatcher(ExhibitActivity activity) {
            super(activity, 40);
        }

        void count(int length, int over) {
            activity.itemNameCountText.setText(String.valueOf(length));
            activity.itemNameOverCount = over;
        }
    }

    /**
     * The live count and overflow for the description, whose limit is 1000.
     */
    static class DescriptionTextWatcher extends CountingTextWatcher {
        DescriptionTextWatcher(ExhibitActivity activity) {
            super(activity, 1000);
        }

        void count(int length, int over) {
            activity.descriptionCountText.setText(String.valueOf(length));
            activity.descriptionOverCount = over;
        }
    }

    /** Store: the form is kept as the draft and the screen closes. */
    static class DraftStoreListener implements android.content.DialogInterface.OnClickListener {
        private final ExhibitActivity activity;

        DraftStoreListener(ExhibitActivity activity) {
            this.activity = activity;
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            activity.saveDraft();
            activity.finish();
        }
    }

    /** Don't store: the draft is dropped and the screen closes. */
    static class DraftDiscardListener implements android.content.DialogInterface.OnClickListener {
        private final ExhibitActivity activity;

        DraftDiscardListener(ExhibitActivity activity) {
            this.activity = activity;
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            DraftStorage.clear();
            activity.finish();
        }
    }

    /**
     * Cancel only closes the question; the form and the draft are left as they are.
     */
    static class DraftCancelListener implements android.content.DialogInterface.OnClickListener {
        DraftCancelListener(ExhibitActivity activity) {
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /** Yes cancels (deletes) the listing. */
    static class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
        private final ExhibitActivity activity;

        DeleteConfirmListener(ExhibitActivity activity) {
            this.activity = activity;
        }

        /**
         * The delete button stays disabled until request 16 returns a result or an error.
         */
        public void onClick(android.content.DialogInterface dialog, int which) {
            activity.cancelItem();
        }
    }

    /** No, or backing out of the question, enables the delete button again. */
    static class DeleteDeclineListener implements android.content.DialogInterface.OnClickListener {
        private final ExhibitActivity activity;

        DeleteDeclineListener(ExhibitActivity activity) {
            this.activity = activity;
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            activity.deleteButton.setEnabled(true);
        }
    }

    /**
     * Backing out of the delete question enables the button again, the same as No does.
     */
    static class DeleteCancelListener implements android.content.DialogInterface.OnCancelListener {
        private final ExhibitActivity activity;

        DeleteCancelListener(ExhibitActivity activity) {
            this.activity = activity;
        }

        public void onCancel(android.content.DialogInterface dialog) {
            activity.deleteButton.setEnabled(true);
        }
    }

    /** OK of the error dialog closes it. */
    static class ErrorDialogOkListener implements android.content.DialogInterface.OnClickListener {
        ErrorDialogOkListener(ExhibitActivity activity) {
        }

        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /** After an edit is saved: the item's screens update and the form closes with the item. */
    static class EditedItemTask implements Runnable {
        private final ExhibitActivity activity;
        private final String itemId;

        EditedItemTask(ExhibitActivity activity, String itemId, ApiResponse response) {
            this.activity = activity;
            this.itemId = itemId;
        }

        /**
         * Tells the other screens the item changed, then closes this one with the item id as its
         * result.
         */
        public void run() {
            ThisApplication.getInstance().broadcastUpdate("broadcast_update_item");
            activity.setResult(RESULT_OK, new Intent().putExtra("item_id", itemId));
            activity.finish();
        }
    }
}
