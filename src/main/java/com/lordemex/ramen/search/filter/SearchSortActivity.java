package com.lordemex.ramen.search.filter;

import com.lordemex.ramen.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.lordemex.ramen.BaseActivity;
import com.lordemex.ramen.data.api.proto.SearchCriteria;

import eo.f_2;


import ie.c_2;

import java.util.ArrayList;

import parsing.SearchFromParser;

import yc.ErrorLogger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sort picker screen. The offered sorts depend on the SearchFrom passed in, and picking one closes
 * the screen.
 */
public class SearchSortActivity extends BaseActivity {
  private ps.b_2 container;
  private SearchSortViewModel viewModel;
  CompositeDisposable disposables;

  public SearchSortActivity() {
    container = c_2.b();
    viewModel = container.i(SearchSortViewModel.class);
    disposables = new CompositeDisposable();
  }


  /**
   * SearchFrom is stored by its enum name() under "search_from" and parsed back in onCreate, so
   * both keys must match.
   */
  public static Intent newIntent(Context context, SearchFrom searchFrom) {
    Intent intent = new Intent(context, SearchSortActivity.class);

    intent.putExtra("search_from", searchFrom.name());

    return intent;
  }

  @Override public void finish() {
    // The result must be set before super.finish() to reach the caller. Every finish() call
    // reports RESULT_OK.
    setResult(RESULT_OK);

    super.finish();
    overridePendingTransition(0, R.anim.fade_out);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_sort);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    ListView sortList = (ListView) findViewById(R.id.sort_list_view);

    setSupportActionBar(toolbar);

    // The adapter starts empty, and sorts are appended as they arrive.
    SortAdapter adapter = new SortAdapter(this, new ArrayList<>());
    sortList.setAdapter(adapter);

    SearchFrom searchFrom = SearchFromParser.parse(getIntent().getStringExtra("search_from"));

    disposables.addAll(
        viewModel.sorts(searchFrom)
            .F0(Schedulers.io())
            .f0(AndroidSchedulers.mainThread())
            .A0(adapter::addAll),
        viewModel.dismissals()
            .I(Schedulers.io())
            .z(AndroidSchedulers.mainThread())
            .G(SearchSortActivity::noOp, ErrorLogger::log),
        viewModel.selectedSort()
            .k()
            .x0(1)
            .L(this::selectSort)
            .z(Schedulers.io())
            .E(),
        adapter.bind(viewModel.selectedSort())
    );

    findViewById(R.id.back_button).setOnClickListener(this::onBackClick);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    disposables.clear();
  }

  @Override public String getName() {
    return "search_sort";
  }

  @Override protected boolean usesCustomTransition() {
    return true;
  }

  private static void noOp() throws Throwable {
  }

  /**
   * The screen closes only after the view model stores the sort. Errors are logged.
   */
  private f_2 selectSort(SearchCriteria.Sort sort) throws Throwable {
    return viewModel.selectSort(sort)
        .p(this::finish)
        .r(ErrorLogger::log)
        .A();
  }

  private void onBackClick(View view) {
    cancelSort();
  }

  void cancelSort() {
    // The result is set before leaving through onBackPressed().
    setResult(RESULT_CANCELED);
    onBackPressed();
  }
}
