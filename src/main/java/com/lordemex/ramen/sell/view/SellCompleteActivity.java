/*
 * Shows the screen that follows a completed listing. It reads the new item's id, a category and a
 * brand from the launching Intent, injects its dependencies through a component built with that
 * id, and binds its views with ButterKnife. Work started in onCreate (refreshing the suggestion
 * repository and asking the view model to load suggestions) lasts until onDestroy. The view-model
 * streams for the description text, the three suggestion tiles and the area's visibility are
 * observed only between onStart and onStop. Each button reports to the view model and then leaves
 * the screen, and finish clears the sell component before the activity closes.
 */
package com.lordemex.ramen.sell.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lordemex.dashi.errors.ErrorReporter;
import com.lordemex.ramen.BaseActivity;
import com.lordemex.ramen.R;
import com.lordemex.ramen.ActivityModule;
import com.lordemex.ramen.AppComponent;
import com.lordemex.ramen.data.api.proto.NewListingsSuggestion;
import com.lordemex.ramen.data.api.proto.TrackRequest;
import com.lordemex.ramen.analytics.ActivityEventLogger;
import com.lordemex.ramen.navigation.ItemDetailNavigator;
import com.lordemex.ramen.home.HomeNavigator;
import com.lordemex.ramen.home.ListingSuggestionRepository;
import com.lordemex.ramen.sell.viewmodel.SellCompleteViewModel;
import com.lordemex.ramen.util.PriceFormatter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class SellCompleteActivity extends BaseActivity {

    @BindView(R.id.new_listing_suggestion_area)
    View newListingSuggestionArea;

    @BindView(R.id.new_listing_item_left)
    View newListingItemLeft;

    @BindView(R.id.new_listing_item_center)
    View newListingItemCenter;

    @BindView(R.id.new_listing_item_right)
    View newListingItemRight;

    @BindView(R.id.new_listing_suggestion_message)
    TextView newListingSuggestionDescription;

    @Inject
    SellCompleteViewModel viewModel;

    @Inject
    ItemDetailNavigator itemNavigator;

    @Inject
    HomeNavigator searchNavigator;

    @Inject
    ListingSuggestionRepository suggestionRepository;

    /**
     * Holds the subscriptions started in onCreate. It is disposed in onDestroy, and after that
     * nothing more can be added to it.
     */
    CompositeDisposable createSubscriptions = new CompositeDisposable();
    /**
     * Holds the subscriptions started from onStart and from the click handlers. onStop clears it,
     * which disposes them but leaves the container usable for the next onStart.
     */
    private CompositeDisposable startSubscriptions = new CompositeDisposable();

    private String itemId;

    /**
     * createIntent and onCreate both use these keys, so the extras only round-trip while both
     * sides keep using the same constants.
     */
    private static String categoryExtra = "category";
    private static String brandExtra = "brand";
    private static String itemIdExtra = "itemId";

    /**
     * Builds the launch Intent with the item id and the integer category and brand. onCreate reads
     * them back and uses 0 for either int if it is absent.
     */
    public static Intent createIntent(Context context, String itemId, int category, int brand) {
        Intent intent = new Intent(context, SellCompleteActivity.class);
        intent.putExtra(itemIdExtra, itemId);
        intent.putExtra(categoryExtra, category);
        intent.putExtra(brandExtra, brand);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The item id must be read before injection because the sell-complete component is created
        // with it.
        itemId = getIntent().getStringExtra(itemIdExtra);
        AppComponent.get().sellCompleteComponent(ActivityModule.create(this), itemId).inject(this);

        setContentView(R.layout.activity_sell_complete_suggestions);
        // Binding comes after setContentView so ButterKnife can find the annotated views in the
        // inflated layout. Binding earlier would fail the required-view lookups.
        ButterKnife.bind(this);

        // A non-null bundle means the activity is being recreated, so the create event is logged
        // only on first creation.
        if (savedInstanceState == null) {
            ActivityEventLogger.logCreate(this);
        }

        // Both calls run their upstream on the io scheduler and send errors through ErrorReporter.
        // The refresh uses doNothing as its completion action, and the view model's load is
        // subscribed to only for its side effects.
        createSubscriptions.addAll(
                suggestionRepository.refresh().subscribeOn(Schedulers.io())
                        .compose(ErrorReporter.reportErrors()).subscribe(SellCompleteActivity::doNothing),
                viewModel.loadSuggestions(getIntent().getIntExtra(categoryExtra, 0), getIntent().getIntExtra(brandExtra, 0))
                        .subscribeOn(Schedulers.io())
                        .compose(ErrorReporter.reportErrors()).subscribe()
        );
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each stream switches to the main thread before it touches views. The visibility stream
        // makes its change in doOnNext and ends with an empty subscribe.
        startSubscriptions.addAll(
                viewModel.suggestionDescription()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(newListingSuggestionDescription::setText),
                viewModel.suggestions()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::bindSuggestions),

                viewModel.suggestionAreaVisibility()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::setSuggestionAreaVisible)
                        .subscribe()
        );
    }

    /**
     * Fills the left, center and right tiles from the first three list entries, in that order.
     * Entries after index 2 are not shown.
     */
    private void bindSuggestions(List<NewListingsSuggestion> suggestions) throws Exception {
        bindSuggestionView(newListingItemLeft, suggestions.get(0));
        bindSuggestionView(newListingItemCenter, suggestions.get(1));
        bindSuggestionView(newListingItemRight, suggestions.get(2));
    }

    /**
     * true shows the suggestion area. false uses GONE, so the area takes no layout space instead
     * of just being invisible.
     */
    private void setSuggestionAreaVisible(Boolean shouldDiaplay) throws Exception {
        newListingSuggestionArea.setVisibility(shouldDiaplay ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        startSubscriptions.clear();
    }

    @OnClick(R.id.sell_other_button)
    void onClickSellOther() {
        // The view-model call goes into startSubscriptions, so it is disposed at the onStop that
        // follows finish. finish runs here before SellActivity is started.
        startSubscriptions.add(viewModel.sellOther().subscribe());
        finish();
        startActivity(SellActivity.createIntent(this));
    }

    @OnClick(R.id.sell_listed_item)
    void onClickSeeListedItem() {
        // Unlike onClickSellOther, this starts the item detail screen before calling finish. It
        // uses the item id read from the launching Intent.
        startSubscriptions.add(viewModel.seeListedItem(itemId).subscribe());
        startActivity(itemNavigator.navigateToItemDetail(this, itemId));
        finish();
    }

    @OnClick(R.id.close_button)
    void onClickClose() {
        startSubscriptions.add(viewModel.close().subscribe());
        finish();
    }

    @Override
    public void finish() {
        // All three click handlers reach this override, so the sell component is cleared whenever
        // they leave the screen.
        AppComponent.get().clearSellComponent();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The onCreate subscriptions are disposed here rather than cleared, because onCreate runs
        // only once per instance and never refills them.
        createSubscriptions.dispose();
    }

    /**
     * Each tile view must contain item_image, item_name and item_price children. Glide loads the
     * photo URL into the image, and the price text comes from PriceFormatter.
     */
    private void bindSuggestionView(View view, NewListingsSuggestion suggestion) {
        Glide.with(this)
                .load(suggestion.getPhotoUrl())
                .into((ImageView) view.findViewById(R.id.item_image));
        ((TextView) view.findViewById(R.id.item_name)).setText(suggestion.getTitle());
        ((TextView) view.findViewById(R.id.item_price)).setText(PriceFormatter.format(suggestion.getPrice()));
        // The listener captures this suggestion, so binding a new list replaces it with the new
        // entry for that tile.
        view.setOnClickListener(v -> onSuggestionClick(suggestion, v));
    }

    /**
     * Records the selection with the view model first, then opens a search with the suggestion's
     * criteria, tagged as a search-banner search.
     */
    private void onSuggestionClick(NewListingsSuggestion suggestion, View view) {
        viewModel.selectSuggestion(suggestion);
        searchNavigator.search(this, suggestion.getCriteria(), TrackRequest.SearchType.SEARCH_BANNER);
    }

    /**
     * Completion action for the repository refresh, which is subscribed to only so that the
     * refresh runs.
     */
    private static void doNothing() throws Exception {}

    @Override
    public String getName() {
        // Fixed screen name returned to callers of getName.
        return "sell_complete";
    }

}
