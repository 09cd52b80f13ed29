/*
 * Shows a list of item categories in a RecyclerView and sends row taps to one of two callbacks set
 * by the owner. The owner sets the category tree, the parent id and the list before the list is
 * shown. getItemViewType, bindRow and onRowClicked each ask isAllCategoryRow, through the tree,
 * whether row 0 is an "all" entry for the parent. That row gets its own layout and a formatted
 * label. A tap on it, or on a leaf category, goes to the top-level callback; other taps go to the
 * category callback.
 */
package com.lordemex.ramen.select;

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
import com.lordemex.ramen.service.masterdata.MasterData;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;

class SelectCategoryListAdapter extends RecyclerView.Adapter<SelectCategoryListAdapter.ViewHolder> {

    private List<ItemCategory> categories = Collections.emptyList();
    private MasterData categoryTree;

    private Consumer<ItemCategory> onCategorySelected;
    private Consumer<ItemCategory> onTopLevelSelected;

    private int parentId;

    void setCategoryTree(MasterData tree) {
        this.categoryTree = tree;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    void setCategories(List<ItemCategory> categories) {
        this.categories = categories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRow(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the all row so createRow can pick the layout with margin, and RecyclerView
        // recycles holders of each type separately.
        return isAllCategoryRow(position) ? 1 : 0;
    }

    /**
     * Row 0 counts as the all row only when the parent is at tree level 1 or deeper; under a
     * level-0 parent every row is a normal child. Because of the short-circuit, the tree is read
     * only for row 0, so categoryTree must be set before row 0 is asked about.
     */
    private boolean isAllCategoryRow(int position) {
        return position == 0 &&
                categoryTree.getCategoryLevel(parentId) >= 1;
    }

    public ViewHolder createRow(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            // the all-category row uses the layout with margin
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_select_category_row_margin, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_select_category_row, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        bindRow(holder, position);
    }

    public void bindRow(final ViewHolder holder, int position) {
        final ItemCategory category = categories.get(position);
        boolean allCat = isAllCategoryRow(position);
        if (allCat) {
            String selectionFormat = holder.itemView.getResources().getString(R.string.selection_all_category);
            // The resource string is a format pattern with the category name as its single
            // argument.
            holder.textView.setText(String.format(selectionFormat, category.getName()));
        } else {
            holder.textView.setText(category.getName());
        }
        // Captures this row's position and category so onRowClicked can repeat the all-row test on
        // tap.
        holder.itemView.setOnClickListener(v -> onRowClicked(position, category, v));
    }

    @SuppressWarnings("unused")
    private void onRowClicked(int position, ItemCategory category, View v) {
        // Exceptions from the tree lookup or from either callback go to ErrorReporter and do not
        // reach the click dispatch.
        try {
            // the all-category row and leaf categories go to the top-level listener
            if (isAllCategoryRow(position) || categoryTree.isLeafCategory(category.getId())) {
                if (onTopLevelSelected == null) {
                    return;
                }
                onTopLevelSelected.accept(category);
            } else {
                if (onCategorySelected == null) {
                    return;
                }
                onCategorySelected.accept(category);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Either callback may be null; onRowClicked then drops taps of that kind.
     */
    void setSelectionListeners(Consumer<ItemCategory> selected, Consumer<ItemCategory> topLevelSelected) {
        this.onCategorySelected = selected;
        this.onTopLevelSelected = topLevelSelected;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_label) TextView textView;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
