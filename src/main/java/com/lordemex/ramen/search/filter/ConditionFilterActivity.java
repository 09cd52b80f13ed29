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


import ie.c_2;

import condition.ConditionOption;


import yc.ErrorLogger;

import eo.f_2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import com.jakewharton.rxbinding3.view.RxView;
import kotlin.Unit;

/**
 * Condition picker screen. Selecting a condition keeps it open; clearing one or all conditions
 * closes it.
 */
public class ConditionFilterActivity extends BaseActivity {
  private ps.b_2 container;
  private ConditionFilterViewModel viewModel;
  CompositeDisposable disposables;

  public static Intent newIntent(Context context) {
    return new Intent(context, ConditionFilterActivity.class);
  }

  public ConditionFilterActivity() {
    container = c_2.b();
    viewModel = container.i(ConditionFilterViewModel.class);
    disposables = new CompositeDisposable();
  }

  @Override public void finish() {
    super.finish();

    overridePendingTransition(0, R.anim.fade_out);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_condition_filter);

    RecyclerView conditions = (RecyclerView) findViewById(R.id.condition_recycler_view);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    TextView clearButton = (TextView) findViewById(R.id.reset);

    setSupportActionBar(toolbar);

    // The adapter is held only by this local variable and the subscriptions on its click streams
    // below.
    ConditionAdapter conditionAdapter = new ConditionAdapter();
    conditions.setAdapter(conditionAdapter);

    disposables.addAll(
        viewModel.conditions()
            .I(Schedulers.io())
            .A()
            .E(),
        viewModel.conditionUpdates
            .f0(AndroidSchedulers.mainThread())
            .B0(conditionAdapter::updateItems, ErrorLogger::log),
        conditionAdapter.conditionClicks
            .f0(Schedulers.io())
            .L(this::selectCondition)
            .r(ErrorLogger::log)
            .E(),
        conditionAdapter.clearClicks
            .f0(Schedulers.io())
            .L(this::clearConditionSelection)
            .r(ErrorLogger::log)
            .E(),
        RxView
            .a(clearButton)
            .c0(AndroidSchedulers.mainThread())
            .Q(Schedulers.io())
            .B(this::clearAllConditions)
            .r(ErrorLogger::log)
            .E()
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

  @Override protected boolean usesCustomTransition() {
    return true;
  }

  /**
   * Selecting doesn't close the screen, so several conditions can be picked in one visit.
   */
  private f_2 selectCondition(ConditionOption condition) throws Throwable {
    return viewModel.selectCondition(condition)
        .i(ErrorLogger.handler());
  }

  /**
   * The clicked condition is ignored; the view model clears the selection as a whole, then the
   * screen closes.
   */
  private f_2 clearConditionSelection(ConditionOption condition) throws Throwable {
    return viewModel.clearConditionSelection()
        .i(ErrorLogger.handler())
        .z(AndroidSchedulers.mainThread())
        .p(this::finish);
  }

  /**
   * The unit argument is ignored. The screen closes only after every condition is cleared.
   */
  private f_2 clearAllConditions(Unit unit) throws Throwable {
    return viewModel.clearAllConditions()
        .i(ErrorLogger.handler())
        .z(AndroidSchedulers.mainThread())
        .p(this::finish);
  }

  private void onBackClick(View view) {
    onBackPressed();
  }
}
