/*
 * Shows a searchable list of item brands and lets the user pick one as a filter. onCreate feeds
 * view-model brand results into the adapter off the main thread, then refreshes the list and, once
 * results stop arriving for 300 ms, scrolls it to the top. Each edit of the search field runs
 * either an empty search, which turns fast scroll on, or a text search, which turns it off.
 * Tapping a row selects or clears the brand and then closes the screen, while the toolbar close
 * action only clears the brand and hides its banner. All subscriptions share one
 * CompositeDisposable that is cleared in onDestroy.
 */
package com.lordemex.ramen.search.filter;

import com.lordemex.ramen.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lordemex.ramen.BaseActivity;
import com.lordemex.ramen.data.api.proto.ItemBrand;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import org.koin.java.KoinJavaComponent;

import java.util.List;
import java.util.concurrent.TimeUnit;



import yc.ErrorLogger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import kotlin.Unit;

public class BrandFilterActivity extends BaseActivity {

  private BrandFilterViewModel viewModel;
  private BrandAdapter brandAdapter;
  private EditText searchInput;
  private ListView brandList;
  private View clearButton;
  private CompositeDisposable disposables;
  private View selectedBrandView;
  private TextView selectedBrandName;

  public static Intent newIntent(Context context) {
    return new Intent(context, BrandFilterActivity.class);
  }

  public BrandFilterActivity() {
    // The view model is resolved from Koin in the constructor, so it already exists when onCreate
    // subscribes to its streams.
    viewModel = KoinJavaComponent.get(BrandFilterViewModel.class);
    disposables = new CompositeDisposable();
  }

  @Override
  public void finish() {
    super.finish();
    // An enter animation of 0 means nothing animates in while this screen fades out; because
    // finish is overridden, every close path, including selectBrand, gets this exit.
    overridePendingTransition(0, R.anim.fade_out);
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_brand_filter);

    Toolbar toolbarSearch = findViewById(R.id.toolbar);
    View searchActionClose = findViewById(R.id.search_action_close);
    brandList = findViewById(R.id.brand_list);
    searchInput = findViewById(R.id.search_input);
    clearButton = findViewById(R.id.clear_button);
    selectedBrandView = findViewById(R.id.selected_brand);
    selectedBrandName = findViewById(R.id.selected_brand_name);
    setSupportActionBar(toolbarSearch);
    brandAdapter = new BrandAdapter(this);
    brandList.setAdapter(brandAdapter);
    clearButton.setOnClickListener(this::onClearClick);

    // skip(1) drops the value RxTextView emits for the current text at subscription time, so only
    // real edits reach onSearchTextChanged. LATEST keeps just the newest text if the io-thread
    // work falls behind.
    Flowable<CharSequence> searchText =
        RxTextView.textChanges(searchInput)
            .skip(1)
            .toFlowable(BackpressureStrategy.LATEST);

