/*
 * Runs the home screen timeline: a three-column grid list fed by an adapter, a tab bar,
 * pull-to-refresh, a shimmer placeholder and an error view. The click callbacks registered on the
 * adapter in onCreate do one of three things, usually alongside a tracker call: start another
 * screen, forward to the presenter that homeProvider exposes, or open search through homeFlux. The
 * first onCreateView subscribes to the streams of homeProvider's store, and those subscriptions
 * live in disposables until onDestroy. The carousel, auto-rotation and visibility streams are
 * subscribed in onResume and cleared in onPause. Injection in onAttach has to come before
 * onCreate, because the adapter is built from injected objects.
 */
package com.lordemex.ramen.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.appbar.AppBarLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import javax.inject.Inject;

import listing.ListingItem;
import item.MessageItem;
import item.ItemSection;
import com.lordemex.dashi.data.source.DataSource;
import com.lordemex.dashi.errors.ErrorReporter;
import com.lordemex.ramen.R;
import com.lordemex.ramen.brands.BrandsActivity;
import com.lordemex.ramen.category.CategoryActivity;
import com.lordemex.ramen.data.api.proto.HomeBannerContent;
import com.lordemex.ramen.data.api.proto.HomeComponent;
import com.lordemex.ramen.data.api.proto.HomeCtaContent;
import com.lordemex.ramen.data.api.proto.HomeItemListContent;
import com.lordemex.ramen.data.api.proto.HomeLayout;
import com.lordemex.ramen.data.api.proto.HomeMultiBannerContent;
import com.lordemex.ramen.data.api.proto.HomeTab;
import com.lordemex.ramen.data.api.proto.ItemCategory;
import com.lordemex.ramen.data.api.proto.SearchCriteria;
import com.lordemex.ramen.data.api.proto.TrackRequest;
import com.lordemex.ramen.data.api.proto.User;
import com.lordemex.ramen.detail.ItemDetailActivity;
import com.lordemex.ramen.di.component.HomeComponent.Holder;
import com.lordemex.ramen.experiment.ExperimentKey;
import com.lordemex.ramen.experiment.ExperimentService;
import com.lordemex.ramen.featured.FeaturedPageActivity;
import com.lordemex.ramen.freereward.FreeRewardActivity;
import com.lordemex.ramen.navigation.ItemDetailNavigator;
import com.lordemex.ramen.react.ReactActivity;
import com.lordemex.ramen.rx.EventName;
import com.lordemex.ramen.rx.RxEvent;
import com.lordemex.ramen.rx.RxEventBus;
import com.lordemex.ramen.rx.RxSubjects;
import com.lordemex.ramen.sell.view.FreeRewardProgressActivity;
import com.lordemex.ramen.sell.view.SellActivity;
import com.lordemex.ramen.service.masterdata.MasterData;
import com.lordemex.ramen.service.tracking.Tracker;
import com.lordemex.ramen.service.url.UrlBuilder;
import com.lordemex.ramen.signup.view.SignUpSelectActivity;
import com.lordemex.ramen.trending.TrendingView;
import login.LoginStateSource;
import com.lordemex.ramen.util.ErrorViewUtils;
import com.lordemex.ramen.util.LoginChecks;
import com.lordemex.ramen.view.EndlessRecyclerViewScrollListener;
import com.lordemex.ramen.view.ErrorView;
import com.lordemex.ramen.view.HomeTabView;
import com.lordemex.ramen.web.WebActivity;

import io.reactivex.Observable;
import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Unit;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

public class HomeTimelineFragment extends Fragment {

