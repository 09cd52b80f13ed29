/*
 * Lets the user choose a sort order for a search and reports the outcome through the activity
 * result. The caller's SearchFrom travels in the intent as a string and is parsed back in onCreate
 * to ask the view model for the matching sorts. The adapter is filled with these sorts and bound
 * to selectedSort. Any later change of that sort runs selectSort, which finishes with RESULT_OK.
 * The back button marks the screen as cancelled, so finish reports RESULT_CANCELED instead.
 */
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

import io.reactivex.Completable;
import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;

import parsing.SearchFromParser;

import yc.ErrorLogger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class SearchSortActivity extends BaseActivity {
  private SearchSortViewModel viewModel;
  CompositeDisposable disposables;
  Toolbar toolbar;
  ListView sortList;
  /**
   * Set only by cancelSort; finish reads it to decide whether to report RESULT_OK.
   */
  private boolean cancelled;

  public SearchSortActivity() {
    viewModel = KoinJavaComponent.get(SearchSortViewModel.class);
    disposables = new CompositeDisposable();
  }


  public static Intent newIntent(Context context, SearchFrom searchFrom) {
    Intent intent = new Intent(context, SearchSortActivity.class);

    // Stored under its name() string; onCreate turns it back through SearchFromParser.parse.
    intent.putExtra("search_from", searchFrom.name());

    return intent;
  }

  @Override public void finish() {
    // The result must be set before super.finish() to reach the caller. Every finish() call
    // reports RESULT_OK unless the sort was cancelled.
    if (!cancelled) {
      setResult(RESULT_OK);
    }

    super.finish();
    overridePendingTransition(0, R.anim.fade_out);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_sort);

    toolbar = findViewById(R.id.toolbar);
    sortList = findViewById(R.id.sort_list_view);

    setSupportActionBar(toolbar);

    SearchSortAdapter adapter = new SearchSortAdapter(this, new ArrayList<>());
    sortList.setAdapter(adapter);

    SearchFrom searchFrom = SearchFromParser.parse(getIntent().getStringExtra("search_from"));

    // selectedSort is subscribed twice, once here and once by the adapter binding. Here,
    // distinctUntilChanged drops repeats, and skip(1) drops the sort already active on open, so
    // the screen does not close at once. Example: with sort A current, A is skipped; tapping B
    // lets B through, selectSort runs and the screen finishes. dismissals is subscribed only for
    // its side effects.
    disposables.addAll(
        viewModel.sorts(searchFrom)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(adapter::addAll),
        viewModel.dismissals()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SearchSortActivity::noOp, ErrorLogger::log),
        viewModel.selectedSort()
            .distinctUntilChanged()
            .skip(1)
            .flatMapCompletable(this::selectSort)
            .observeOn(Schedulers.io())
            .subscribe(),
        adapter.bindSelection(viewModel.selectedSort())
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

  protected boolean usesCustomTransition() {
    return true;
  }

  private static void noOp() {
  }

  /**
   * Errors are logged and completed inside this inner completable, so one failed selection does
   * not end the outer selectedSort subscription.
   */
  private Completable selectSort(SearchCriteria.Sort sort) {
    return viewModel.selectSort(sort)
        .doOnComplete(this::finish)
        .doOnError(ErrorLogger::log)
        .onErrorComplete();
  }

  private void onBackClick(View view) {
    cancelSort();
  }

  /**
   * cancelled must be true before onBackPressed leads to finish, otherwise finish would overwrite
   * RESULT_CANCELED with RESULT_OK.
   */
  void cancelSort() {
    setResult(RESULT_CANCELED);
    cancelled = true;
    onBackPressed();
  }

  /**
   * Package-private entry point with the same effect as tapping the back button.
   */
  void onBackClicked() {
    cancelSort();
  }
}
