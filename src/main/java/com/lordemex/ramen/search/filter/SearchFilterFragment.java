/*
 * Shows the search filter panel and turns its taps into changes on an injected
 * SearchFilterViewModel, whose price, status, shipping, sort and facet streams are drawn back into
 * the views. View events go through bindUserActions to view-model setters, mostly on the io
 * scheduler, and view-model streams come back through subscribeToFilters on the main thread. Each
 * criteria change after the first is pushed into criteriaSubject, and while the fragment is
 * resumed each new value goes to handleSearchFrom for the host screen of the search source. View
 * subscriptions live in disposables, while the resume subscription lives only from onResume to
 * onPause.
 */
package com.lordemex.ramen.search.filter;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordemex.dashi.data.preference.DogfoodSettings;
import com.lordemex.dashi.errors.ErrorReporter;
import com.lordemex.ramen.BaseActivity;
import com.lordemex.ramen.R;
import com.lordemex.ramen.ActivityModule;
import com.lordemex.ramen.AppComponent;
import com.lordemex.ramen.experiment.ExperimentKey;
import com.lordemex.ramen.experiment.ExperimentService;
import com.lordemex.ramen.data.api.proto.SearchCriteria;
import com.lordemex.ramen.data.api.proto.TrackRequest;
import com.lordemex.ramen.freereward.FreeRewardActivity;
import com.lordemex.ramen.home.HomeActivity;
import com.lordemex.ramen.home.HomeNavigator;
import com.lordemex.ramen.search.filter.color.ColorFilterActivity;
import com.lordemex.ramen.search.result.FacetKind;
import com.lordemex.ramen.service.tracking.Tracker;
import com.lordemex.ramen.service.url.UrlBuilder;
import com.lordemex.ramen.view.CheckMarkView;
import com.lordemex.ramen.view.FilterConditionView;
import ji.PriceRange;
import com.lordemex.ramen.view.priceinput.PriceRangeView;
import com.lordemex.ramen.web.WebActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;

import java.util.concurrent.TimeUnit;

import parsing.SearchFromParser;
import androidx.fragment.app.DialogFragment;
import com.lordemex.ramen.sku.SkuFilterActivity;
import timber.log.Timber;

