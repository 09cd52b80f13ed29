/*
 * Hosts a single fragment container that switches between a size-category top view and a size
 * list, driven by view-model emissions. Sizes are loaded once in onCreate, and the view model is
 * disposed in onDestroy. The UI subscriptions are added in onResume and cleared in onPause, so
 * events are handled only while the screen is in the foreground. The apply button, or a value on
 * closeSignal, finishes with RESULT_OK. The back button and system back finish with
 * RESULT_CANCELED.
 */
package com.lordemex.ramen.search.filter;

import com.lordemex.ramen.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lordemex.ramen.BaseActivity;

import org.koin.java.KoinJavaComponent;


import yc.ErrorLogger;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.processors.PublishProcessor;
import com.jakewharton.rxbinding3.view.RxView;
import kotlin.Unit;

public class SizeFilterActivity extends BaseActivity {
  private SizeFilterViewModel viewModel;
  PublishProcessor<Boolean> closeSignal;
  CompositeDisposable disposables;
  Toolbar toolbar;
  FrameLayout sizeList;
  TextView apply;

  /**
   * The flag is reread on every onResume and passed both to observeSizes and to each size list
   * fragment.
   */
  public static Intent newIntent(Context context, boolean hasCategory) {
    Intent intent = new Intent(context, SizeFilterActivity.class);
    intent.putExtra("KEY_HAS_CATEGORY", hasCategory);
    return intent;
  }

  public SizeFilterActivity() {
    viewModel = KoinJavaComponent.get(SizeFilterViewModel.class);
    disposables = new CompositeDisposable();
    // A PublishProcessor delivers only items sent while it has a subscriber, which here means
    // between onResume and onPause.
    closeSignal = PublishProcessor.create();
  }

  @Override public void finish() {
    super.finish();
    overridePendingTransition(0, R.anim.fade_out);
  }

  /**
   * Overriding system back routes it through cancelAndFinish, so it reports RESULT_CANCELED like
   * the toolbar back button.
   */
  @Override public void onBackPressed() {
    cancelAndFinish();
  }

  private void showSizeTopFragment(SizeFilterViewModel.SizeCategory sizeCategory) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    SizeFilterTopFragment sizeTopFragment = SizeFilterTopFragment.newInstance(sizeCategory);

    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // replace, with a fixed tag, keeps at most one fragment in the container.
    transaction.replace(R.id.size_fragment_container, sizeTopFragment, "size_top");
    transaction.commit();
  }

  private void showSizeListFragment(SizeFilterViewModel.SizeGroup sizeGroup, boolean hasCategory) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    SizeFilterListFragment sizeListFragment = SizeFilterListFragment.newInstance(sizeGroup, hasCategory);

    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(R.id.size_fragment_container, sizeListFragment, "size_list");
    // commitAllowingStateLoss does not throw if state was already saved, as plain commit in
    // showSizeTopFragment would; the cost is that the swap may be lost if the activity is
    // restored.
    transaction.commitAllowingStateLoss();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_size_filter);

    toolbar = findViewById(R.id.toolbar);
    apply = findViewById(R.id.reset);
    setSupportActionBar(toolbar);

    viewModel.loadSizes();

    findViewById(R.id.back_button).setOnClickListener(this::onBackClick);
  }


  @Override protected void onDestroy() {
    super.onDestroy();
    viewModel.dispose();
  }

  @Override protected void onPause() {
    super.onPause();
    // clear, unlike dispose, leaves the CompositeDisposable reusable, so the next onResume can add
    // to it again.
    disposables.clear();
  }

  @Override protected void onResume() {
    super.onResume();
    boolean hasCategory = getIntent().getBooleanExtra("KEY_HAS_CATEGORY", false);

    // The selection streams switch to the main thread before the fragment transactions run. Sizes
    // are observed on io, and their output is discarded.
    disposables.addAll(
        viewModel.sizeGroupSelections
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(it -> showSizeList(hasCategory, it)),
        viewModel.sizeCategorySelections
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::showSizeTopFragment),
        viewModel.observeSizes(hasCategory)
            .subscribeOn(Schedulers.io())
            .subscribe(),
        closeSignal
            .subscribe(this::onApplied),
        RxView.clicks(apply)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .flatMapCompletable(this::resetSizes)
            .subscribe()
    );
  }

  @Override public String getName() {
    return "size_filter";
  }

  protected boolean usesCustomTransition() {
    return true;
  }

  private void onBackClick(View view) {
    cancelAndFinish();
  }

  private void cancelAndFinish() {
    setResult(RESULT_CANCELED);
    finish();
  }

  private void finishWithResult() {
    setResult(RESULT_OK);
    finish();
  }

  /**
   * Despite the name, this calls applySizes. Because onErrorComplete comes before doOnComplete,
   * finishWithResult reports RESULT_OK even when applying fails and the error is only logged.
   */
  private Completable resetSizes(Unit unit) {
    return viewModel.applySizes()
        .doOnError(ErrorLogger::log)
        .onErrorComplete()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnComplete(this::finishWithResult);
  }

  /**
   * Reorders the arguments so the lambda in onResume can pass the captured flag first.
   */
  private void showSizeList(boolean hasCategory, SizeFilterViewModel.SizeGroup sizeGroup) {
    showSizeListFragment(sizeGroup, hasCategory);
  }

  /**
   * The Boolean value is ignored; any emission closes the screen with RESULT_OK.
   */
  private void onApplied(Boolean confirmed) {
    setResult(RESULT_OK);
    finish();
  }

  void onBackClicked() {
    cancelAndFinish();
  }
}