  @BindView(R.id.swipe_refresh_home) SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.recycler_home) RecyclerView recyclerView;
  @BindView(R.id.layout_shimmer) ShimmerLayout loadingLayout;
  @BindView(R.id.error_home) ErrorView errorView;
  @BindView(R.id.app_bar_home) AppBarLayout appBarLayout;
  @BindView(R.id.home_tab) HomeTabView homeTab;

  DataSource dataSource;
  @Inject MasterData masterData;
  @Inject Tracker tracker;
  @Inject RxEventBus eventBus;
  @Inject UrlBuilder urlResolver;
  @Inject LoginStateSource userSession;
  @Inject ExperimentService experiments;
  /**
   * Launches search results and the likes screen. Most search-style clicks below pass through it
   * with SEARCH_HOME as the search type.
   */
  @Inject HomeNavigator searchLauncher;
  @Inject HomeFlux homeFlux;
  @Inject HomeViewModelProvider homeProvider;
  @Inject ItemDetailNavigator itemDetailNavigator;

  /**
   * Wraps trackRefresh as an Rx consumer. It runs in doOnNext on each debounced, non-null home
   * refresh, so every delivered update is tracked just before the adapter receives it.
   */
  private io.reactivex.functions.Consumer<HomeViewContents> refreshConsumer = RxSubjects.createConsumer(this::trackRefresh);
  /**
   * Emits true on each swipe refresh. Its subscriber onTabReset reloads the selected tab and
   * refreshes content.
   */
  private PublishSubject<Boolean> refreshSubject = PublishSubject.create();
  /**
   * Emits when the endless scroll listener asks for the next page. onFilterTabReset turns each
   * emission into a filterTab call using the store's pending search.
   */
  private PublishSubject<Boolean> loadMoreSubject = PublishSubject.create();
  /**
   * Carries (component kind name, adapter position) pairs from view attachment. It is a
   * PublishSubject, so pairs emitted between onPause and the next onResume reach no subscriber and
   * are dropped.
   */
  private PublishSubject<Pair<String, Integer>> searchSubject = PublishSubject.create();
  private HomeTimelineAdapter adapter;
  EndlessRecyclerViewScrollListener scrollListener;
  /**
   * One pool is given to both the adapter constructor and the RecyclerView, so view holders are
   * recycled through a single shared pool.
   */
  private final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
  /**
   * Holds the store subscriptions from onCreateView plus the one-shot layout timers from onResume.
   * It is cleared only in onDestroy.
   */
  private CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Cleared in every onPause. CompositeDisposable.clear leaves the container usable, so the next
   * onResume can add to it again.
   */
  private CompositeDisposable resumeDisposables = new CompositeDisposable();
  /**
   * Set after the first onCreateView. A recreated view on the same fragment instance then reuses
   * the existing store subscriptions instead of adding a second set.
   */
  private boolean subscribed = false;

  /**
   * The parameter is ignored. Each call records one refresh regardless of the contents.
   */
  private void trackRefresh(HomeViewContents homeRefreshEvent) throws Exception {
    tracker.trackRefresh();
  }

  /**
   * Sets an empty Bundle so getArguments() returns non-null for this fragment.
   */
  public static HomeTimelineFragment newInstance() {
    HomeTimelineFragment fragment = new HomeTimelineFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Fields are injected only when the host context implements Holder. onCreate dereferences
    // userSession, and the handlers use homeProvider and tracker, so the host is expected to
    // provide the component.
    if (context instanceof Holder) {
      ((Holder) context).component().inject(this);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The adapter is created here, before any view exists, because onCreateView needs its span
    // size lookup and adapter instance.
    adapter = new HomeTimelineAdapter(getContext(), viewPool, masterData, experiments);
    // The span count of 3 matches the GridLayoutManager column count in onCreateView. The two
    // values need to change together.
    adapter.setSpanCount(3);
    adapter.setBannerClicked(this::onBannerClicked);
    adapter.setMoreClicked(this::onHomeItemListClicked);
    adapter.setItemClicked(this::onItemClicked);
    adapter.setInstructionClicked(this::onWebUrlClicked);
    adapter.setSearchType(TrackRequest.SearchType.SEARCH_HOME);
    adapter.setShouldShowGrid(true);
    adapter.setCarouselRefresh(this::sendCarouselRefresh);
    adapter.setUnbindCarouselRefresh(this::onUnbindCarouselRefresh);
    adapter.setSearchFocusBannerClicked(this::onSearchFocused);
    adapter.setSearchBoxInBannerClicked(this::onSearchBoxSubmitted);
    adapter.setCategoryClicked(this::onCategoryClicked);
    adapter.setMoreCategoryClicked(this::onMoreCategoryClicked);
    adapter.setMorePopularBrandsClicked(this::onMorePopularBrandsClicked);
    adapter.setSearchMoreBrandsClicked(this::onSearchMoreBrandsClicked);
    adapter.setPopularBrandClicked(this::onPopularBrandClicked);
    // Seeds the user id from the session at creation time. onUserChanged updates it whenever the
    // observed user changes.
    adapter.setUserId(userSession.currentUser().getId());
    adapter.setOnTopSearchItemClicked(this::onTopSearchClicked);
    adapter.setTopSearchesMoreClicked(this::onTopSearchesMoreClicked);
    adapter.setBuyerGuaranteeClicked(this::onBuyerGuaranteeClicked);
    adapter.setTrendingThemeClicked(this::onTrendingThemeClicked);
    adapter.setStartListingClicked(this::onStartListingClicked);
    adapter.setFreeRewardFaqClicked(this::onFreeRewardFaqClicked);
    adapter.setFreeRewardMoreClicked(this::onFreeRewardMoreClicked);
    adapter.setFreeRewardProgressClicked(this::onFreeRewardProgressClicked);
    adapter.setSellItemListClicked(this::onSellItemListClicked);
    adapter.setSellBuyHomeWonderingWhatToSellItemClicked(this::onSellBuyHomeWonderingClicked);
    adapter.setPopularItemClicked(this::onPopularItemClicked);
    adapter.setSellBuyHomeCategoryClicked(this::onSellBuyHomeCategoryClicked);
    // Each attached component view is reported here and fed into searchSubject for delayed
    // visibility tracking.
    adapter.setViewAttachedToWindow(this::onViewAttachedToWindow);
    adapter.setCtaButtonClicked(this::onCtaButtonClicked);
    adapter.setAutoRotation(this::onAutoRotation);
    adapter.setUnbindAutoRotation(this::onUnbindAutoRotation);
    adapter.setSavedSearchItemClick(this::onSavedSearchItemClicked);
    adapter.setSavedSearchFollowClick(this::onSavedSearchFollowClicked);
    adapter.setShopByBrandItemClicked(this::onShopByBrandItemClicked);
    adapter.setShopByBrandMoreClicked(this::onShopByBrandMoreClicked);
    adapter.setTipsClicked(this::onTipsClicked);
    adapter.setTipsMoreClicked(this::onTipsMoreClicked);
    adapter.setYourListingMoreClicked(this::onYourListingMoreClicked);
    adapter.setYourListingItemClicked(this::onYourListingItemClicked);
    adapter.setYourListingPromoteClicked(this::onYourListingPromoteClicked);
    adapter.setYourListingActivateClicked(this::onYourListingActivateClicked);
    adapter.setYourListingEditClicked(this::onYourListingEditClicked);
    adapter.setYourListingViewOrderClicked(this::onYourListingViewOrderClicked);
    adapter.setYourListingCtaClicked(this::onYourListingCtaClicked);
  }

  /**
   * Like every adapter callback below, this returns Unit.INSTANCE to satisfy the adapter's Kotlin
   * function types. A new CarouselRefreshData is built from the component type, position and
   * refresh key before it is handed to the presenter.
   */
  private Unit sendCarouselRefresh(CarouselRefreshData carouselRefresh) {
    homeProvider.getPresenter().refreshCarousel(new CarouselRefreshData(carouselRefresh.getComponentType(), carouselRefresh.getPosition(), carouselRefresh.getRefreshKey()));
    return Unit.INSTANCE;
  }

  /**
   * The view id identifies which carousel's periodic refresh the presenter should stop once its
   * view is unbound.
   */
  private Unit onUnbindCarouselRefresh(Long viewId) {
    homeProvider.getPresenter().stopCarouselRefresh(viewId);
    return Unit.INSTANCE;
  }

  /**
   * Reports a search with a null keyword and banner name for the selected tab, which can itself be
   * null, then opens the search screen.
   */
  private Unit onSearchFocused() {
    HomeTab tab = homeProvider.getStore().selectedTab().getValue();
    homeProvider.getPresenter().search(tab, null, null);
    homeFlux.getActions().openSearch(new SearchRequest(SearchEntryPoint.SEARCH_HOME));
    return Unit.INSTANCE;
  }

  /**
   * Same as onSearchFocused, but passes the typed keyword and banner name to the presenter before
   * the search screen opens.
   */
  private Unit onSearchBoxSubmitted(String keyword, String bannerName) {
    HomeTab tab = homeProvider.getStore().selectedTab().getValue();
    homeProvider.getPresenter().search(tab, keyword, bannerName);
    homeFlux.getActions().openSearch(new SearchRequest(SearchEntryPoint.SEARCH_HOME));
    return Unit.INSTANCE;
  }

  private Unit onCategoryClicked(ItemCategory category) {
    getContext().startActivity(CategoryActivity.createIntent(getContext(), category, TrackRequest.SearchType.SEARCH_HOME, null));
    return Unit.INSTANCE;
  }

  /**
   * Opens the category like onCategoryClicked, and also records which "more" link was used, with
   * its keyword, banner and position.
   */
  private Unit onMoreCategoryClicked(ItemCategory category, String keyword, String bannerName, Integer position) {
    getContext().startActivity(CategoryActivity.createIntent(getContext(), category, TrackRequest.SearchType.SEARCH_HOME, null));
    tracker.trackMoreClick(keyword, bannerName, position);
    return Unit.INSTANCE;
  }

  private Unit onMorePopularBrandsClicked(String keyword, String bannerName, Integer position) {
    tracker.trackMoreClick(keyword, bannerName, position);
    // Opens the trending sheet on the brand tab. showTrending ignores the request if a trending
    // sheet is already shown.
    showTrending(TrendingView.Tab.BRAND);
    return Unit.INSTANCE;
  }

  private Unit onSearchMoreBrandsClicked() {
    homeFlux.getActions().openSearch(new SearchRequest(SearchEntryPoint.SEARCH_HOME));
    tracker.trackMoreBrands();
    return Unit.INSTANCE;
  }

  /**
   * Both brand and top-search taps search by the given criteria. They differ only in the component
   * kind recorded with the keyword.
   */
  private Unit onPopularBrandClicked(SearchCriteria criteria, String keyword) {
    searchLauncher.search(getActivity(), criteria, TrackRequest.SearchType.SEARCH_HOME);
    tracker.trackComponentClick(keyword, HomeComponent.Kind.POPULAR_BRANDS);
    return Unit.INSTANCE;
  }

  private Unit onTopSearchClicked(SearchCriteria criteria, String keyword, String title, String componentId) {
    searchLauncher.search(getActivity(), criteria, TrackRequest.SearchType.SEARCH_HOME);
    tracker.trackComponentClick(keyword, HomeComponent.Kind.TOP_SEARCH);
    return Unit.INSTANCE;
  }

  private Unit onTopSearchesMoreClicked(String keyword, String bannerType, Integer position) {
    tracker.trackMoreClick(keyword, bannerType, position);
    showTrending(TrendingView.Tab.ITEM);
    return Unit.INSTANCE;
  }

  /**
   * Opens the buyer protection article. The second URL comes from buildTrackedUrl with "home" and
   * "buyer_protection_view", and the last argument is null.
   */
  private Unit onBuyerGuaranteeClicked() {
    startActivity(WebActivity.createIntent(getActivity(),
      urlResolver.articleUrl("article/235/"),
      urlResolver.buildTrackedUrl("home", "buyer_protection_view"), null));
    tracker.trackBuyerGuarantee();
    return Unit.INSTANCE;
  }

  private Unit onTrendingThemeClicked(SearchCriteria criteria) {
    searchLauncher.search(getActivity(), criteria, TrackRequest.SearchType.SEARCH_HOME);
    tracker.trackComponentClick(criteria.getKeyword(), HomeComponent.Kind.TRENDING_THEME);
    return Unit.INSTANCE;
  }

  private Unit onStartListingClicked() {
    tracker.trackStartListing();
    startActivity(SellActivity.createIntent(getActivity()));
    return Unit.INSTANCE;
  }

  /**
   * The FAQ URL is built from the user's current reward progress, alongside the FAQ base URL.
   */
  private Unit onFreeRewardFaqClicked(Integer progress) {
    tracker.trackFreeRewardFaq();
    startActivity(WebActivity.createIntent(getActivity(), urlResolver.faqBaseUrl(), urlResolver.faqUrl(progress), null));
    return Unit.INSTANCE;
  }

  /**
   * Only ITEM_LIST_MODEL and COMPLETION_MODEL are tracked. Any other step still opens the reward
   * screen, with no tracking call.
   */
  private Unit onFreeRewardMoreClicked(SearchCriteria criteria, FreeRewardStep step) {
    switch (step) {
      case ITEM_LIST_MODEL:
        tracker.trackFreeRewardItemList();
        break;
      case COMPLETION_MODEL:
        tracker.trackFreeRewardCompletion();
        break;
    }
    startActivity(FreeRewardActivity.createIntent(getActivity(), criteria));
    return Unit.INSTANCE;
  }

  /**
   * Passes both the progress and the remaining count to the progress screen's home entry intent.
   */
  private Unit onFreeRewardProgressClicked(Integer progress, Integer remaining) {
    startActivity(FreeRewardProgressActivity.createHomeIntent(getActivity(), progress, remaining));
    return Unit.INSTANCE;
  }

  private Unit onSellItemListClicked(SearchCriteria criteria, String keyword, String componentName, String title) {
    searchLauncher.search(getActivity(), criteria, TrackRequest.SearchType.SEARCH_HOME);
    tracker.trackItemListClick(componentName, keyword);
    return Unit.INSTANCE;
  }

  private Unit onSellBuyHomeWonderingClicked(String buttonName, String componentName) {
    startActivity(SellActivity.createIntent(getActivity()));
    tracker.trackSellWonderingClick(componentName);
    return Unit.INSTANCE;
  }

  /**
   * Popular items use the same search path as other criteria clicks, but record only the keyword
   * under their own tracking call.
   */
  private Unit onPopularItemClicked(SearchCriteria criteria, String keyword) {
    searchLauncher.search(getActivity(), criteria, TrackRequest.SearchType.SEARCH_HOME);
    tracker.trackPopularItemClick(keyword);
    return Unit.INSTANCE;
  }

  /**
   * Uses the category-only intent builder, unlike onCategoryClicked, which also passes the home
   * search type.
   */
  private Unit onSellBuyHomeCategoryClicked(ItemCategory category) {
    getContext().startActivity(CategoryActivity.createIntentForCategory(getContext(), category, null));
    tracker.trackCategoryClick(category.getId());
    return Unit.INSTANCE;
  }

  /**
   * Only the kind's enum name is forwarded, not the component itself. Consumers of searchSubject
   * therefore see a String plus the adapter position.
   */
  private Unit onViewAttachedToWindow (HomeComponent component, Integer adapterPosition) {
    searchSubject.onNext(new Pair(component.getKind().name(), adapterPosition));
    return Unit.INSTANCE;
  }

  /**
   * LIST opens selling, SEARCH opens the search screen and SEARCH_RESULT runs the given criteria.
   * Any other action opens nothing, but the CTA is still reported to the presenter with its
   * experiment and the selected tab.
   */
  private Unit onCtaButtonClicked(HomeCtaContent.Action action, String experiment, SearchCriteria criteria) {
    if (action == HomeCtaContent.Action.LIST) {
      startActivity(SellActivity.createIntent(getActivity()));
    } else if (action == HomeCtaContent.Action.SEARCH) {
      homeFlux.getActions().openSearch(new SearchRequest(SearchEntryPoint.SEARCH_HOME));
    } else if (action == HomeCtaContent.Action.SEARCH_RESULT) {
      searchLauncher.search(getActivity(), criteria, TrackRequest.SearchType.SEARCH_HOME);
    }
    homeProvider.getPresenter().onCta(experiment, homeProvider.getStore().selectedTab().getValue());
    return Unit.INSTANCE;
  }

  private Unit onAutoRotation(HomeBannerAction action) {
    homeProvider.getPresenter().onBannerAction(action);
    return Unit.INSTANCE;
  }

  /**
   * Mirrors onUnbindCarouselRefresh: the view id tells the presenter which banner's auto-rotation
   * to stop.
   */
  private Unit onUnbindAutoRotation(Long viewId) {
    homeProvider.getPresenter().stopAutoRotation(viewId);
    return Unit.INSTANCE;
  }

  private Unit onSavedSearchItemClicked(SearchCriteria criteria, String keyword) {
    searchLauncher.search(getActivity(), criteria, TrackRequest.SearchType.SEARCH_HOME);
    tracker.trackSearchClick(keyword, null);
    return Unit.INSTANCE;
  }

  /**
   * Following is delegated to the presenter together with the selected tab and the card's
   * position. The position is a Long, the same type onSavedSearchReset later receives.
   */
  private Unit onSavedSearchFollowClicked(SearchCriteria criteria, String keyword, Long position) {
    homeProvider.getPresenter().followSavedSearch(criteria, homeProvider.getStore().selectedTab().getValue(), position);
    tracker.trackSavedSearchFollow(keyword);
    return Unit.INSTANCE;
  }

  private Unit onShopByBrandItemClicked(SearchCriteria brandCriteria, String keyword) {
    // Requires brandCriteria to hold at least one brand id, because get(0) throws on an empty
    // list. Only that first id is kept, and the new criteria carries no other filters. For
    // example, ids [12, 40] plus a keyword become a search for brand 12 alone.
    Integer brandId = brandCriteria.getBrandId().get(0);
    List<Integer> brandIds = new ArrayList<>();
    brandIds.add(brandId);
    SearchCriteria criteria = new SearchCriteria.Builder()
      .brandId(brandIds)
      .build();
    searchLauncher.search(getActivity(), criteria, TrackRequest.SearchType.SEARCH_HOME);
    tracker.trackSearchClick(keyword, null);
    return Unit.INSTANCE;
  }

  /**
   * Opens the brand list for the given component name and records the "more" tap with its
   * position.
   */
  private Unit onShopByBrandMoreClicked(String componentName, String keyword, Integer position) {
    getActivity().startActivity(BrandsActivity.newIntent(getActivity(), componentName));
    tracker.trackMoreClick(keyword, componentName, position);
    return Unit.INSTANCE;
  }

  /**
   * Records the tap and opens the tip's own link in the web screen.
   */
  private Unit onTipsClicked(String bannerName, String keyword, String link, Integer index) {
    tracker.trackSearchClick(bannerName, keyword);
    startActivity(WebActivity.createIntent(getActivity(), link));
    return Unit.INSTANCE;
  }

  private Unit onTipsMoreClicked(String bannerName, String keyword, Integer position) {
    tracker.trackMoreClick(keyword, bannerName, position);
    startActivity(WebActivity.createIntent(getActivity(), urlResolver.tipsUrl()));
    return Unit.INSTANCE;
  }

  /**
   * Opens the React "Selling" screen with no props. Tracking uses the component key, name and
   * position carried on the item.
   */
  private Unit onYourListingMoreClicked(ListingItem dashiItem) {
    getActivity().startActivity(ReactActivity.createIntent(getActivity(), "Selling", null));
    tracker.trackMoreClick(dashiItem.getComponentKey(), dashiItem.getComponentName(), dashiItem.getPosition());
    return Unit.INSTANCE;
  }

  private Unit onYourListingItemClicked(ListingItem item) {
    getActivity().startActivity(itemDetailNavigator.createIntent(getActivity(), item.getItemId(), false));
    tracker.trackYourListingItemClick(item.getItemId(), item.getComponentKey(), item.getComponentName(), item.getPosition());
    return Unit.INSTANCE;
  }

  /**
   * Promote is the only listing action that passes true to the item detail navigator. The item,
   * activate and view paths all pass false.
   */
  private Unit onYourListingPromoteClicked(String itemId) {
    getActivity().startActivity(itemDetailNavigator.createIntent(getActivity(), itemId, true));
    tracker.trackCriteriaClick(itemId, Tracker.TrackingSourceType.HOME);
    return Unit.INSTANCE;
  }

  private Unit onYourListingActivateClicked(ListingItem item) {
    getActivity().startActivity(itemDetailNavigator.createIntent(getActivity(), item.getItemId(), false));
    tracker.trackYourListingActivate(item.getItemId(), item.getComponentKey());
    return Unit.INSTANCE;
  }

  /**
   * Edit opens selling in edit mode for the item instead of item detail.
   */
  private Unit onYourListingEditClicked(String itemId) {
    getActivity().startActivity(SellActivity.createEditIntent(getActivity(), itemId));
    tracker.trackYourListingEdit(itemId, Tracker.TrackingSourceType.HOME);
    return Unit.INSTANCE;
  }

  private Unit onYourListingViewOrderClicked(ListingItem item) {
    // Guests get no navigation and no tracking. For signed-in users the React "OrderStatus" screen
    // receives the item and user ids as props.
    if (LoginChecks.isGuest(userSession.getUser())) return Unit.INSTANCE;
    Bundle propsToPass = new Bundle();
    propsToPass.putString("item_id", item.getItemId());
    propsToPass.putString("user_id", userSession.getUser().getId());
    getActivity().startActivity(ReactActivity.createIntent(getActivity(), "OrderStatus", propsToPass));
    tracker.trackYourListingViewOrder(item.getItemId(), item.getComponentKey());
    return Unit.INSTANCE;
  }

  private Unit onYourListingCtaClicked() {
    startActivity(SellActivity.createIntent(getActivity()));
    tracker.trackYourListingCta();
    return Unit.INSTANCE;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_home, container, false);
    ButterKnife.bind(this, view);

    // A Z of 2 pixels places the app bar above the list wherever the two overlap.
    appBarLayout.setZ(2);

    // Three columns. The adapter's span lookup decides how many columns each row type takes.
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
    layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setRecycledViewPool(viewPool);
    recyclerView.setAdapter(adapter.getAdapter());
    // When the error view emits, the presenter's loading flag is cleared. The emitted value is
    // ignored.
    errorView.events().subscribe(this::onRefreshError);
    // Pull-to-refresh runs onRefresh, which resets paging before reloading.
    swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
      R.color.colorSecondary, R.color.baby_blue);

    // Paging and scroll state come from the base listener. This subclass only adds a load-more
    // signal and a "first visible item is position 0" report to the presenter on every scroll.
    scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
      @Override
      public void onLoadMore(int page, int totalItemsCount) {
        loadMoreSubject.onNext(true);
      }

      @Override
      public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        homeProvider.getPresenter().onScrolledToTop(getFirstVisibleItem() == 0);
      }

      @Override
      public int getViewType(int position) {
        return -1;
      }
    };

    recyclerView.addOnScrollListener(scrollListener);

    // If the store already holds both tabs and a selection, as it can when the view is recreated,
    // the tab bar is filled right away instead of waiting for the delayed tabs stream.
    if (homeProvider.getStore().tabs().getValue() != null && homeProvider.getStore().selectedTab().getValue() != null) {
      homeTab.setClickListener(this::onTabSelected);
      homeTab.setTabs(homeProvider.getStore().tabs().getValue(), getTabStyle(), getTabIndex());
      homeTab.setCurrentTab(homeProvider.getStore().selectedTab().getValue());
    }

    // This batch is subscribed once per fragment instance. Home refreshes are debounced 300 ms, so
    // a burst delivers only its last value; nulls are dropped, and each survivor is tracked before
    // the adapter updates. A second home-refresh subscription takes just the first non-null value,
    // to call onHomeLoaded once. Tab lists arrive 400 ms late. An absent user becomes an empty
    // User. Streams without observeOn run on whatever thread emits.
    if (!subscribed) {
      disposables.addAll(
        homeProvider.getStore().reloadSignal().observe()
          .subscribe(this::reloadHome),
        homeProvider.getStore().homeRefreshes().observe()
          .debounce(300L, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .filter(f -> f != null)
          .doOnNext(refreshConsumer)
          .subscribe(this::onUpdateHome, ErrorReporter.errorConsumer()),
        homeProvider.getStore().homeRefreshes().observe()
          .filter(HomeTimelineFragment::isLoaded)
          .firstElement()
          .subscribe(this::onHomeLoaded),
        homeProvider.getStore().refreshing().observe()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::setRefreshing),
        homeProvider.getStore().errorVisible().observe()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::setErrorVisible),
        homeProvider.getStore().scrollToTopRequests().observe()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::scrollToTop),
        homeProvider.getStore().recentViews().observe()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(adapter::updateRecentView),
        homeProvider.getStore().recentSearches().observe()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(adapter::updateRecentSearch),
        homeProvider.getStore().tabs().observe()
          .delay(400L, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::onTabsLoaded),
        homeProvider.getStore().selectedTab().observe()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::setCurrentTab),
        homeProvider.getStore().tabStates().observe()
          .subscribe(this::onTabStateChanged),
        homeProvider.getStore().clearRequests().observe()
          .subscribe(this::clearRecentItems),
        homeProvider.getStore().savedSearchResets().observe()
          .subscribe(this::onSavedSearchReset),
        refreshSubject.subscribe(this::onTabReset),
        loadMoreSubject.subscribe(this::onFilterTabReset, ErrorReporter::report),
        userSession.observeUser().map(user -> user.orElse(new User())).subscribe(this::onUserChanged),
        eventBus.observeEvent(EventName.REFRESH_HOME).subscribe(this::onRefreshHomeEvent)
      );

      // The shimmer is shown only alongside the first subscription. onUpdateHome hides it after
      // each update.
      loadingLayout.setVisibility(View.VISIBLE);
      subscribed = true;
    }

    // Runs on every view creation, including recreations that skip the subscription block.
    homeProvider.getPresenter().load();

    return view;
  }

  private void onRefreshError(Object throwable) throws Exception {
    homeProvider.getPresenter().setLoading(false);
  }

  /**
   * resetState restarts the endless-scroll page counting before the presenter refreshes. The
   * emission on refreshSubject then reloads the selected tab through onTabReset.
   */
  private void onRefresh() {
    scrollListener.resetState();
    homeProvider.getPresenter().refresh();
    refreshSubject.onNext(true);
  }

  /**
   * A false signal does nothing. Unlike the other reload paths, this one reloads the store's
   * latestTab rather than selectedTab, and it also refreshes the footer.
   */
  private void reloadHome(Boolean reload) throws Exception {
    if (!reload){return;}
    homeProvider.getPresenter().loadTab(homeProvider.getStore().latestTab().getValue());
    homeProvider.getPresenter().refreshContent();
    homeProvider.getPresenter().refreshFooter();
  }

  /**
   * The new Handler binds to the current thread's looper, which is the main thread here because of
   * observeOn. The shimmer is therefore hidden on the main thread 200 ms after each update.
   */
  private void onUpdateHome(HomeViewContents refreshEvent) throws Exception {
    adapter.updateHome(refreshEvent);
    new Handler().postDelayed(this::hideLoading, 200);
  }

  private void hideLoading(){
    // GONE removes the shimmer from layout entirely, so it no longer takes space above the list.
    loadingLayout.setVisibility(View.GONE);
  }

  /**
   * Reached only once, for the first non-null home contents, and reports which tab those contents
   * belong to.
   */
  private void onHomeLoaded(HomeViewContents refreshEvent) throws Exception {
    homeProvider.getPresenter().onHomeLoaded(refreshEvent.getHomeTab());
  }

  private void setRefreshing(Boolean loading) throws Exception {
    swipeRefreshLayout.setRefreshing(loading);
  }

  private void setErrorVisible(Boolean visible) throws Exception {
    ErrorViewUtils.setVisible(errorView, visible);
  }

  private void scrollToTop(Boolean ignored) throws Exception {
    recyclerView.scrollToPosition(0);
  }

  /**
   * The raw List is passed through to the tab view, together with the style and index computed for
   * the current visual-copy variant.
   */
  private void onTabsLoaded(List list) throws Exception {
    homeTab.setClickListener(this::onTabSelected);
    homeTab.setTabs(list, getTabStyle(), getTabIndex());
  }

  /**
   * onTabChanged runs first and compares the new tab with whatever the store reports as selected
   * at that moment. The presenter is then told of the change and loads the tab.
   */
  private Unit onTabSelected(HomeTab tab) {
    onTabChanged(tab);
    homeProvider.getPresenter().notifyTabChanged(tab);
    homeProvider.getPresenter().loadTab(tab);
    // Only the SELL and BUY tabs are tracked. Selecting any other tab is not recorded.
    if (tab.equals(HomeTab.SELL)) {
      tracker.trackSellTab();
    } else if (tab.equals(HomeTab.BUY)) {
      tracker.trackBuyTab();
    }
    return Unit.INSTANCE;
  }

  private void setCurrentTab(HomeTab tab) throws Exception {
    homeTab.setCurrentTab(tab);
  }

  /**
   * The raw Pair must hold a HomeTabInfo first and a HomeTab second, or the casts throw.
   */
  private void onTabStateChanged(Pair pair) throws Exception {
    homeProvider.getPresenter().onTabState((HomeTabInfo) pair.getFirst(), (HomeTab) pair.getSecond());
  }

  /**
   * The flag value is ignored. Any clear request empties the adapter.
   */
  private void clearRecentItems(java.lang.Boolean f) throws Exception {
    adapter.clear();
  }

  private void onSavedSearchReset(Long position) throws Exception {
    adapter.resetSavedSearchRecommendation(position);
  }

  private void onTabReset(Boolean reset) throws Exception {
    homeProvider.getPresenter().loadTab(homeProvider.getStore().selectedTab().getValue());
    homeProvider.getPresenter().refreshContent();
  }

  /**
   * Reads the pending search at the moment of each load-more: a String first and a HomeTab second.
   */
  private void onFilterTabReset(Boolean reset) throws Exception {
    Pair<String, HomeTab> pendingSearch = homeProvider.getStore().pendingSearch().getValue();
    homeProvider.getPresenter().filterTab(pendingSearch.getFirst(), pendingSearch.getSecond());
  }

  /**
   * A user change reloads the selected tab, its content and the footer, and then gives the adapter
   * the new id. A signed-out state arrives as an empty User.
   */
  private void onUserChanged(User user) throws Exception {
    homeProvider.getPresenter().loadTab(homeProvider.getStore().selectedTab().getValue());
    homeProvider.getPresenter().refreshContent();
    homeProvider.getPresenter().refreshFooter();
    adapter.setUserId(user.getId());
  }

  /**
   * A REFRESH_HOME bus event reloads only the selected tab. Content and footer are not refreshed
   * here.
   */
  private void onRefreshHomeEvent(RxEvent e) throws Exception {
    homeProvider.getPresenter().loadTab(homeProvider.getStore().selectedTab().getValue());
  }

  @Override
  public void onResume() {
    super.onResume();

    // These streams are active only between onResume and onPause, so carousel updates and banner
    // rotation stop while the screen is paused.
    resumeDisposables.add(
      homeProvider.getStore().carouselRefreshes().observe()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(adapter::updateCarouselRefresh, ErrorReporter::report));

    resumeDisposables.add(
      homeProvider.getStore().autoRotations().observe()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onAutoRotate, ErrorReporter::report));

    // The 500 ms delay means the visible range is measured half a second after a component
    // attaches, once scrolling has had time to settle. delay runs on RxJava's computation
    // scheduler and then switches to the main thread.
    resumeDisposables.add(
      searchSubject.delay(500L, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onScrollPositionChanged, ErrorReporter::report));

    homeProvider.getPresenter().resume();
    homeProvider.getPresenter().startTimers();
    // Each resume schedules one 500 ms timer that calls updateLayout. It goes into disposables
    // rather than resumeDisposables, so pausing does not cancel it.
    disposables.add(
      Observable.timer(500L, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onTimerTick, ErrorReporter::report));
  }

  /**
   * The pair's Long and Integer are passed to the adapter's autoRotate in that order.
   */
  private void onAutoRotate(Pair pair) throws Exception {
    adapter.autoRotate((Long) pair.getFirst(), (Integer) pair.getSecond());
  }

  /**
   * Returns early when the list view is not bound. Otherwise it reports the component's kind and
   * position together with the first and last visible positions.
   */
  private void onScrollPositionChanged(Pair pair) throws Exception {
    if(recyclerView == null) return;
    int firstVisible = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    int lastVisible = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
    homeProvider.getPresenter().onScroll((String) pair.getFirst(), (Integer) pair.getSecond(), firstVisible, lastVisible);
  }

  private void onTimerTick(Long tick) throws Exception {
    updateLayout();
  }

  /**
   * Clearing resumeDisposables stops the onResume streams. Recent search keywords, when present,
   * are saved under the selected tab.
   */
  @Override
  public void onPause() {
    super.onPause();
    resumeDisposables.clear();
    homeProvider.getPresenter().pause();
    homeProvider.getPresenter().stopTimers();
    List<String> recentSearches = homeProvider.getStore().recentSearchKeywords().getValue();
    if (recentSearches != null) {
      homeProvider.getPresenter().saveSearchHistory(recentSearches, homeProvider.getStore().selectedTab().getValue());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Store subscriptions end only here, not when the view is destroyed, which matches the
    // once-per-instance subscribed flag.
    disposables.clear();
  }

  /**
   * The "more" tap is tracked first. MY_LIKES opens the native likes screen when the migration
   * experiment is on, and the React "Like" screen otherwise. SEARCH runs the content's criteria
   * with the list's own search type. Any other type is only tracked.
   */
  Unit onHomeItemListClicked(ItemSection itemList) {
    HomeItemListContent content = itemList.getContent();
    TrackRequest.SearchType searchType = itemList.getSearchType();
    tracker.trackMoreClick(itemList.getComponentKey(), itemList.getComponentName(), itemList.getPosition());
    if (content.getType().equals(HomeItemListContent.Type.MY_LIKES)) {
      if(experiments.isEnabled(ExperimentKey.MY_LIKES_2nd_TAB_MIGRATION)) {
        searchLauncher.openLikes(getContext());
      }else {
        startActivity(ReactActivity.createIntent(getContext(), "Like", null));
      }
    } else if (content.getType().equals(HomeItemListContent.Type.SEARCH)) {
      searchLauncher.search(getActivity(), content.getCriteria(), searchType);
    }
    return Unit.INSTANCE;
  }

  /**
   * DEFAULT_TYPE banners return before any tracking. Top banners record their title with a home
   * type derived from the selected tab, using NONE when no tab is selected, and featured banners
   * use their own tracking call. The content type then picks the destination: web banners with an
   * empty URL open nothing, registration opens only for users who are not logged in, and a
   * category id of 0 is ignored.
   */
  Unit onBannerClicked(MessageItem banner) {
    HomeBannerContent content = banner.getContent();

    if (content.getType() == HomeBannerContent.DEFAULT_TYPE) {
      return Unit.INSTANCE;
    }

    if(banner.getStyle().equals(HomeMultiBannerContent.Style.TOP_BANNER)) {
      HomeTab tab = homeProvider.getStore().selectedTab().getValue();
      TrackRequest.HomeType homeType = homeProvider.getPresenter().toHomeType(tab == null ? HomeTab.NONE : tab);
      tracker.trackBannerClick(content.getTitle(), homeType);
    } else if(banner.getStyle().equals(HomeMultiBannerContent.Style.FEATURED_BANNER)) {
      tracker.trackFeaturedBannerClick(content.getTitle());
    }

    if (content.getType().equals(HomeBannerContent.Type.SEARCH)) {
      searchLauncher.search(getActivity(), content.getCriteria(), TrackRequest.SearchType.SEARCH_BANNER);
    } else if (content.getType().equals(HomeBannerContent.Type.WEB)) {
      String url = content.getUrl();
      if (!TextUtils.isEmpty(url)) {
        startActivity(WebActivity.createIntent(getActivity(), url));
      }
    } else if (content.getType().equals(HomeBannerContent.Type.INVITATION)) {
      startActivity(ReactActivity.createIntent(getActivity(), "InviteFriend", null));
    } else if (content.getType().equals(HomeBannerContent.Type.REGISTRATION)) {
      if (!LoginChecks.isLoggedIn(userSession.getUser())) {
        startActivity(SignUpSelectActivity.newIntentWithCloseOption(getActivity(), true));
      }
    } else if (content.getType().equals(HomeBannerContent.Type.LIST)) {
      startActivity(SellActivity.createIntent(getActivity()));
    } else if (content.getType().equals(HomeBannerContent.Type.FEATURED)) {
      startActivity(FeaturedPageActivity.newIntent(getContext(), content.getFeaturedPageId()));
    } else if (content.getType().equals(HomeBannerContent.Type.COUPONLIST)) {
      startActivity(ReactActivity.createIntent(getActivity(), "Coupons", null));
    } else if (content.getType().equals(HomeBannerContent.Type.CATEGORY)) {
      if (banner.getContent().getCategoryId() != 0) {
        tracker.trackBannerCategoryClick(banner.getContent().getCategoryId());
        startActivity(CategoryActivity.createIntent(getContext(), masterData.findCategory(banner.getContent().getCategoryId()), TrackRequest.SearchType.SEARCH_BANNER, null));
      }
    }

    return Unit.INSTANCE;
  }

  /**
   * Started through the activity, so the result for REQUEST_CODE goes to the activity's
   * onActivityResult rather than to this fragment.
   */
  private Unit onItemClicked(ListingItem item) {
    getActivity().startActivityForResult(itemDetailNavigator.createIntent(getContext(), item), ItemDetailActivity.REQUEST_CODE);
    return Unit.INSTANCE;
  }

  private Unit onWebUrlClicked(String url) {
    getActivity().startActivity(WebActivity.createIntent(getActivity(), url));
    return Unit.INSTANCE;
  }

  /**
   * The "trending" tag check keeps a second sheet from opening while one is already shown. A null
   * tab falls back to the default instance.
   */
  private void showTrending(TrendingView.Tab tab) {
    androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
    if (fragmentManager != null && fragmentManager.findFragmentByTag("trending") == null) {
      (tab != null ? TrendingFragment.newInstance(tab) : TrendingFragment.newDefaultInstance()).show(fragmentManager, "trending");
    }
  }

  /**
   * When the tab actually changes and recent keywords exist, they are saved under the tab being
   * left.
   */
  private void onTabChanged(HomeTab newTab) {
    HomeTab currentTab = homeProvider.getStore().selectedTab().getValue();
    List<String> recentSearches = homeProvider.getStore().recentSearchKeywords().getValue();

    if (newTab != currentTab && recentSearches != null) {
      homeProvider.getPresenter().saveSearchHistory(recentSearches, currentTab);
    }
  }

  /**
   * Skipped when no layout is loaded or its components equal the defaults. Otherwise the presenter
   * receives the layout components, the current base components and the visible range.
   */
  private void updateLayout() {
    HomeLayoutResponse layoutResponse = homeProvider.getStore().layout().getValue();
    if (layoutResponse != null && layoutResponse.getLayout() != null && !layoutResponse.getLayout().getComponents().equals(HomeLayout.DEFAULT_COMPONENTS)) {
      List<HomeComponentItem> baseComponents = homeProvider.getStore().components().getValue();
      int firstVisible = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
      int lastVisible = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
      homeProvider.getPresenter().updateLayout(layoutResponse.getLayout().getComponents(), baseComponents, firstVisible, lastVisible);
    }
  }

  /**
   * The tab style and the tab index both come from this one experiment variant, so they always
   * agree.
   */
  private String getVisualCopyExperiment() {
    return experiments.getVariant(ExperimentKey.SELL_BUY_VISUAL_COPY_EXPERIMENT);
  }

  private HomeTabView.HomeTabStyle getTabStyle() {
    return homeProvider.getPresenter().getTabStyle(getVisualCopyExperiment());
  }

  private int getTabIndex() {
    return homeProvider.getPresenter().getTabIndex(getVisualCopyExperiment());
  }

  /**
   * Used with firstElement, so only the first non-null home contents trigger onHomeLoaded.
   */
  private static boolean isLoaded(HomeViewContents homeRefreshEvent) throws Exception{
    return homeRefreshEvent != null;
  }
}
