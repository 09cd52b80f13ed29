/*
 * Android screen for browsing one item category: a breadcrumb path list, a horizontal subcategory
 * list, a three-column grid of search results, a search box with keyword suggestions, and a web
 * view that can replace the native views. onCreate binds the views and subscribes RxJava streams.
 * Streams from CategoryRepository (path, subcategories, suggestions, search criteria, web view
 * visibility, new-item notices) are rendered on the main thread. User events (path clicks,
 * subcategory selections, end-of-list scrolls, typing, refresh banner clicks) become repository
 * Completables run on the io scheduler. The results stream is subscribed in onResume and disposed
 * in onPause; every other subscription sits in one CompositeDisposable that is cleared in
 * onDestroy.
 */
package com.lordemex.ramen.category;

import com.lordemex.ramen.R;

import com.lordemex.ramen.data.api.proto.SearchResponse;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.subjects.BehaviorSubject;

import bp.AppSchedulers;

import com.lordemex.dashi.data.model.SelectableCategory;
import com.lordemex.ramen.BaseActivity;
import com.lordemex.ramen.data.api.proto.ItemCategory;
import com.lordemex.ramen.data.api.proto.SearchCriteria;
import com.lordemex.ramen.data.api.proto.TrackRequest;
import com.lordemex.ramen.detail.v3.ItemDetailActivityV3;
import com.lordemex.ramen.home.HomeNavigator;
import com.lordemex.ramen.search.SearchResultAdapter;
import com.lordemex.ramen.search.SelectedKeyword;
import com.lordemex.ramen.sell.view.SellActivity;
import com.lordemex.ramen.view.AutoCompleteTextView;
import com.lordemex.ramen.view.EndlessRecyclerViewScrollListener;
import com.lordemex.ramen.view.SuggestView;
import com.lordemex.ramen.web.SchemeWebView;

import itemcell.ItemCellEventListener;

import do_.SchedulerProvider;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.lordemex.ramen.util.DisplayUtil;
import viewutil.ViewAnimations;

import adapters.CategoryPathAdapter;
import com.lordemex.ramen.view.adapter.CategoryListAdapter;

import com.lordemex.ramen.view.grid.GridSpacingDecoration;
import com.lordemex.ramen.view.decoration.SpaceItemDecoration;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;


import progress.ProgressListener;

import listing.ListingItem;

import di.ServiceLocator;
import com.lordemex.ramen.service.tracking.Tracker;

import kotlin.Unit;

import config.ConfigRepository;

import com.jakewharton.rxbinding3.widget.TextViewEditorActionEvent;
import com.jakewharton.rxbinding3.widget.RxTextView;

import com.jakewharton.rxbinding3.view.RxView;

import yc.ErrorLogger;

public class CategoryActivity extends BaseActivity implements ProgressListener {
    /**
     * Shared repository from ServiceLocator; most of the screen is driven by its streams, and it
     * is resumed, paused and disposed along with this activity's lifecycle.
     */
    private final CategoryRepository repository = ServiceLocator.get(CategoryRepository.class);
    private final HomeNavigator homeNavigator = ServiceLocator.get(HomeNavigator.class);
    private final Tracker tracker = ServiceLocator.get(Tracker.class);
    private final ConfigRepository configRepository = ServiceLocator.get(ConfigRepository.class);

    /**
     * Receives only grid items whose id is non-null; the single subscriber opens the item detail
     * screen.
     */
    private final BehaviorSubject<ListingItem> itemClicks = BehaviorSubject.create();
    /**
     * Fed with true by the endless scroll listener; the value itself is ignored and only signals
     * that the next page is wanted.
     */
    private final BehaviorSubject<Boolean> loadMoreRequests = BehaviorSubject.create();

    /**
     * Holds every subscription made in onCreate, so one clear in onDestroy stops them all.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Kept apart from disposables because it is recreated on every onResume and disposed on every
     * onPause; it is null until the first resume.
     */
    private Disposable searchResultsDisposable;
    /**
     * Search id of the latest SearchResponse, set in onCategoryLoaded and passed to paging,
     * refresh and item detail; null until the first response arrives.
     */
    private String searchSessionId;
    private RecyclerView categoryPathList;
    private RecyclerView subcategoryList;
    private ProgressBar progressBar;
    private TextView categoryTitle;
    private ImageView searchIcon;
    private View searchContainer;
    private TextView searchLabel;
    private Toolbar toolbar;
    private AutoCompleteTextView searchInput;
    private ImageView clearButton;
    private SuggestView suggestView;