    // The first emptySearch fills the initial list and enables fast scroll on completion. In the
    // brand chain, setItems runs on the computation thread and notifyDataSetChanged runs on the
    // main thread. debounce(300, ms) emits on the computation scheduler by default, which is why a
    // second observeOn(main) precedes scrollToTop. Example: three result lists 100 ms apart
    // refresh the adapter three times but scroll only once, 300 ms after the last. Row taps are
    // handled on io and flattened into selectBrand completables.
    disposables.addAll(
        viewModel
            .emptySearch()
            .doOnError(ErrorLogger::log)
            .onErrorComplete()
            .subscribe(this::enableFastScroll),
        viewModel
            .selectedBrand()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::showSelectedBrand, ErrorLogger::log),
        viewModel
            .brands()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .doOnNext(brandAdapter::setItems)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(this::refreshAdapter)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            // Scroll back to the top of the newly shown results
            .subscribe(this::scrollToTop),
        brandAdapter
            .selectedBrands
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .flatMapCompletable(this::selectBrand)
            .subscribe(BrandFilterActivity::noOp, ErrorLogger::log),
        searchText
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .doOnNext(this::onSearchTextChanged)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::updateClearButton),
        RxView
            .clicks(searchActionClose)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.io())
            .flatMapCompletable(this::clearBrandOnReset)
            .doOnError(ErrorLogger::log)
            .onErrorComplete()
            .subscribe()
    );

    findViewById(R.id.back_button)
        .setOnClickListener(this::onBackClick);

    findViewById(R.id.close_button).setOnClickListener(this::onCloseClick);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the subscriptions added in onCreate and by each search in onSearchTextChanged.
    disposables.clear();
  }

  @Override
  public String getName() {
    return "brand_filter";
  }

  protected boolean usesCustomTransition() {
    return true;
  }

  /**
   * Both the back and close buttons go through onBackPressed rather than calling finish directly.
   */
  private void onBackClick(View view) {
    onBackPressed();
  }

  private void onCloseClick(View view) {
    onBackPressed();
  }

  private void onClearClick(View view) {
    // Setting empty text emits through searchText, so onSearchTextChanged reloads the full list
    // and updateClearButton hides this button.
    searchInput.setText("");
  }

  /**
   * Enables fast scroll once the empty search has completed.
   */
  private void enableFastScrollOnEmpty() {
    enableFastScroll();
  }

  private void disableFastScroll() {
    brandList.setFastScrollEnabled(false);
    brandList.setFastScrollAlwaysVisible(false);
  }


  // enable Fastscroll
  private void enableFastScroll() {
    brandList.setFastScrollEnabled(true);
    brandList.setFastScrollAlwaysVisible(true);
  }

  private void updateClearButton(CharSequence text) {
    // INVISIBLE rather than GONE keeps the button's space, so the input's layout does not shift as
    // text is typed or cleared.
    if (TextUtils.isEmpty(text)) {
      clearButton.setVisibility(View.INVISIBLE);
    } else {
      clearButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The list argument exists only to fit the stream's Consumer type; the adapter already received
   * the items through setItems.
   */
  private void refreshAdapter(List brands) {
    // Refresh adapter
    brandAdapter.notifyDataSetChanged();
  }

  private void scrollToTop(List brands) {
    brandList.setSelection(0);
  }

  /**
   * Runs on an io thread because of the observeOn before doOnNext. Each call adds a new
   * subscription to disposables.
   */
  private void onSearchTextChanged(CharSequence text) {

    // Empty text reloads the full list with fast scroll; other text searches without it
    if (TextUtils.isEmpty(text)) {
      disposables.add(viewModel
              .emptySearch()
              .doOnError(ErrorLogger::log)
              .onErrorComplete()
              .subscribe(this::enableFastScrollOnEmpty));
    } else {
      disposables.add(viewModel
        .search(text.toString())
      .subscribeOn(Schedulers.io())
         .doOnError(ErrorLogger::log)
         .onErrorComplete()
         .subscribe(this::disableFastScroll));
    }
  }

  /**
   * A brand with an empty name stands for the reset row, so it clears the filter instead of
   * selecting. Both branches switch to the main thread before finish, so the exit transition runs
   * on the UI thread.
   */
  private Completable selectBrand(ItemBrand brand) {
    if (TextUtils.isEmpty(brand.getName())) { // Reset
      return viewModel.clearBrand()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnComplete(this::finish);
    } else {
      return viewModel
          .selectBrand(brand)
          .observeOn(AndroidSchedulers.mainThread())
          .doOnComplete(this::finish);
    }
  }


  /**
   * Serves as the completion action for the selection stream, which has nothing left to do once
   * finish has run.
   */
  private static void noOp() {
  }

  /**
   * Receives each selectedBrand value on the main thread and makes the banner visible with that
   * brand's name.
   */
  private void showSelectedBrand(ItemBrand brand) {
    selectedBrandView.setVisibility(View.VISIBLE);
    selectedBrandName.setText(brand.getName());
  }

  private void hideSelectedBrand() {
    selectedBrandView.setVisibility(View.GONE);
  }

  /**
   * Unlike a reset row, the toolbar close action keeps the screen open and only hides the banner.
   * The click stream's throttleFirst(300 ms) turns a burst of taps into one clearBrand call.
   */
  private Completable clearBrandOnReset(Unit unit) {
    return viewModel
        .clearBrand()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnComplete(this::hideSelectedBrand)
        .compose(ErrorLogger.logErrors());
  }
}
