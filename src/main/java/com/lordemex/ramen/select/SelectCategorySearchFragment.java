/*
 * Searches categories by keyword and lists the matches, each shown with its parent path, and
 * passes a tapped match to a callback set by the owner. The keyword comes from the newInstance
 * arguments, from setKeyword, or from saved state. searchCategories only starts the repository
 * search and reports failures; the results arrive through observeCategories, which onResume
 * subscribes to on the main thread and onPause disposes. onStart and onStop tell a
 * SelectCategoryHost context whether search is active. The nested adapter needs both its items and
 * the master data tree before binding, and showResults sets them together.
 */
package com.lordemex.ramen.select;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.dashi.errors.ErrorReporter;
import com.lordemex.ramen.R;
import com.lordemex.ramen.data.api.proto.ItemCategory;
import com.lordemex.ramen.sell.di.SelectComponent;
import com.lordemex.ramen.service.masterdata.MasterData;
import com.lordemex.ramen.util.Optional;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SelectCategorySearchFragment extends Fragment {

    @BindView(R.id.list) RecyclerView listView;
    @Inject CategoryRepository categoryRepository;

    private final SearchCategoryAdapter resultsAdapter = new SearchCategoryAdapter();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The query is stored under "keyword", the same key onSaveInstanceState writes; onResume falls
     * back to it when the keyword field is null.
     */
    public static SelectCategorySearchFragment newInstance(String query) {
        SelectCategorySearchFragment fragment = new SelectCategorySearchFragment();

        Bundle args = new Bundle();
        args.putString("keyword", query);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Searches immediately, so this must be called after onAttach has injected categoryRepository.
     * onResume searches with this field when it is set, and otherwise with the argument keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        searchCategories(keyword);
    }

    /**
     * Stays null until setKeyword runs or saved state restores it. A keyword given only as an
     * argument leaves it null, and null is what gets saved.
     */
    private String keyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation there is no saved state, and onResume takes the keyword from the
        // arguments instead.
        if (savedInstanceState == null) return;

        keyword = savedInstanceState.getString("keyword");
        if (keyword != null) {
            // This is safe to call here because onAttach, which injects categoryRepository, runs
            // before onCreate.
            searchCategories(keyword);
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("keyword", keyword);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_select_categories, container, false);
        ButterKnife.bind(this, v);
        listView.setAdapter(resultsAdapter);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((SelectComponent.BrandSelectorListener) context).getSelectComponent().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        Context c = getContext();
        // Only a host that implements SelectCategoryHost is told; onStop makes the matching call
        // with false.
        if (c instanceof SelectCategoryHost) {
            SelectCategoryHost host = (SelectCategoryHost) c;
            host.setSearchActive(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This local shadows the field; it uses the field when set, else the argument set by newInstance.
        String keyword = this.keyword != null ? this.keyword : getArguments().getString("keyword");
        // Each resume with a keyword runs the search again, so the results are refreshed whenever
        // the fragment comes back to the foreground.
        if (keyword != null) {
            searchCategories(keyword);
        }

        disposables.add(
                categoryRepository.observeCategories().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showResults));
    }

    @Override
    public void onPause() {
        super.onPause();
        disposables.clear();
    }

    private void searchCategories(String keyword) {
        // Subscribed only for its effect. Errors go to ErrorReporter and are then swallowed by
        // onErrorComplete, so a failed search neither crashes nor reaches the caller.
        categoryRepository.searchCategories(keyword)
                .doOnError(ErrorReporter::report)
                .onErrorComplete()
                .subscribe();
    }

    /**
     * The tree is set together with the items because bindRow needs it for every row's parent
     * path; the whole list is then redrawn.
     */
    private void showResults(List<ItemCategory> brands) {
        resultsAdapter.items = brands;
        resultsAdapter.categoryTree = categoryRepository.getMasterData();
        resultsAdapter.notifyDataSetChanged();
    }

    public void setOnCategorySelected(Consumer<ItemCategory> i) {
        this.resultsAdapter.onItemSelected = i;
    }

    @Override
    public void onStop() {
        super.onStop();

        Context c = getContext();
        if (c instanceof SelectCategoryHost) {
            SelectCategoryHost host = (SelectCategoryHost) c;
            host.setSearchActive(false);
        }
    }

    /**
     * items starts as an empty list, so the count is zero until showResults runs. onItemSelected
     * may be null, and taps then do nothing.
     */
    static class SearchCategoryAdapter extends RecyclerView.Adapter<ViewHolder> {

        private List<ItemCategory> items = Collections.emptyList();

        private MasterData categoryTree;
        private Consumer<ItemCategory> onItemSelected;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRow(parent, viewType);
        }

        public ViewHolder createRow(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_select_category_search_row, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            ButterKnife.bind(viewHolder, view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            bindRow(holder, position);
        }

        public void bindRow(final ViewHolder holder, int position) {
            final ItemCategory brand = items.get(position);

            holder.categoryLabel.setText(brand.getName());
            // The parent label is built from the match's parent id, not its own id, with " > " as
            // the separator.
            holder.parentLabel.setText(categoryTree.getCategoryPath(Optional.of(brand.getParentId()), " > "));
            holder.itemView.setOnClickListener(v -> onRowClicked(brand, v));
        }

        @SuppressWarnings("unused")
        private void onRowClicked(ItemCategory item, View v) {
            // A failure in the callback is reported and not thrown into the click dispatch.
            if (onItemSelected != null) {
                try {
                    onItemSelected.accept(item);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_label) TextView categoryLabel;

        @BindView(R.id.parent_label) TextView parentLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