    private View refreshBanner;
    private SchemeWebView webView;
    private ViewGroup categoryContainer;
    private View categoryHeader;
    private ProgressBar webProgress;

    private SearchResultAdapter itemAdapter;
    /**
     * Reused across animateSuggestIn calls by handing the previous animator to
     * ViewAnimations.prepare.
     */
    private ViewPropertyAnimatorCompat refreshBannerAnimator;

    private void onBackClicked(View v) {
        goBack();
    }

    private void onClearClicked(View v) {
        clearSearchText();
    }

    /**
     * Used as a filter ahead of bindCategory, which reads element 0, so an empty subcategory list
     * is dropped rather than throwing.
     */
    private static boolean hasItems(List<SelectableCategory> items) {
        return items.size() > 0;
    }

    /**
     * Treats the first entry as the current category: it sets the title and search hint, and
     * stores the id in a view tag that searchByKeyword later reads as the category to search in.
     */
    private void bindCategory(List<SelectableCategory> items) {
        categoryTitle.setText(items.get(0).category.getName());
        searchInput.setHint(getString(R.string.search_in_category, items.get(0).category.getName()));
        searchInput.setTag(R.id.tag_category_id, items.get(0).category.getId());
    }

    /**
     * Replaces the breadcrumb contents, then for 4 or more entries scrolls to the last one: 4
     * entries scroll to position 3, while 3 entries cause no scroll.
     */
    private void showResults(CategoryPathAdapter categoryPathAdapter, List<SelectableCategory> path) {
        categoryPathAdapter.setCategories(path);
        int itemCount = categoryPathAdapter.getCategoryCount();
        // Keep the end of a long path in view
        if (itemCount >= 4) {
            categoryPathList.scrollToPosition(itemCount - 1);
        }
    }

    /**
     * Opens a search for the tapped suggestion, limited to the current category.
     */
    private void onKeywordSelected(SelectedKeyword event) {
        searchByKeyword(event.getSuggestedKeyword().getKeyword());
    }

    /**
     * Runs on the main thread before the item fetch for a newly selected subcategory. It updates
     * the header and tag like bindCategory, shows the progress bar and empties the grid so old
     * results vanish; onCategoryLoaded hides the progress bar again.
     */
    private void showCategory(SelectableCategory category) {
        categoryTitle.setText(category.category.getName());
        searchInput.setHint(getString(R.string.search_in_category, category.category.getName()));
        searchInput.setTag(R.id.tag_category_id, category.category.getId());
        progressBar.setVisibility(View.VISIBLE);
        itemAdapter.clearItems();
    }

    /**
     * Scrolls to the entry before the given position, clamped at 0: position 5 scrolls to 4, and
     * position 0 stays at 0 instead of -1.
     */
    private void scrollToItem(Integer position) {
        subcategoryList.scrollToPosition(Math.max(0, position - 1));
    }

    /**
     * Appends results rather than replacing them, so paging adds rows; clearing is done by
     * showCategory and resetLoadingState. Also records the response's search id for later
     * requests.
     */
    private void onCategoryLoaded(SearchResponse offerModel) {
        progressBar.setVisibility(View.GONE);
        itemAdapter.addResults(offerModel);
        searchSessionId = offerModel.getSearchId();
    }

    // Opens the search field with a circular reveal starting at the touch point
    private boolean revealSearch(View view, MotionEvent event) {
        tracker.trackSearchIconTap();

        // The reveal centre is mirrored from the right edge: with a 1080 px toolbar, a touch at x
        // = 100 centres the circle at 980. The radius grows from 0 to the toolbar width.
        Animator anim = ViewAnimationUtils.createCircularReveal(
                searchContainer,
                toolbar.getWidth() - (int) event.getX(),
                (int) event.getY(),
                0,
                toolbar.getWidth()
        );

        // The container is made visible before the animation starts so the reveal has something to
        // draw; the label and icon are hidden in its place.
        searchContainer.setVisibility(View.VISIBLE);
        searchLabel.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
        showKeyboard(searchInput);

        anim.start();

        // Returning false leaves the touch unconsumed, so the view's other touch handling still
        // runs.
        return false;
    }

    private void showLoadingPanel() {
        refreshBanner.setVisibility(View.VISIBLE);
    }

