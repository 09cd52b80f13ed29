/*
 * Lets the user pick a brand for an item and returns it as the activity result. onCreate injects
 * the view model, starts the suggested-brand fetch and sets up both lists, and onStart loads all
 * brands. The subscriptions made in onResume render whatever lists the view model then pushes,
 * until onPause clears them. Search text, throttled, re-queries brands; an empty result shows the
 * no-brand block and fetches similar brands for the same text. Picking a brand from any list or
 * the suggestion dialog ends with RESULT_BRAND_SELECTED, and confirming typed text ends with
 * RESULT_CUSTOM_BRAND.
 */
package com.lordemex.ramen.select;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordemex.dashi.errors.ErrorReporter;
import com.lordemex.ramen.BaseActivity;
import com.lordemex.ramen.R;
import com.lordemex.ramen.data.api.proto.ItemBrand;
import com.lordemex.ramen.AppComponent;
import com.lordemex.ramen.ActivityModule;
import com.lordemex.ramen.sell.di.SellComponent;
import com.lordemex.ramen.view.AutoCompleteTextView;
import com.lordemex.ramen.view.ConfirmationToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.CompletableSource;

import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import javax.inject.Inject;

public class SelectBrandActivity extends BaseActivity implements SellComponent.BrandSelectorListener {

    /**
     * Callers use these codes to tell the two outcomes apart. With RESULT_BRAND_SELECTED the brand
     * extra holds an ItemBrand; with RESULT_CUSTOM_BRAND it holds the typed String.
     */
    public static final int RESULT_BRAND_SELECTED = nextResultCode();
    public static final int RESULT_CUSTOM_BRAND = nextResultCode();

