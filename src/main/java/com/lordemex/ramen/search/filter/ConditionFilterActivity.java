/*
 * Lets the user pick item-condition filters from a RecyclerView list. viewModel.conditions() is
 * subscribed only for its side effects. The list reaches the adapter through conditionUpdates on
 * the main thread. Adapter events take two paths: picking a condition updates the selection and
 * leaves the screen open, while the "any" entry and the reset button clear selections and close.
 * Every stream logs its errors and then completes rather than failing.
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


import com.lordemex.dashi.data.model.FilterCondition;
import org.koin.java.KoinJavaComponent;


import yc.ErrorLogger;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import com.jakewharton.rxbinding3.view.RxView;
import kotlin.Unit;

public class ConditionFilterActivity extends BaseActivity {
  private ConditionFilterViewModel viewModel;
  /**
   * Filled in onCreate and cleared in onDestroy.
   */
  CompositeDisposable disposables;

  public static Intent newIntent(Context context) {
    return new Intent(context, ConditionFilterActivity.class);
  }

  public ConditionFilterActivity() {
    viewModel = KoinJavaComponent.get(ConditionFilterViewModel.class);
    disposables = new CompositeDisposable();
  }

  @Override public void finish() {
    super.finish();

    overridePendingTransition(0, R.anim.fade_out);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_condition_filter);

    RecyclerView conditions = findViewById(R.id.condition_recycler_view);
    Toolbar toolbar = findViewById(R.id.toolbar);
    TextView clearButton = findViewById(R.id.reset);

    setSupportActionBar(toolbar);

    ConditionFilterAdapter conditionAdapter = new ConditionFilterAdapter();
    conditions.setAdapter(conditionAdapter);

    // conditions() is subscribed with no consumer, so whatever it emits is discarded. Each
    // flatMapCompletable source hops to io first, so the view-model calls run off the main thread.
    disposables.addAll(
        viewModel.conditions()
            .subscribeOn(Schedulers.io())
            .doOnError(ErrorLogger::log)
            .onErrorComplete()
            .subscribe(),
        viewModel.conditionUpdates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(conditionAdapter::setConditions, ErrorLogger::log),
        conditionAdapter.conditionSubject
            .observeOn(Schedulers.io())
            .flatMapCompletable(this::selectCondition)
            .doOnError(ErrorLogger::log)
            .onErrorComplete()
            .subscribe(),
        conditionAdapter.anyConditionSubject
            .observeOn(Schedulers.io())
            .flatMapCompletable(this::clearConditionSelection)
            .doOnError(ErrorLogger::log)
            .onErrorComplete()
            .subscribe(),
        RxView
            .clicks(clearButton)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .flatMapCompletable(this::clearAllConditions)
            .doOnError(ErrorLogger::log)
            .onErrorComplete()
            .subscribe()
    );

    findViewById(R.id.back_button).setOnClickListener(this::onBackClick);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    disposables.clear();
  }

  @Override public String getName() {
    return "condition_filter";
  }

  protected boolean usesCustomTransition() {
    return true;
  }

  /**
   * Unlike the two clearing paths, a successful selection does not finish the screen.
   */
  private Completable selectCondition(FilterCondition condition) {
    return viewModel.selectCondition(condition)
        .compose(ErrorLogger.logErrors());
  }

  /**
   * The tapped condition is ignored; any tap on the "any" entry clears the whole selection and
   * then finishes on the main thread.
   */
  private Completable clearConditionSelection(FilterCondition condition) {
    return viewModel.clearConditionSelection()
        .compose(ErrorLogger.logErrors())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnComplete(this::finish);
  }

  /**
   * Fired by the view with id reset, which onCreate holds in the local named clearButton.
   */
  private Completable clearAllConditions(Unit unit) {
    return viewModel.clearAllConditions()
        .compose(ErrorLogger.logErrors())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnComplete(this::finish);
  }

  private void onBackClick(View view) {
    onBackPressed();
  }
}
