/*
 * Runs the category picker screen. It shows top-level categories, opens a list fragment for a
 * chosen one, and drills down through child lists on a back stack. It also offers a keyword search
 * fragment and a dialog of categories suggested for the item name, and it ends by returning the
 * chosen category as its result. Category data comes from CategoryRepository, and Rx subscriptions
 * made in onResume drive the list, the suggestions and the search until onPause clears them.
 * Fragments reach the activity only through listeners, which are set when each fragment is created
 * and set again on resume for fragments the FragmentManager restored.
 */
package com.lordemex.ramen.select;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lordemex.dashi.errors.ErrorReporter;
import com.lordemex.ramen.BaseActivity;
import com.lordemex.ramen.ActivityModule;
import com.lordemex.ramen.R;
import com.lordemex.ramen.AppComponent;
import com.lordemex.ramen.data.api.proto.ItemCategory;
import com.lordemex.ramen.sell.di.SellComponent;
import com.lordemex.ramen.view.AutoCompleteTextView;
import com.lordemex.ramen.view.adapter.SelectCategoryL0Adapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SelectCategoryActivity extends BaseActivity implements SelectCategoryHost,
    SellComponent.BrandSelectorListener {
  /**
   * Assigned once, when the class loads, and passed to setResult, so the caller can recognise this
   * screen's result by this code.
   */
  public static final int resultCode = nextResultCode();

  @BindView(R.id.screen_title) TextView screenTitle;
  @BindView(R.id.category_l0_list) RecyclerView l0List;
  @BindView(R.id.search_box) AutoCompleteTextView searchBox;
  @BindView(R.id.search_clear) ImageView clearTextBtn;
  @BindView(R.id.search_icon) ImageView searchIcon;
  @BindView(R.id.search_bar_layout) View searchBarLayout;
  @BindView(R.id.toolbar) Toolbar toolbar;

  @Inject CategoryRepository categoryRepository;
  @Inject SellComponent sellComponent;
  
  private SelectCategoryL0Adapter categoryAdapter;
  private final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Copied from the intent in onCreate and sent with each analytics event.
   */
  private String exhibitToken;
  private String itemId;

  @Override
  public SellComponent getSellComponent() {
    return sellComponent;
  }

  public static Intent createIntent(Context context, String suggestItemName, String itemId,
                                    String exhibitToken) {
    Intent intent = new Intent(context, SelectCategoryActivity.class);
    // An empty name puts no extra, so onCreate requests no suggestions and the analytics calls
    // read null for the name.
    if (!suggestItemName.isEmpty()) {
      intent.putExtra("suggestItemName", suggestItemName);
    }
    intent.putExtra("itemId", itemId);
    intent.putExtra("exhibitToken", exhibitToken);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so the repository and the sell component are already
    // set when fragments restored there reach them through this activity.
    AppComponent.getInstance()
        .sellComponent(ActivityModule.create(this), getIntent().getStringExtra("itemId"))
        .inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_category);
    ButterKnife.bind(this);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowTitleEnabled(false);
    }

    categoryAdapter = new SelectCategoryL0Adapter();
    l0List.setAdapter(categoryAdapter);

    // Request category suggestions for the item name
    if (getIntent().hasExtra("suggestItemName")) {
      // Errors are reported and then turned into completion, so a failed suggestion request does
      // not crash the screen; this subscription is not added to disposables.
      categoryRepository.suggestCategories(getIntent().getStringExtra("suggestItemName"))
          .subscribeOn(Schedulers.io())
          .doOnError(ErrorReporter::report)
          .onErrorComplete()
          .subscribe();
    }

    // The touch handler returns false, so the tap still reaches the click listener, which opens
    // the keyboard.
    searchIcon.setOnTouchListener((view, event) -> onSearchIconTouch(view, event));

    exhibitToken = getIntent().getStringExtra("exhibitToken");
    itemId = getIntent().getStringExtra("itemId");

    // Logged only on a fresh start, not when the activity is recreated from saved state.
    if (savedInstanceState == null) {
      Analytics.logScreenOpened(exhibitToken, itemId);
    }
  }

  private boolean onSearchIconTouch(View view, MotionEvent event) {
    // The reveal centre mirrors the touch x from the toolbar's right edge: with a 1080 px toolbar
    // and a touch at x 40, it lies at 1040. An end radius equal to the toolbar width lets the
    // reveal cover the whole bar.
    Animator anim = ViewAnimationUtils.createCircularReveal(
        /* view */searchBarLayout,
        /* centerX */toolbar.getWidth() - (int) event.getX(),
        /* centerY */(int) event.getY(),
        /* startRadius */0,
        /* endRadius */toolbar.getWidth()
    );
    // The bar is made visible before the animation starts, so the reveal has something to draw.
    searchBarLayout.setVisibility(View.VISIBLE);
    screenTitle.setVisibility(View.GONE);
    searchBox.requestFocus();
    searchIcon.setVisibility(View.GONE);
    anim.start();
    return false;
  }

  @Override
  public void setListVisible(boolean visible) {
    l0List.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void showCategoryList(ItemCategory parentCategory) {
    FragmentManager fm = getSupportFragmentManager();
    // Clearing the whole back stack makes the new list the root, so no earlier drill-down stays
    // beneath it.
    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

    SelectCategoryListFragment fragment = SelectCategoryListFragment.newInstance(parentCategory.getId());
    // The first listener drills down one level, and the second ends the screen with the picked
    // category.
    fragment.setSelectionListeners(this::onCategorySelected, this::finishWithCategory);
    FragmentTransaction fragmentTransaction = fm.beginTransaction();
    fragmentTransaction.replace(R.id.list_container, fragment);
    fragmentTransaction.setCustomAnimations(0, 0, 0, 0);
    fragmentTransaction.commit();
  }

  private void onCategorySelected(ItemCategory category) {
    // Analytics
    Analytics.logCategorySelected(exhibitToken, itemId,
        getIntent().getStringExtra("suggestItemName"), category.getId());
    // This marks how we moved down the tree.
    FragmentManager fm = getSupportFragmentManager();
    SelectCategoryListFragment fragment = SelectCategoryListFragment.newInstance(category.getId());
    fragment.setSelectionListeners(this::onCategorySelected, this::finishWithCategory);
    FragmentTransaction fragmentTransaction = fm.beginTransaction();
    // Set before replace, so the four animations cover this push and its later pop from the back
    // stack.
    fragmentTransaction.setCustomAnimations(R.anim.enter_from_right_fast, R.anim.exit_to_left_fast,
        R.anim.enter_from_left_fast, R.anim.exit_to_right_fast);
    fragmentTransaction.replace(R.id.list_container, fragment);
    // Each step down adds a back stack entry, so back returns to the parent list.
    fragmentTransaction.addToBackStack(null);
    fragmentTransaction.commit();
  }

  private SelectCategorySearchFragment findSearchFragment() {
    // This tag must match the one used when the search fragment is added.
    return (SelectCategorySearchFragment) getSupportFragmentManager().findFragmentByTag("serach");
  }

  private SelectCategorySearchFragment showSearchFragment(String keyword) {
    final SelectCategorySearchFragment fragment = findSearchFragment();
    // An existing search fragment is reused and only gets the new keyword, so repeated queries add
    // no further back stack entries.
    if (fragment != null) {
      fragment.setKeyword(keyword);
      return fragment;
    }

    final SelectCategorySearchFragment newFragment = SelectCategorySearchFragment.newInstance(keyword);
    newFragment.setOnCategorySelected(this::finishWithCategory);

    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(R.id.list_container, newFragment, "serach");
    fragmentTransaction.addToBackStack(null);
    fragmentTransaction.commit();
    return newFragment;
  }

  private void showSuggestedCategories(List<ItemCategory> categories) {
    FragmentManager fm = getSupportFragmentManager();
    // The dialog is looked up by tag, so a later suggestion list updates the one already shown
    // instead of opening a second one.
    SuggestedCategoriesFragment suggestFragment =
        (SuggestedCategoriesFragment) fm.findFragmentByTag("suggest");
    if (suggestFragment == null) {
      suggestFragment = SuggestedCategoriesFragment.newInstance();
      suggestFragment.show(fm, "suggest");
    }
    suggestFragment.setCategories(categories);
    suggestFragment.setKeyword(getIntent().getStringExtra("suggestItemName"));
    suggestFragment.setCategorySelectListener(this::finishWithCategory);
  }

  private void updateSearchState(String searchQuery) {
    // An empty query pops one back stack entry, and only when a search fragment exists; otherwise
    // the stack is left as it is.
    if (searchQuery.isEmpty()) {
      if (findSearchFragment() != null) {
        getSupportFragmentManager().popBackStack();
      }
    } else {
      showSearchFragment(searchQuery);
    }
    // The clear button shows only while there is text to clear.
    clearTextBtn.setVisibility(TextUtils.isEmpty(searchQuery) ? View.GONE : View.VISIBLE);
  }

  @OnClick(R.id.back)
  public void backPressed() {
    hideKeyboard(searchBox);
    finish();
  }

  @OnClick(R.id.search_clear)
  public void clearSearchBox() {
    searchBox.setText("");
  }

  @OnClick(R.id.search_icon)
  void onSearchClick() {
    showKeyboard(searchBox);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // These subscriptions are made on every resume and collected in disposables, which onPause
    // handles. Both search handlers read the box's current text. The editor action handler lets
    // only the first event in each 300 ms pass, and the text handler waits for 300 ms of quiet.
    disposables.addAll(categoryAdapter.selectionObservable()
            .doOnNext(category -> Analytics.logCategoryView(exhibitToken, itemId, category.getId()))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showCategoryList),
        categoryRepository.observeL0Categories()
            .observeOn(AndroidSchedulers.mainThread())
        .subscribe(l0List -> {
          // The adapter is told to redraw after its items are replaced.
          categoryAdapter.setItems(l0List);
          categoryAdapter.notifyDataSetChanged();
        }),
      categoryRepository.observeSuggestions()
          .filter(list -> !list.isEmpty())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::showSuggestedCategories),
        categoryRepository.loadCategories()
          .doOnError(ErrorReporter::report)
          .onErrorComplete()
          .subscribe(),
      RxTextView.editorActionEvents(searchBox)
          .throttleFirst(300, TimeUnit.MILLISECONDS)
          .subscribe(__ -> updateSearchState(searchBox.getText().toString()), ErrorReporter::report),
      RxTextView.textChanges(searchBox)
          .skip(1)
          .debounce(300, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(s -> updateSearchState(searchBox.getText().toString()), ErrorReporter::report)
    );

    // Without a fragment list there is nothing to reattach.
    if (getSupportFragmentManager().getFragments() == null) {
      return;
    }

    // Attach fragment callback
    com.annimon.stream.Stream.of(getSupportFragmentManager().getFragments())
        .filter((com.annimon.stream.function.Predicate<Fragment>) f -> f instanceof SelectCategoryListFragment)
        .map((com.annimon.stream.function.Function<Fragment, SelectCategoryListFragment>) f -> (SelectCategoryListFragment) f)
        .forEach(f -> {
          f.setSelectionListeners(this::onCategorySelected, this::finishWithCategory);
        });

    final SelectCategorySearchFragment fragment = findSearchFragment();
    if (fragment != null) {
      fragment.setOnCategorySelected(this::finishWithCategory);
    }
  }

  /**
   * The list fragments, the search fragment and the suggestion dialog all end the screen through
   * this method.
   */
  private void finishWithCategory(ItemCategory category) {
    // Analytics
    Analytics.logCategorySelected(exhibitToken, itemId,
        getIntent().getStringExtra("suggestItemName"), category.getId());
    // return
    setResult(resultCode, new Intent().putExtra("category", category));
    // The keyboard is hidden before finish, so it does not stay open over the previous screen.
    hideKeyboard(searchBox);
    finish();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // clear disposes every subscription but keeps the container usable, so the next onResume can
    // add new ones.
    disposables.clear();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public String getName() {
    return "select_category";
  }
}
