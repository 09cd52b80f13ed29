/*
 * Shows a cancelable full-screen dialog of suggested item categories and hands the tapped one to a
 * listener. Categories set before attach wait until onAttach injects the provider. While the
 * dialog is resumed, each list the provider emits replaces the rows on the main thread. A row tap
 * tracks the pick, calls the listener and dismisses; cancel or background taps track a dismissal
 * and dismiss.
 */
package com.lordemex.ramen.select;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordemex.dashi.errors.ErrorReporter;
import com.lordemex.ramen.R;
import com.lordemex.ramen.data.api.proto.ItemCategory;
import com.lordemex.ramen.sell.di.SellComponent;
import com.lordemex.ramen.service.masterdata.MasterData;
import com.lordemex.ramen.service.tracking.Tracker;
import com.lordemex.ramen.util.Optional;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SuggestedCategoriesFragment extends DialogFragment {

    @Inject CategoryProvider categoryProvider;

    @Inject MasterData categoryPathFormatter;
    @Inject Tracker suggestionTracker;
    @BindView(R.id.list) RecyclerView listView;

    private final CategoryAdapter adapter = new CategoryAdapter();
    private List<ItemCategory> categories;
    private Consumer<ItemCategory> categorySelectListener;
    /**
     * Passed unchanged to every tracker call. It stays null unless setKeyword runs, and must be
     * set before onAttach to appear in the shown event.
     */
    private String keyword = null;
    private CompositeDisposable disposables = new CompositeDisposable();

    static SuggestedCategoriesFragment newInstance() {
        return new SuggestedCategoriesFragment();
    }

    /**
     * Categories set before attach are kept here and given to the category provider in onAttach,
     * because the provider is only injected there.
     */
    void setCategories(List<ItemCategory> categories) {
        this.categories = categories;
        if (categoryProvider != null) {
            categoryProvider.setCategories(categories);
        }
    }

    public void setCategorySelectListener(Consumer<ItemCategory> listener) {
        this.categorySelectListener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((SellComponent.BrandSelectorListener) context).getSellComponent().inject(this);
        if (categories != null) {
            categoryProvider.setCategories(categories);
            // The shown event is logged only when categories were set before attach. A later
            // setCategories reaches the provider but logs nothing.
            suggestionTracker.trackSuggestedCategoriesShown(keyword, categories, categories.size());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCancelable(true);
        setStyle(STYLE_NORMAL, R.style.Theme_FullScreenDialogAnimatedFade);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggest_categories, container);
        ButterKnife.bind(this, view);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // observeOn moves emissions to the main thread because updateCategories touches the
        // adapter.
        disposables.addAll(
                categoryProvider.observeCategories().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateCategories)
        );
    }

    /**
     * Each emission swaps the whole list and redraws every row. An empty list leaves the dialog
     * with no rows.
     */
    private void updateCategories(List<ItemCategory> listings) throws Exception {
        adapter.items = listings;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear, not dispose, ends the subscription but keeps the container usable, so the next
        // onResume can subscribe again.
        disposables.clear();
    }

    @OnClick(R.id.cancel_button) void onClickCancel() {
        // The count logged is the number of rows shown now, which is zero if no list has arrived
        // yet.
        suggestionTracker.trackSuggestedCategoriesDismissed(keyword, adapter.getItemCount());
        dismiss();
    }

    @OnClick(R.id.dialog_background) void onClickBackground() {
        suggestionTracker.trackSuggestedCategoriesDismissed(keyword, adapter.getItemCount());
        dismiss();
    }

    private class CategoryAdapter extends RecyclerView.Adapter<ViewHolder> {

        private List<ItemCategory> items = Collections.emptyList();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(getContext(), R.layout.view_suggested_category, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ItemCategory category = items.get(position);
            holder.label.setText(category.getName());
            // Shows the parent's category path joined with " > ", formatted by the injected
            // MasterData.
            holder.parentLabel.setText(categoryPathFormatter.getCategoryPath(Optional.of(category.getParentId()), " > "));
            // The listener captures the category and position from this bind, and those are what
            // the tracker receives on tap.
            holder.itemView.setOnClickListener(v -> onCategoryClick(category, position, v));
        }

        private void onCategoryClick(ItemCategory category, int position, View view) {
            // Tracks the pick before the listener runs, logging the list size, name, tapped
            // position and id.
            suggestionTracker.trackSuggestedCategorySelected(keyword, items.size(), category.getName(), position, category.getId());
            if (categorySelectListener != null) {
                // Consumer.accept may throw a checked exception. It is reported rather than
                // rethrown, so the dismiss below still runs.
                try {
                    categorySelectListener.accept(category);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }
            SuggestedCategoriesFragment.this.dismiss();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.label) TextView label;
        @BindView(R.id.parent_label) TextView parentLabel;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