import javax.inject.Inject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public class SearchFilterFragment extends Fragment {

    /**
     * Request code for filter screens started for a result; onActivityResult applies the current
     * criteria only for this code.
     */
    private static final int FILTER_REQUEST_CODE = 100;

    @BindView(R.id.category)
    FilterConditionView categoryFilter;

    @BindView(R.id.brand)
    FilterConditionView brandFilter;

    @BindView(R.id.condition)
    FilterConditionView conditionFilter;

    @BindView(R.id.size)
    FilterConditionView sizeFilter;

    @BindView(R.id.color)
    FilterConditionView colorFilter;

    @BindView(R.id.status_any)
    CheckMarkView statusAny;

    @BindView(R.id.status_for_sale)
    CheckMarkView statusOnSale;

    @BindView(R.id.status_sold)
    CheckMarkView statusSold;

    @BindView(R.id.shipping_fee_any)
    CheckMarkView shippingFeeAny;

    @BindView(R.id.shipping_fee_free)
    CheckMarkView shippingFeeFree;

    @BindView(R.id.price_range)
    PriceRangeView priceRangeView;

    @BindView(R.id.sort_types)
    TextView sortTypes;

    @BindView(R.id.filter_done)
    TextView filterDone;

    @BindView(R.id.filter_reset)
    TextView filterReset;

    @BindView(R.id.drawer_layout)
    View drawerLayout;

    @BindView(R.id.scroll)
    ScrollView scroll;

    @BindView(R.id.easter_instabug)
    ImageView easterDog;

    @BindView(R.id.status)
    View statusLayout;

    @BindView(R.id.shipping_fee)
    View shippingFeeLayout;

    @Inject
    SearchFilterViewModel viewModel;

    @Inject
    Tracker tracker;

    @Inject
    UrlBuilder urlBuilder;

    @Inject
    ExperimentService featureGate;

    @Inject
    DogfoodSettings dogfoodSettings;

    @Inject
    HomeNavigator navigator;

    /**
     * Criteria read from the arguments in onCreateView; subscribeToFilters reads its color id, so
     * that assignment has to run before it.
     */
    private SearchCriteria criteria;

    /**
     * Holds the subscriptions made while the view exists; it is cleared in onDestroyView and again
     * in onDestroy.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Keeps the latest criteria from the view model, so a change made while paused is still
     * delivered when onResume subscribes.
     */
    BehaviorSubject<SearchCriteria> criteriaSubject = BehaviorSubject.create();

    /**
     * Subscription to criteriaSubject made in onResume and disposed in onPause.
     */
    Disposable resumeDisposable;

    /**
     * The last criteria passed to handleSearchFrom, compared by reference in onResume so the same
     * object is not handled twice.
     */
    private SearchCriteria handledCriteria;

    /**
     * Counts taps on the dog image; the fifth tap shows a hint and the tenth toggles dogfood mode.
     */
    private int easterTapCount = 0;

    /**
     * Defaults the source to SEARCH and keeps the facet to open on start.
     */
    public static SearchFilterFragment newInstance(SearchCriteria criteria, FacetKind displayedFilter) {
        return newInstance(criteria, SearchFrom.SEARCH, displayedFilter);
    }

    /**
     * No facet is opened on start, because the displayed filter is null.
     */
    public static SearchFilterFragment newInstance(SearchCriteria criteria, SearchFrom searchFrom) {
        return newInstance(criteria, searchFrom, null);
    }

    /**
     * Stores the criteria and facet as Serializable and the source by its enum name; the facet may
     * be null.
     */
    public static SearchFilterFragment newInstance(SearchCriteria criteria, SearchFrom searchFrom, FacetKind displayedFilter) {
        SearchFilterFragment fragment = new SearchFilterFragment();
        Bundle args = new Bundle();
        args.putSerializable("search_criteria", criteria);
        args.putString("search_from", searchFrom.name());
        args.putSerializable("filter_value", displayedFilter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects the view model, services and settings before onCreateView reads them; onDestroy
        // releases the component built here.
        AppComponent.getInstance()
                .plus(ActivityModule.create(getActivity()))
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_filter, container, false);
        // The ButterKnife call fills the @BindView fields; every view access below relies on it.
        ButterKnife.bind(this, view);

        // Load final criteria from viewmodel before binding views
        if (getArguments() != null) {
            criteria = (SearchCriteria) getArguments().getSerializable("search_criteria");
            FacetKind displayedFilter = (FacetKind) getArguments().getSerializable("filter_value");
            // Only runs with a facet argument and the UPDATED_SEARCH_FACET experiment on. Every
            // facet except Price hides drawerLayout, and the facet opens once loadCriteria
            // completes. For example, Size hides the drawer, then loads size availability and
            // starts the size screen for a result.
            if (displayedFilter != null && featureGate.isEnabled(ExperimentKey.UPDATED_SEARCH_FACET)) {
                if (displayedFilter != FacetKind.Price) {
                    drawerLayout.setVisibility(View.GONE);
                }
                disposables.add(viewModel.loadCriteria(criteria)
                        .subscribeOn(Schedulers.io())
                        .compose(ErrorReporter.transformer())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(() -> showFilterValue(displayedFilter))
                        .subscribe());
            }
        }

        // Both calls need the bound views, and subscribeToFilters also needs the criteria field
        // set above.
        bindUserActions();
        subscribeToFilters();
        // A free reward source hides the status, shipping fee and price sections.
        if (SearchFromParser.resolve(getArguments()).equals(SearchFrom.FREE_REWARD)) {
            hideOptionalViews();
        }
        updateEasterDog();
        return view;
    }

    private void showFilterValue(FacetKind filterKind) throws Exception {
        openFilter(filterKind);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The skip count is fixed at subscription time. Only the very object handled last time is
        // skipped; an equal but different criteria object, or any value after it, is handled, and
        // an empty subject skips nothing.
        SearchFrom searchFrom = SearchFromParser.resolve(getArguments());
        // Subscribed only while resumed, and disposed in onPause, so criteria changes made while
        // paused trigger navigation only on resume; the criteria last handled are not replayed.
        resumeDisposable = criteriaSubject
                .skip(criteriaSubject.hasValue() && criteriaSubject.getValue() == handledCriteria ? 1 : 0)
                .subscribe(searchCriteria -> handleSearchFrom(searchFrom, handledCriteria = searchCriteria));
    }

    /**
     * Routes new criteria by source. FREE_REWARD starts a search only when hosted in
     * FreeRewardActivity. SKUFilter reloads SkuFilterActivity and dismisses the parent if it is a
     * DialogFragment. SEARCH and any other source open search with the SEARCH_FILTER type.
     */
    private void handleSearchFrom(SearchFrom searchFrom, SearchCriteria searchCriteria) throws Exception {
        switch (searchFrom) {
            case FREE_REWARD:
                if (getActivity() instanceof FreeRewardActivity) {
                    FreeRewardActivity.startSearch((FreeRewardActivity) getActivity(), searchCriteria);
                }
                break;
            case SKUFilter:
                ((SkuFilterActivity) getActivity()).reloadWithCriteria(searchCriteria);
                if (getParentFragment() instanceof DialogFragment) ((DialogFragment) getParentFragment()).dismiss();
                break;
            case SEARCH:
            default:
                navigator.openSearch(getActivity(), searchCriteria, TrackRequest.SearchType.SEARCH_FILTER, null);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This is null before the first onResume.
        if (resumeDisposable != null) {
            resumeDisposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view-bound subscriptions so they stop updating views that are gone.
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing an already cleared CompositeDisposable has no further effect. The view model is
        // then cleared and the component obtained in onCreate is released.
        disposables.clear();
        viewModel.clear();
        AppComponent.getInstance().release();
    }

    @OnClick(R.id.sort_by)
    public void sortBy() {
        // Started without a result, so no criteria are applied on return, unlike the Sort case in
        // openFilter.
        startActivity(SearchSortActivity.newIntent(getActivity(), SearchFromParser.resolve(getArguments())));
    }

    /**
     * Opens the facet given at start. Price scrolls to the bottom and opens the keyboard on the
     * minimum price field, while Color, Sort and Size start their screens for a result. Other
     * kinds do nothing.
     */
    private void openFilter(FacetKind displayedFilter) {
        switch (displayedFilter) {
            case Price:
                scroll.fullScroll(View.FOCUS_DOWN);
                BaseActivity activity = (BaseActivity) getActivity();
                activity.showKeyboard(priceRangeView.getMinPriceRange());
                break;
            case Color:
                startActivityForResult(ColorFilterActivity.createIntent(getContext()), FILTER_REQUEST_CODE);
                getActivity().overridePendingTransition(R.anim.enter_from_right_fast, 0);
                break;
            case Sort:
                startActivityForResult(SearchSortActivity.newIntent(getActivity(), SearchFromParser.resolve(getArguments())), FILTER_REQUEST_CODE);
                getActivity().overridePendingTransition(R.anim.enter_from_right_fast, 0);
                break;
            case Size:
                // Size first asks whether sizes are available, behind a loading transformer, and
                // passes that flag to startSizeFilter.
                disposables.add(viewModel.sizeAvailability()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(ErrorReporter.<Boolean>loadingTransformer())
                        .subscribe(this::startSizeFilter));
                break;
        }
    }

    /**
     * The flag becomes the requireUsSize argument of the size screen, and the code is
     * FILTER_REQUEST_CODE.
     */
    private void startSizeFilter(boolean requireUsSize) throws Exception {
        startActivityForResult(SizeFilterActivity.newIntent(getContext(), requireUsSize), FILTER_REQUEST_CODE);
        getActivity().overridePendingTransition(R.anim.enter_from_right_fast, 0);
    }

    /**
     * Subscribes the views to view-model output: criteria changes feed criteriaSubject, and
     * categories, sizes, brands, conditions, sort, shipping fee and sales status redraw their
     * views.
     */
    private void subscribeToFilters() {
        // The skip(1) drops the first criteria emission, so only later changes reach
        // criteriaSubject and lead to navigation; errors go to ErrorReporter.
        disposables.addAll(viewModel.criteriaChanges()
                        .skip(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(criteriaSubject::onNext, ErrorReporter::report),

                viewModel.categories()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(categoryFilter::setItem),

                viewModel.sizes()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(sizeFilter::setItem),

                viewModel.shippingFeeSubject
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showShippingFee),

                viewModel.salesStatusSubject
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showSalesStatus),

                viewModel.brands()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(brandFilter::setItem),

                viewModel.conditions()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(conditionFilter::setItem),

                viewModel.sorts()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showSortType)
        );
        // Color shows when the SEARCH_COLOR_FILTERING experiment is on or the criteria already
        // hold a color id, so existing color criteria keep the row even with the experiment off.
        // Otherwise the row is hidden and no colors are loaded.
        if (featureGate.isEnabled(ExperimentKey.SEARCH_COLOR_FILTERING) || !this.criteria.getColorId().isEmpty()) {
            disposables.add(viewModel.colors()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(colorFilter::setItem));
        } else {
            colorFilter.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the mark for the given fee and unchecks the other, so the two marks show as one
     * choice whichever was tapped.
     */
    private void showShippingFee(SearchFilterViewModel.ShippingFee shippingFee) throws Exception {
        switch (shippingFee) {
            case FREE:
                shippingFeeFree.setCheckedState();
                shippingFeeAny.setUncheckedState();
                break;
            case ANY_FEE:
                shippingFeeFree.setUncheckedState();
                shippingFeeAny.setCheckedState();
                break;
        }
    }

    /**
     * Same pattern for the three sales marks: each status leaves exactly one of them checked.
     */
    private void showSalesStatus(SearchFilterViewModel.SalesStatus status) throws Exception {
        switch (status) {
            case ANY_SALES:
                statusAny.setCheckedState();
                statusOnSale.setUncheckedState();
                statusSold.setUncheckedState();
                break;
            case ON_SALE:
                statusAny.setUncheckedState();
                statusOnSale.setCheckedState();
                statusSold.setUncheckedState();
                break;
            case SOLD:
                statusAny.setUncheckedState();
                statusOnSale.setUncheckedState();
                statusSold.setCheckedState();
                break;
        }
    }

    private void showSortType(SearchCriteria.Sort sort) throws Exception {
        // SortLabels supplies the text shown on the sort row.
        sortTypes.setText(SortLabels.of(sort));
    }

    /**
     * Wires view input to the view model. Category, brand, condition, color and size clicks pass
     * only the first tap in each 300 ms window, so taps at 0, 100 and 350 ms open two screens;
     * these screens start without a result. A size click first loads size availability, records
     * the argument criteria with the tracker, then opens the size screen with that flag. The size
     * and condition info links open web pages.
     */
    private void bindUserActions() {
        SearchCriteria criteria = (SearchCriteria) getArguments().getSerializable("search_criteria");
        // The first subscription loads the argument criteria into the view model. Each shipping or
        // status mark change, on or off, calls the setter for that mark on the io scheduler, and
        // the redraw comes back through subscribeToFilters. Price edits are saved as they change,
        // and onErrorComplete ends that stream on error without an error callback. Done saves the
        // current price range and applies the next criteria; reset clears the filters and then
        // resets the criteria.
        disposables.addAll(viewModel.loadCriteria(criteria)
                        .observeOn(Schedulers.io())
                        .subscribe(SearchFilterFragment::onStartUp, ErrorReporter.errorConsumer()),

                categoryFilter.clickEvents()
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::openCategoryFilter),

                brandFilter.clickEvents()
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::openBrandFilter),

                conditionFilter.clickEvents()
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::openConditionFilter),

                colorFilter.clickEvents()
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::openColorFilter),

                sizeFilter.clickEvents()
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .flatMapMaybe(this::loadSizes)
                        .doOnNext(this::saveCriteria)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::openSizeFilter),

                shippingFeeAny.checkedChanges()
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMapCompletable(this::setAnyShippingFee)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SearchFilterFragment::doNothing, ErrorReporter.errorConsumer()),

                shippingFeeFree.checkedChanges()
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMapCompletable(this::setFreeShipping)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SearchFilterFragment::doNothing, ErrorReporter.errorConsumer()),

                statusAny.checkedChanges()
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMapCompletable(this::setAnySales)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SearchFilterFragment::doNothing, ErrorReporter.errorConsumer()),

                statusOnSale.checkedChanges()
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMapCompletable(this::setOnSale)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SearchFilterFragment::doNothing, ErrorReporter.errorConsumer()),

                statusSold.checkedChanges()
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMapCompletable(this::setSold)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SearchFilterFragment::doNothing, ErrorReporter.errorConsumer()),

                viewModel.priceRangeChanges()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showPriceRange),

                priceRangeView.priceRangeChanges()
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMapCompletable(this::savePriceRange)
                        .onErrorComplete()
                        .subscribe(),

                com.jakewharton.rxbinding3.view.RxView.clicks(filterDone)
                        .flatMapMaybe(this::applyPriceFilter)
                        .ignoreElements()
                        .subscribe(),

                com.jakewharton.rxbinding3.view.RxView.clicks(filterReset)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMapCompletable(this::resetFilters)
                        .subscribe(),

                sizeFilter.infoClicks()
                        .subscribe(this::openSizeWeb),

                conditionFilter.infoClicks()
                        .subscribe(this::openConditionWeb)
        );
    }

    /**
     * Runs once loadCriteria completes, and only logs.
     */
    private static void onStartUp() throws Exception {
        Timber.d("initialized");
    }

    /**
     * The click value is unused; each opener only starts its screen with the slide-in transition.
     */
    private void openCategoryFilter(boolean checked) throws Exception {
        startActivityAndTransition(CategoryFilterActivity.newIntent(getActivity()));
    }

    private void openBrandFilter(boolean checked) throws Exception {
        startActivityAndTransition(BrandFilterActivity.newIntent(getActivity()));
    }

    private void openConditionFilter(boolean checked) throws Exception {
        startActivityAndTransition(ConditionFilterActivity.newIntent(getActivity()));
    }

    private void openColorFilter(boolean checked) throws Exception {
        startActivityAndTransition(ColorFilterActivity.createIntent(getActivity()));
        // Tracks using the criteria field from onCreateView, not criteria changed in this panel.
        tracker.trackColorFilter(criteria);
    }

    /**
     * Ignores the click and returns the view model's size availability.
     */
    private Maybe<Boolean> loadSizes(boolean checked) throws Exception {
        return viewModel.sizeAvailability();
    }

    /**
     * Records the argument criteria, not edited ones; as a doOnNext step, it passes the
     * availability flag on unchanged.
     */
    private void saveCriteria(boolean available) throws Exception {
        SearchCriteria criteria = (SearchCriteria) getArguments().getSerializable("search_criteria");
        tracker.saveSearchCriteria(criteria);
    }

    private void openSizeFilter(boolean requireUs) throws Exception {
        startActivityAndTransition(SizeFilterActivity.newIntent(getActivity(), requireUs));
    }

    /**
     * Each shipping and status setter ignores the checked value, so any change to a mark, on or
     * off, selects that mark's option.
     */
    private CompletableSource setAnyShippingFee(boolean checked) throws Exception {
        return viewModel.setShippingFee(SearchFilterViewModel.ShippingFee.ANY_FEE);
    }

    private CompletableSource setFreeShipping(boolean checked) throws Exception {
        return viewModel.setShippingFee(SearchFilterViewModel.ShippingFee.FREE);
    }

    private CompletableSource setAnySales(boolean checked) throws Exception {
        return viewModel.setSalesStatus(SearchFilterViewModel.SalesStatus.ANY_SALES);
    }

    private CompletableSource setOnSale(boolean checked) throws Exception {
        return viewModel.setSalesStatus(SearchFilterViewModel.SalesStatus.ON_SALE);
    }

    private CompletableSource setSold(boolean checked) throws Exception {
        return viewModel.setSalesStatus(SearchFilterViewModel.SalesStatus.SOLD);
    }

    private void showPriceRange(PriceRange priceRange) throws Exception {
        priceRangeView.setPriceRange(priceRange);
    }

    /**
     * Errors pass through ErrorReporter.transformer before they reach onErrorComplete in
     * bindUserActions.
     */
    private CompletableSource savePriceRange(PriceRange priceRange) throws Exception {
        return viewModel.saveRange(priceRange).compose(ErrorReporter.transformer());
    }

    /**
     * Saves the range now in the view, then takes the first criteria from the view model behind a
     * loading transformer and applies them on the main thread; the click value is unused.
     */
    private Maybe<SearchCriteria> applyPriceFilter(Object o) throws Exception {
        return viewModel.saveRange(priceRangeView.getPriceRange())
                .subscribeOn(Schedulers.io())
                .andThen(viewModel.criteriaChanges()
                        .firstElement())
                .compose(ErrorReporter.<SearchCriteria>loadingTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::applySearchCriteria);
    }

    /**
     * The clearFilters call must complete before resetCriteria starts.
     */
    private CompletableSource resetFilters(Object o) throws Exception {
        return viewModel.clearFilters()
                .andThen(viewModel.resetCriteria());
    }

    /**
     * Opens a help page in WebActivity with a path and query from UrlBuilder; the last argument
     * differs between the size and condition pages.
     */
    private void openSizeWeb(Object o) throws Exception {
        startActivity(WebActivity.createIntent(getActivity(),
                urlBuilder.buildPath("category/10/"),
                urlBuilder.buildQuery("search_filter", "size"),
                "16"));
    }

    private void openConditionWeb(Object o) throws Exception {
        startActivity(WebActivity.createIntent(getActivity(),
                urlBuilder.buildPath("category/10/"),
                urlBuilder.buildQuery("search_filter", "condition"),
                "316"));
    }

    /**
     * Called only for the free reward source.
     */
    private void hideOptionalViews() {
        statusLayout.setVisibility(View.GONE);
        shippingFeeLayout.setVisibility(View.GONE);
        priceRangeView.setVisibility(View.GONE);
    }

    /**
     * Shows the dog image when dogfood mode is already on at view creation.
     */
    private void updateEasterDog() {
        if (dogfoodSettings.isDogfoodMode()) {
            easterDog.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.img_dog));
        }
    }

    @OnClick(R.id.easter_instabug)
    void onEasterInstaBugClicked() {
        // The fifth tap shows a hint. The tenth tap flips dogfood mode, swaps the image to match,
        // redraws it and tells the user to restart.
        easterTapCount++;
        if (easterTapCount == 5) {
            Toast.makeText(getActivity(),
                    "5 more taps to go",
                    Toast.LENGTH_SHORT).show();
        }
        if (easterTapCount == 10) {
            if (!dogfoodSettings.isDogfoodMode()) {
                dogfoodSettings.setDogfoodMode(true);
                easterDog.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.img_dog));
                easterDog.invalidate();
                Toast.makeText(getActivity(),
                        "You are now in dogfooding mode! Restart the app to apply the setting",
                        Toast.LENGTH_SHORT).show();
            } else {
                dogfoodSettings.setDogfoodMode(false);
                easterDog.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.color.transparent));
                easterDog.invalidate();
                Toast.makeText(getActivity(),
                        "You turned off dogfooding. Restart the app to apply the setting",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Completion callback for the setter streams; errors go to the error consumer instead.
     */
    private static void doNothing() {
        // Do nothing
    }

    /**
     * The exit animation is 0, so the current screen shows no exit transition.
     */
    private void startActivityAndTransition(Intent intent) {
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter_from_right_fast, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Applies criteria after any screen started with this code returns, whatever the
        // resultCode, taking the first criteria from the view model behind a loading transformer.
        if (requestCode == FILTER_REQUEST_CODE) {
            disposables.add(viewModel.criteriaChanges()
                    .firstElement()
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(ErrorReporter.<SearchCriteria>loadingTransformer())
                    .subscribe(this::applySearchCriteria));
        }
    }

    /**
     * FREE_REWARD closes the drawer of a FreeRewardActivity host. SEARCH, SKUFilter and any other
     * source navigate home and then pass the criteria to the view model, but only when hosted in
     * HomeActivity; otherwise nothing happens.
     */
    private void applySearchCriteria(SearchCriteria updatedCriteria) {
        FragmentActivity activity = getActivity();
        SearchFrom searchFrom = SearchFromParser.resolve(getArguments());
        switch (searchFrom) {
            case FREE_REWARD:
                if (activity instanceof FreeRewardActivity) {
                    ((FreeRewardActivity) activity).closeDrawer();
                }
                break;
            case SEARCH:
            default:
                if (activity instanceof HomeActivity) {
                    HomeActivity homeActivity = (HomeActivity) activity;
                    navigator.navigateToHome(homeActivity);
                    viewModel.updateCriteria(updatedCriteria);
                }
                break;
        }
    }
}