    /**
     * Switches between the web view and the three native category views, so only one of the two
     * modes is visible at a time.
     */
    private void showWebView(boolean shouldShow) {
        if (shouldShow) {
            webView.setVisibility(View.VISIBLE);
            categoryContainer.setVisibility(View.GONE);
            categoryHeader.setVisibility(View.GONE);
            subcategoryList.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            categoryContainer.setVisibility(View.VISIBLE);
            categoryHeader.setVisibility(View.VISIBLE);
            subcategoryList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the repository to reload with errors logged; the subscription joins disposables so it
     * ends with the activity.
     */
    private void retryLoading() {
        disposables.add(repository.reload().compose(ErrorLogger.logErrors()).subscribe());
    }

    private void onHistoryClicked(View v) {
        retryLoading();
    }

    @Override
    public void onProgressChanged(int percent) {
        // The web progress bar shows only while loading is below 100 percent and the web view is
        // on screen; at 100, or with the web view hidden, it is gone.
        if (percent < 100 && (webView.getVisibility() == View.VISIBLE)) {
            webProgress.setVisibility(View.VISIBLE);
        } else {
            webProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public String getName() {
        // Also passed to the item detail intent as the name of the source screen.
        return "category";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category);
        RecyclerView itemList = findViewById(R.id.item_list);
        categoryPathList = findViewById(R.id.category_path_list);
        subcategoryList = findViewById(R.id.subcategory_list);
        progressBar = findViewById(R.id.progress_bar);
        categoryTitle = findViewById(R.id.category_title);
        searchIcon = findViewById(R.id.search_icon);
        searchContainer = findViewById(R.id.search_container);
        searchLabel = findViewById(R.id.search_label);
        toolbar = findViewById(R.id.toolbar);
        searchInput = findViewById(R.id.search_input);
        clearButton = findViewById(R.id.clear_button);
        suggestView = findViewById(R.id.suggest_view);
        refreshBanner = findViewById(R.id.refresh_banner);

        webView = findViewById(R.id.web_view);
        categoryContainer = findViewById(R.id.category_container);
        categoryHeader = findViewById(R.id.category_header);
        webProgress = findViewById(R.id.web_progress);

        // The extra written by createIntent; bindHeader reads its name straight away, so the extra
        // must be present.
        ItemCategory itemCategory = (ItemCategory) getIntent().getSerializableExtra("key_category");
        bindHeader(itemCategory);

        CategoryPathAdapter categoryPathAdapter = new CategoryPathAdapter(true);
        // This listener only tracks the tap; loading the tapped category happens through the
        // adapter's categoryClicks stream below.
        categoryPathAdapter.setOnCategoryClickListener(category -> trackItemClick(category));
        categoryPathList.setAdapter(categoryPathAdapter);

        CategoryListAdapter categoryAdapter = new CategoryListAdapter();
        // Tracking only; the load for a selected subcategory goes through selectionSubject.
        categoryAdapter.setSelectionListener(category -> trackItemView(category));
        subcategoryList.setAdapter(categoryAdapter);
        subcategoryList.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.subcategory_spacing), 0, getResources().getDimensionPixelSize(R.dimen.subcategory_edge_spacing)));

        itemAdapter = new SearchResultAdapter();
        itemAdapter.setListener(new ItemCellEventListener() {
            @Override
            public void onTextEvent(String error) {
                // Ignores its argument and opens the sell screen with "category_result" as its
                // source.
                startActivity(SellActivity.createIntent(CategoryActivity.this, "category_result"));
            }

            @Override
            public void onItemTapped(ListingItem item) {
                // The tap is tracked even when the id is null, but only items with an id are
                // pushed to itemClicks.
                String itemId = item.getId();
                if (itemId != null) {
                    itemClicks.onNext(item);
                }
                tracker.trackItemTap(itemId);
            }
        });

        // Three columns; the same manager is given to the endless scroll listener so it can tell
        // when the end is near.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        itemList.setLayoutManager(mLayoutManager);
        itemList.addItemDecoration(new GridSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.grid_spacing), getResources().getDimensionPixelSize(R.dimen.grid_spacing), getResources().getDimensionPixelSize(R.dimen.grid_edge_spacing)));
        itemList.setAdapter(itemAdapter);

        itemList.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, final int totalItemsCount) {
                // Page and item count are ignored; fetchItemsIfAvailable works out what to load
                // from the selected subcategory and searchSessionId.
                loadMoreRequests.onNext(true);
            }
        });

        // Initial load of the launched category. The progress bar appears on subscribe and is
        // hidden when results reach onCategoryLoaded; completion itself needs nothing, hence noOp.
        disposables.add(
                repository.loadCategory(itemCategory)
                        .subscribeOn(AppSchedulers.io())
                        .observeOn(SchedulerProvider.mainThread())
                        .doOnSubscribe(this::showLoading)
                        .subscribe(CategoryActivity::noOp, ErrorLogger::log));

        // Each id from selectedCategoryId triggers selectCategory, with the emitted id as the
        // first argument and the launched category's id as the second.
        disposables.add(
                repository.selectedCategoryId(itemCategory)
                        .flatMapCompletable(ignore -> fetchCategoryItems(itemCategory, ignore))
                        .subscribeOn(AppSchedulers.io())
                        .compose(ErrorLogger.logErrors())
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe());

        // Rendering streams observe on the main thread, while user-event streams switch to io
        // before flatMapCompletable so repository work stays off the UI thread. Subcategory
        // selections are throttled to one per 300 ms, keeping the latest, and showCategory runs
        // before the fetch. Editor actions and text changes are debounced by 300 ms and banner
        // clicks by 500 ms. Each new search criteria value navigates away to the search screen.
        disposables.addAll(
                repository.categoryPath
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(path -> showResults(categoryPathAdapter, path)),

                repository.subcategories
                        .subscribeOn(AppSchedulers.io())
                        .observeOn(SchedulerProvider.mainThread())
                        .filter(CategoryActivity::hasItems)
                        .doOnNext(this::bindCategory)
                        .subscribe(categoryAdapter::setCategories, ErrorLogger::log),

                repository.suggestions()
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(suggestView::showSuggestions, ErrorLogger::log),


                suggestView.itemSelected
                        .subscribe(this::onKeywordSelected, ErrorLogger::log),

                repository.searchCriteria
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(this::onCriteriaChanged),

                categoryPathAdapter.categoryClicks
                        .observeOn(AppSchedulers.io())
                        .flatMapCompletable(this::fetchCategoryFirstPage)
                        .doOnError(ErrorLogger::log)
                        .subscribe(),

                categoryAdapter.selectionSubject
                        .throttleLatest(300L, TimeUnit.MILLISECONDS, SchedulerProvider.mainThread())
                        .doOnNext(this::showCategory)
                        .observeOn(AppSchedulers.io())
                        .flatMapCompletable(this::fetchItemsForCategory)
                        .doOnError(ErrorLogger::log)
                        .subscribe(),

                categoryAdapter.scrollPositions
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(this::scrollToItem, ErrorLogger::log),

                loadMoreRequests
                        .observeOn(AppSchedulers.io())
                        .flatMapCompletable(ignore -> fetchItemsIfAvailable(categoryAdapter, ignore))
                        .doOnError(ErrorLogger::log)
                        .subscribe(),

                RxTextView
                        .editorActionEvents(searchInput)
                        .debounce(300L, TimeUnit.MILLISECONDS)
                        .subscribe(this::onSearchTextSubmitted, ErrorLogger::log),

                // The first emission is the current text, not a user change
                RxTextView
                        .textChanges(searchInput)
                        .skip(1L)
                        .debounce(300L, TimeUnit.MILLISECONDS)
                        .observeOn(SchedulerProvider.mainThread())
                        .doOnNext(this::onSearchTextChanged)
                        .observeOn(AppSchedulers.io())
                        .flatMapCompletable(this::fetchSuggestions)
                        .doOnError(ErrorLogger::log)
                        .subscribe(),

                itemClicks
                        .subscribe(this::openItemDetail),

                repository.newItemsAvailable()
                        .subscribeOn(AppSchedulers.io())
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(this::updateSuggestPanel),

                RxView
                        .clicks(refreshBanner)
                        .debounce(500L, TimeUnit.MILLISECONDS)
                        .observeOn(AppSchedulers.io())
                        .flatMapCompletable(u -> refreshItems(categoryAdapter, u))
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(CategoryActivity::noOp, ErrorLogger::log)
        );
        // Without a KEY_FROM extra the source counts as SEARCH_NONE. valueOf parses the enum name
        // that createIntent wrote with toString.
        TrackRequest.SearchType fromSearchType = TrackRequest.SearchType.SEARCH_NONE;

        if (getIntent().hasExtra("KEY_FROM")) {
            fromSearchType = TrackRequest.SearchType.valueOf(getIntent().getStringExtra("KEY_FROM"));
        }
        // Only a launch from home records the home category tap, along with the homeViewId extra.
        if (fromSearchType == TrackRequest.SearchType.SEARCH_HOME) {
            tracker.trackHomeCategoryTap(itemCategory.getId(), getIntent().getStringExtra("homeViewId"));
        }
        tracker.trackCategoryView();

        // The URL is loaded up front whether or not the web view is shown; webViewVisible decides
        // which mode appears.
        webView.loadUrl(configRepository.getCategoryWebUrl());
        disposables.addAll(
                categoryPathAdapter.categoryClicks.subscribe(category -> recordCategoryView(category)),
                repository.webViewVisible
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(this::showWebView)
        );

        // Records the launched category as viewed. The buttons are wired last, after all views
        // have been looked up.
        repository.recordView(itemCategory);
        findViewById(R.id.retry_button).setOnClickListener(view -> onHistoryClicked(view));
        findViewById(R.id.back_button).setOnClickListener(view -> onBackClicked(view));
        findViewById(R.id.clear_button).setOnClickListener(view -> onClearClicked(view));
    }

    /**
     * Does nothing until a subcategory has been selected; after that it loads more items for the
     * latest selection held by the BehaviorSubject, using the current session id.
     */
    private CompletableSource fetchItemsIfAvailable(CategoryListAdapter categoryAdapter, Boolean ignoredBoolean) throws Exception {
        return categoryAdapter.selectionSubject.hasValue() ?
                repository.loadMoreItems(Objects.requireNonNull(categoryAdapter.selectionSubject.getValue()), searchSessionId)
                        .compose(ErrorLogger.logErrors()) :
                Completable.complete();
    }

    private void onSearchTextChanged(CharSequence searchTerm) throws Exception {
        // Suggestions are dismissed below 3 characters, while the clear button shows for any
        // non-empty text: "ab" dismisses and shows clear, and "" hides clear.
        if (searchTerm.length() < 3) {
            suggestView.dismiss();
        }
        clearButton.setVisibility(TextUtils.isEmpty(searchTerm) ? View.GONE : View.VISIBLE);
    }

    private CompletableSource fetchSuggestions(CharSequence searchTerm) throws Exception {
        // Uses the same 3-character threshold as onSearchTextChanged; fetched suggestions come
        // back through repository.suggestions(), not through this Completable.
        return searchTerm.length() >= 3 ? repository.loadSuggestions(searchTerm.toString()).compose(ErrorLogger.logErrors()) : Completable.complete();
    }

    /**
     * Searches the newly selected subcategory, carrying the current session id.
     */
    private CompletableSource fetchItemsForCategory(SelectableCategory category) throws Exception {
        return repository.searchItems(category, searchSessionId).compose(ErrorLogger.logErrors());
    }

    private void onSearchTextSubmitted(TextViewEditorActionEvent event) throws Exception {
        // Ignores the event details and searches for whatever text is in the box.
        searchByKeyword(searchInput.getText().toString());
    }

    private void openItemDetail(final ListingItem listingItem) throws Exception {
        String itemId = listingItem.getId();
        // Same null-id guard as the item listener. The result comes back under
        // ItemDetailActivityV3.REQUEST_CODE.
        if (itemId != null) {
            startActivityForResult(ItemDetailActivityV3.IntentFactory.createIntent(this, itemId, listingItem.getItemData(), searchSessionId, null, null, null, null, getName(), null, null), ItemDetailActivityV3.REQUEST_CODE);
        }
    }

    private void updateSuggestPanel(Boolean loadingStarted) throws Exception {
        // true slides the refresh banner in; false hides it at once.
        if (loadingStarted) {
            animateSuggestIn();
        } else {
            refreshBanner.setVisibility(View.GONE);
        }

    }

    /**
     * Runs on the main thread after a refresh search completes: it empties the grid, shows the
     * progress bar and hides the banner.
     */
    private void resetLoadingState() throws Exception {
        itemAdapter.clearItems();
        progressBar.setVisibility(View.VISIBLE);
        refreshBanner.setVisibility(View.GONE);
    }

    /**
     * A banner click is ignored until a subcategory has been selected; otherwise it repeats the
     * search for the latest selection and then resets the grid through resetLoadingState.
     */
    private CompletableSource refreshItems(CategoryListAdapter categoryAdapter, Unit ignore) throws Exception {
        return categoryAdapter.selectionSubject.hasValue() ?
                repository.searchItems(categoryAdapter.selectionSubject.getValue(), searchSessionId)
                        .observeOn(SchedulerProvider.mainThread())
                        .doOnComplete(this::resetLoadingState) :
                Completable.complete();
    }

    /**
     * Takes the Disposable only to fit doOnSubscribe.
     */
    private void showLoading(Disposable ignore) throws Exception {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void recordCategoryView(SelectableCategory category) throws Exception {
        repository.recordView(category.category);
    }

    /**
     * Adapts selectCategory to flatMapCompletable, passing the emitted value first and the
     * launched category id second.
     */
    private CompletableSource fetchCategoryItems(ItemCategory itemCategory, Integer ignore) throws Exception {
        return repository.selectCategory(ignore, itemCategory.getId());
    }

    private CompletableSource fetchCategoryFirstPage(SelectableCategory category) throws Exception {
        // Calls selectCategory with the tapped breadcrumb's id and 0, logging any error.
        return repository.selectCategory(category.category.getId(), 0).compose(ErrorLogger.logErrors());
    }

    /**
     * Completion callback for the streams that only need their error handler.
     */
    private static void noOp() {
    }

    private void onCriteriaChanged(SearchCriteria criteria) {
        // Every new criteria value opens the search screen tagged as a category search; the first
        // category id is tracked only when the list is non-empty.
        homeNavigator.openSearch(this, criteria, TrackRequest.SearchType.SEARCH_CATEGORY, null);
        if (criteria.getCategoryId().size() > 0) {
            tracker.trackCategorySearch(criteria.getCategoryId().get(0));
        }
    }

    private void bindHeader(ItemCategory itemCategory) {
        // Runs before any repository data arrives, so the hint shows immediately. It does not set
        // the category tag, which only bindCategory and showCategory set.
        searchInput.setHint(getString(R.string.search_in_category, itemCategory.getName()));
        searchIcon.setOnTouchListener((v, ev) -> revealSearch(v, ev));
    }

    private void animateSuggestIn() {
        // Moves the banner 10 dp down over 300 ms and makes it visible as the animation starts.
        refreshBannerAnimator = ViewAnimations.prepare(refreshBannerAnimator, refreshBanner, 300L);
        refreshBannerAnimator.translationY(DisplayUtil.dpToPx(10, this))
                .withStartAction(this::showLoadingPanel)
                .start();
    }

    private void searchByKeyword(String keyword) {
        SearchCriteria.Builder builder = new SearchCriteria.Builder();
        // Reads the category id tag set by bindCategory or showCategory; the cast and unboxing
        // need that tag set first.
        builder.categoryId(Collections.singletonList(((Integer) searchInput.getTag(R.id.tag_category_id)).intValue()));
        builder.keyword(keyword);
        homeNavigator.openSearch(this, builder.build(), TrackRequest.SearchType.SEARCH_CATEGORY, null);
    }

    private void goBack() {
        // Hides the keyboard before going back.
        hideKeyboard(subcategoryList);
        onBackPressed();
    }

    private void clearSearchText() {
        // Setting the text fires textChanges, so after the debounce the clear button is hidden and
        // suggestions are dismissed.
        searchInput.setText("");
    }

    /**
     * KEY_FROM is stored only for a non-null search type, as its enum name, which onCreate reads
     * back with valueOf.
     */
    public static Intent createIntent(Context context, ItemCategory itemCategory, TrackRequest.SearchType fromSearchType, String homeViewId) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra("key_category", itemCategory);
        intent.putExtra("homeViewId", homeViewId);
        if (fromSearchType != null) {
            intent.putExtra("KEY_FROM", fromSearchType.toString());
        }
        return intent;
    }

    public static Intent createIntentForCategory(Context context, ItemCategory itemCategory, String homeViewId) {
        // With no search type given, onCreate falls back to SEARCH_NONE and skips home tap
        // tracking.
        return createIntent(context, itemCategory, null, homeViewId);
    }

    private void trackItemClick(SelectableCategory category) {
        tracker.trackParentCategoryTap(category.category.getId());
    }

    private void trackItemView(SelectableCategory category) {
        tracker.trackSubCategoryTap(category.category.getId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // clear() disposes the subscriptions made in onCreate; the repository is then disposed
        // too, since this activity owns its lifetime.
        disposables.clear();
        repository.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button closes the screen directly.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The null check covers a pause before any resume. Results are no longer delivered, and
        // the repository is paused.
        if (searchResultsDisposable != null) {
            searchResultsDisposable.dispose();
        }
        repository.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Mirrors onPause: the repository resumes first, then a fresh results subscription is made
        // on the main thread.
        repository.resume();
        searchResultsDisposable = repository.searchResults()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onCategoryLoaded, ErrorLogger::log);
    }
}