    @BindView(R.id.search_bar_layout)
    View searchBarLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.search_icon)
    ImageView searchIcon;

    @BindView(R.id.screen_title)
    TextView screenTitle;

    @BindView(R.id.search_box)
    AutoCompleteTextView searchBox;

    @BindView(R.id.selection_list)
    ListView selectionList;

    @BindView(R.id.confirmation_toast)
    ConfirmationToast confirmationToast;

    @BindView(R.id.no_brand_container)
    LinearLayout noBrandContainer;

    @BindView(R.id.no_brand_title)
    TextView noBrandTitle;

    @BindView(R.id.add_brand)
    TextView addBrand;

    @BindView(R.id.search_clear)
    ImageView clearTextBtn;

    @BindView(R.id.similar_brand)
    TextView similarBrand;

    @BindView(R.id.similar_brands)
    RecyclerView similarBrands;

    @BindView(R.id.similar_brand_divider)
    View similarBrandDivider;

    @BindView(R.id.similar_brand_bottom_divider)
    View similarBrandBottomDivider;

    @BindView(R.id.similar_brand_title_divider)
    View similarBrandTitleDivider;

    @Inject
    SelectBrandViewModel viewModel;

    @Inject
    SellComponent brandSelector;

    private SelectBrandAdapter brandAdapter;

    private SimilarBrandAdapter similarBrandAdapter;

    private final CompositeDisposable disposables = new CompositeDisposable();

    private String itemName;

    @Override
    public SellComponent getSellComponent() {
        return brandSelector;
    }

    /**
     * These extra keys must match the ones onCreate, showSuggestedBrands and selectBrand read
     * back; a missing categoryId is read there as 0.
     */
    public static Intent createIntent(
            Context context,
            String itemName,
            int categoryId,
            String itemId,
            String exhibitToken) {
        return new Intent(context, SelectBrandActivity.class)
                .putExtra("itemName", itemName)
                .putExtra("categoryId", categoryId)
                .putExtra("itemId", itemId)
                .putExtra("exhibitToken", exhibitToken);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_brand);
        ButterKnife.bind(this);
        // Injection has to come before the viewModel use below. The component is built for this
        // activity and for the item id taken from the intent.
        AppComponent.getInstance()
                .sellComponent(ActivityModule.create(this), getIntent().getStringExtra("itemId"))
                .inject(this);
        this.brandAdapter = new SelectBrandAdapter(this, R.layout.view_select_brand_item, R.layout.view_select_brand_initial);
        selectionList.setAdapter(brandAdapter);
        selectionList.setDividerHeight(0);

        Intent intent = getIntent();
        itemName = intent.getStringExtra("itemName");
        int categoryId = intent.getIntExtra("categoryId", 0);


        // The returned Disposable is not kept, so this fetch is not tied to onPause. Its result
        // reaches the screen only through the suggestedBrands subscription made in onResume.
        viewModel.fetchSuggestedBrands(itemName, categoryId)
                .subscribeOn(Schedulers.io())
                .doOnError(ErrorReporter::report)
                .onErrorComplete()
                .subscribe();

        searchIcon.setOnTouchListener((view, motionEvent) -> onSearchIconTouch(view, motionEvent));

        similarBrandAdapter = new SimilarBrandAdapter();
        similarBrands.setAdapter(similarBrandAdapter);

        if (savedInstanceState == null) {
            Analytics.trackSelectBrandView(
                    this.getIntent().getStringExtra("exhibitToken"),
                    this.getIntent().getStringExtra("itemId")
            );
        }
    }

    private boolean onSearchIconTouch(View view, MotionEvent motionEvent) {
        // The reveal is centred at the toolbar width minus the touch x, and at the touch y,
        // growing from radius 0 to the toolbar width. For example, a 1080-pixel toolbar and a
        // touch at x 60 give a centre x of 1020.
        Animator ani = ViewAnimationUtils.createCircularReveal(searchBarLayout, toolbar.getWidth() - (int) motionEvent.getX(), (int) motionEvent.getY(),
                0f, toolbar.getWidth());
        showSearchBar();

        ani.start();
        // Returning false leaves the touch unconsumed, so the icon's click handler onSearchClick
        // still runs and opens the keyboard.
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so returning to the screen reloads the full list; errors are
        // reported and swallowed.
        viewModel.fetchAllBrands()
                .doOnError(ErrorReporter::report)
                .onErrorComplete()
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * An empty keyword reloads all brands and any other text searches by keyword; only the keyword
     * search is added to disposables, so only it is cancelled on pause. For example, "" calls
     * fetchAllBrands and hides the clear button, while "ab" calls fetchBrands("ab") and shows it.
     */
    private void searchBrands(String keyword) {
        if (keyword.isEmpty()) {
            viewModel.fetchAllBrands()
                    .doOnError(ErrorReporter::report)
                    .subscribeOn(Schedulers.io())
                    .onErrorComplete()
                    .subscribe();
        } else {
            disposables.addAll(
                    viewModel.fetchBrands(keyword)
                            .doOnError(ErrorReporter::report)
                            .onErrorComplete()
                            .subscribeOn(Schedulers.io())
                            .subscribe()
            );
        }

        clearTextBtn.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // These subscriptions live in disposables, which onPause clears, so they are rebuilt on
        // each resume. textChanges emits the current text on subscribe, and throttleLast passes at
        // most the latest text per 300 ms, so typing "a", "ab", "abc" inside one window gives a
        // single search; the IME action searches at once. Each brands() list is used three times:
        // it fills the adapter, it toggles the no-brand block, and when it is empty it triggers a
        // similar-brand fetch for the current text.
        disposables.addAll(
                viewModel.brands()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateBrandList),

                viewModel.suggestedBrands()
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(SelectBrandActivity::isNotEmpty)
                        .subscribe(this::showSuggestedBrands),

                brandAdapter.brandClicks()
                        .subscribe(this::selectBrand),

                similarBrandAdapter.getBrandSelectSubject()
                        .subscribe(this::selectBrand),

                viewModel.searchBarVisible()
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(SelectBrandActivity::isTrue)
                    .subscribe(this::showSearchBox),
                com.jakewharton.rxbinding2.widget.RxTextView.editorActionEvents(searchBox).subscribe(this::onEditorAction, ErrorReporter::report),

                com.jakewharton.rxbinding2.widget.RxTextView.textChanges(searchBox)
                .throttleLast(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQueryChanged, ErrorReporter::report),

                viewModel.brands()
                .map(SelectBrandActivity::hasNoBrands)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showNoBrandMessage),

                viewModel.brands()
                .map(SelectBrandActivity::isEmptyResult)
                .filter(SelectBrandActivity::isTrueValue)
                .flatMapCompletable(this::searchOnSelection)
                .subscribeOn(Schedulers.io())
                .compose(ErrorReporter.reportErrors())
                .subscribe(),

                viewModel.similarBrands()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSimilarBrands)
        );

    }

    private void updateBrandList(List<ItemBrand> brands) throws Exception {
        brandAdapter.setBrands(brands);
        brandAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps an empty suggestion list from opening the suggestion dialog.
     */
    private static boolean isNotEmpty(List<ItemBrand> brands) throws Exception {
        return !brands.isEmpty();
    }

    /**
     * Looking the dialog up by its tag means a later emission, or a dialog the fragment manager
     * restored after recreation, is reused instead of a second one being shown. The listener is
     * set on every call so the dialog points at this activity instance.
     */
    private void showSuggestedBrands(List<ItemBrand> brands) throws Exception {
        FragmentManager fm = getSupportFragmentManager();
        SuggestedBrandsFragment fragment = (SuggestedBrandsFragment) fm.findFragmentByTag("suggest");
        if (fragment == null) {
            fragment = SuggestedBrandsFragment.newInstance(itemName, brands, getIntent().getIntExtra("categoryId", 0));
            fragment.show(fm, "suggest");
        }
        fragment.setOnBrandSelected(this::selectBrand);
    }

    /**
     * As a filter this passes only true, so searchBarVisible can open the search box but a false
     * value never hides it.
     */
    private static boolean isTrue(Boolean value) throws Exception {
        return value;
    }

    private void showSearchBox(Boolean value) throws Exception {
        showSearchBar();
        showKeyboard(searchBox);
    }

    /**
     * Both handlers ignore their argument and search with the box's text at the time they run.
     */
    private void onEditorAction(com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent event) throws Exception {
        searchBrands(searchBox.getText().toString());
    }

    private void onQueryChanged(CharSequence query) throws Exception {
        searchBrands(searchBox.getText().toString());
    }

    private static Boolean hasNoBrands(List<ItemBrand> brands) throws Exception {
        return brands.size() == 0;
    }

    private static Boolean isEmptyResult(List<ItemBrand> brands) throws Exception {
        return brands.size() == 0;
    }

    private static boolean isTrueValue(Boolean flag) throws Exception {
        return flag;
    }

    /**
     * The flag is always true here because of the filter before it. The similar-brand query uses
     * the search box text read when the empty list arrives.
     */
    private CompletableSource searchOnSelection(Boolean showing) throws Exception {
        return viewModel.fetchSimilarBrands(searchBox.getText().toString());
    }

    /**
     * Shared by the main list, the similar list and the suggestion dialog. The result is set
     * before finish so the caller receives it, and analytics reuse the intent extras, with
     * categoryId falling back to 0.
     */
    private void selectBrand(ItemBrand itemBrand) {
        setResult(RESULT_BRAND_SELECTED, new Intent()
                .putExtra("brand", itemBrand));
        Analytics.trackBrandSelected(
                this.getIntent().getStringExtra("exhibitToken"),
                this.getIntent().getStringExtra("itemId"),
                itemName,
                this.getIntent().getIntExtra("categoryId", 0),
                itemBrand.getId()
        );
        hideKeyboard(searchBox);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();

        disposables.clear();
    }

    @OnClick(R.id.back)
    public void backPressed() {
        hideKeyboard(searchBox);
        finish();
    }

    @OnClick(R.id.add_suggested_brand)
    public void onAddSuggestedBrand() {
        // Only shows the confirmation; the custom brand is returned when that confirmation is
        // tapped.
        hideKeyboard(confirmationToast);
        confirmationToast.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.confirmation_toast)
    public void onConfirmationClicked() {
        confirmationToast.setVisibility(View.GONE);
        // The typed text is returned under the same brand key an ItemBrand would use, so the
        // caller must check the result code before reading it.
        setResult(RESULT_CUSTOM_BRAND, new Intent().putExtra("brand", searchBox.getText().toString()));
        finish();
    }

    @OnClick(R.id.search_clear)
    public void clearSearchBox() {
        // Setting empty text fires textChanges, so searchBrands("") runs after the throttle,
        // reloading all brands and hiding this button.
        searchBox.setText("");
    }

    @OnClick(R.id.search_icon)
    void onSearchClick() {
        showKeyboard(searchBox);
    }

    /**
     * Both messages take the current search text as their format argument; a non-empty list hides
     * the block instead.
     */
    private void showNoBrandMessage(boolean empty) {
        if (empty) {
            noBrandTitle.setText(String.format(getString(R.string.no_brand_title), searchBox.getText().toString()));
            noBrandContainer.setVisibility(View.VISIBLE);
            addBrand.setText(String.format(getString(R.string.add_brand), searchBox.getText().toString()));
        } else {
            noBrandContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The title and its three dividers are shown or hidden together, depending only on whether the
     * list is empty.
     */
    private void showSimilarBrands(List<ItemBrand> similarBrandsList) {
        similarBrandAdapter.setBrands(similarBrandsList);
        similarBrandAdapter.notifyDataSetChanged();
        if (similarBrandsList.size() == 0) {
            similarBrandDivider.setVisibility(View.GONE);
            similarBrandBottomDivider.setVisibility(View.GONE);
            similarBrandTitleDivider.setVisibility(View.GONE);
            similarBrand.setVisibility(View.GONE);
        } else {
            similarBrandDivider.setVisibility(View.VISIBLE);
            similarBrandBottomDivider.setVisibility(View.VISIBLE);
            similarBrandTitleDivider.setVisibility(View.VISIBLE);
            similarBrand.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding the icon stops further touches from starting another reveal, and focus moves to the
     * search box so typing lands there.
     */
    private void showSearchBar() {
        searchBarLayout.setVisibility(View.VISIBLE);
        screenTitle.setVisibility(View.GONE);
        searchBox.requestFocus();
        searchIcon.setVisibility(View.GONE);
    }

    @Override
    public String getName() {
        return "select_brand";
    }
}
