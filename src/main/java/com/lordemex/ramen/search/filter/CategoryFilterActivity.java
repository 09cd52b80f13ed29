/*
 * Shows the category tree in a RecyclerView and relays the user's selections to the view model.
 * The adapter starts from initialCategories. Later, categories() replaces its list and
 * categoryUpdates rebinds the selection marks, both on the main thread. Taps flow from the
 * adapter's selections into selectCategory. The reset button clears every category and then closes
 * the screen. A saved-state flag tells loadCategories whether this is a recreation, and onDestroy
 * releases both the subscriptions and the view model.
 */
package com.lordemex.ramen.search.filter;

import com.lordemex.ramen.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lordemex.ramen.BaseActivity;
import com.lordemex.ramen.data.api.proto.CategoryStatus;

import io.reactivex.Completable;
import org.koin.java.KoinJavaComponent;

import java.util.List;


import yc.ErrorLogger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import com.jakewharton.rxbinding3.view.RxView;
import kotlin.Unit;

public class CategoryFilterActivity extends BaseActivity {
  private CategoryFilterViewModel viewModel;
  /**
   * Package-private, not private, unlike the view model and disposables.
   */
  CategoryAdapter categoryAdapter;
  private CompositeDisposable disposables;

  public static Intent newIntent(Context context) {
    return new Intent(context, CategoryFilterActivity.class);
  }

  public CategoryFilterActivity() {
    viewModel = KoinJavaComponent.get(CategoryFilterViewModel.class);
    disposables = new CompositeDisposable();
  }

  @Override
  public void finish() {
    super.finish();

    overridePendingTransition(0, R.anim.fade_out);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_category_filter);

    RecyclerView categories = findViewById(R.id.category_recycler_view);
    Toolbar toolbar = findViewById(R.id.toolbar);
    TextView resetButton = findViewById(R.id.reset);

    setSupportActionBar(toolbar);

    categoryAdapter = new CategoryAdapter(viewModel.initialCategories());
    categories.setAdapter(categoryAdapter);

    // On a first launch savedInstanceState is null, so the flag is false. After a rotation,
    // onSaveInstanceState has stored true, so the flag is true.
    boolean hasCategoriesLoaded = (savedInstanceState != null) &&
        savedInstanceState.getBoolean("KEY_IS_INITIALIZED", false);

    viewModel.load();

    // The selections stream sets no scheduler, so selectCategory runs on whichever thread the
    // adapter emits from.
    disposables.addAll(
        // Load categories, telling the view model whether this screen was already initialized
        viewModel.loadCategories(hasCategoriesLoaded).doOnError(ErrorLogger::log).onErrorComplete().subscribe(),
        // When the view model says there is a category update, apply it on the UI
        viewModel.categoryUpdates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(categoryAdapter::bindSelections),
        // When the user makes a selection, passes it back to the view model
        categoryAdapter.selections
            .flatMapCompletable(this::selectCategory)
            .subscribe(),
        // User wants to reset categories
        RxView
            .clicks(resetButton)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .flatMapCompletable(this::resetCategories)
            .subscribe(CategoryFilterActivity::noOp, ErrorLogger::log),
        // When the view model says there is a category list update,
        // reflect changes in the UI
            viewModel
                .categories()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateCategories)
    );

    findViewById(R.id.back_button)
            .setOnClickListener(this::onBackClick);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    disposables.clear();
    // Clears this screen's subscriptions first, then tells the view model to release its own
    // resources.
    viewModel.dispose();
  }

  @Override
  public String getName() {
    return "category_filter";
  }

  protected boolean usesCustomTransition() {
    return true;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Written unconditionally, so any recreated instance reads true in onCreate.
    outState.putBoolean("KEY_IS_INITIALIZED", true);
  }

  private Completable selectCategory(CategoryStatus selection) {
    return viewModel.selectCategory(selection).compose(ErrorLogger.logErrors());
  }

  /**
   * Runs on io from the click stream; observeOn(main) moves finish and its exit transition onto
   * the UI thread once the reset completes.
   */
  private Completable resetCategories(Unit unit) {
    return viewModel.resetCategories()
            .compose(ErrorLogger.logErrors())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(this::finish);
  }

  /**
   * Passes the raw list straight to the adapter, replacing what was shown.
   */
  private void updateCategories(List categories) {
    categoryAdapter.setCategories(categories);
  }

  private static void noOp() {
  }

  /**
   * Calls finish directly, so the back button always closes with the fade-out exit.
   */
  private void onBackClick(View view) {
    finish();
  }
}
