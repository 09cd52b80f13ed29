/*
 * Shows top-level item categories as icon cells and keeps the chosen one in a behavior subject
 * rather than on the items. Binding compares each cell's id with the subject's latest value to
 * pick the selected or unselected icon, and a click emits the new category and redraws just the
 * old and new cells. setItems preselects the first item when the list is non-empty.
 */
package com.lordemex.ramen.view.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.ramen.R;
import com.lordemex.ramen.category.CategoryIconMap;
import com.lordemex.ramen.data.api.proto.ItemCategory;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;
import io.reactivex.subjects.BehaviorSubject;

public class SelectCategoryL0Adapter extends RecyclerView.Adapter {

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.category_image)
        ImageView imageView;
        @BindView(R.id.category_name)
        TextView textView;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private List<ItemCategory> items = Collections.emptyList();
    /**
     * Holds the only record of which category is selected; cells match it by id, not by identity.
     */
    private BehaviorSubject<ItemCategory> selectionSubject = BehaviorSubject.create();

    public Observable<ItemCategory> selectionObservable() {
        return selectionSubject;
    }

    /**
     * An empty list leaves the previous selection in the subject.
     */
    public void setItems(List<ItemCategory> items) {
        this.items = items;
        if (items.size() > 0) {
            selectionSubject.onNext(items.get(0));
        }
    }

    /**
     * Finds the selected category by id in the current items, returning -1 when nothing was
     * selected yet or the selected id is not in the list.
     */
    private int indexOfSelectedCategory() {
        ItemCategory lastSelected = selectionSubject.getValue();

        if (lastSelected == null) {
            return -1;
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == lastSelected.getId()) {
                return i;
            }
        }

        return -1;
    }

    public ViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.component_category_cell, parent, false);
        return new ViewHolder(view);
    }

    public void bindCategoryViewHolder(ViewHolder holder, int position) {
        final ItemCategory category = items.get(position);
        final ItemCategory lastSelected = selectionSubject.getValue();

        Context context = holder.itemView.getContext();
        CategoryIconMap.CategoryIconPair iconPair = CategoryIconMap.get(category.getId());
        // The default icon is used for categories with no icon pair, selected or not.
        if (iconPair == null) {
            holder.imageView.setImageDrawable(context.getDrawable(R.drawable.ic_default_category));
        } else if (lastSelected != null && lastSelected.getId() == category.getId()) {
            holder.imageView.setImageDrawable(context.getDrawable(iconPair.selectedIcon()));
        } else {
            holder.imageView.setImageDrawable(context.getDrawable(iconPair.unselectedIcon()));
        }

        holder.textView.setText(category.getName());
        // The position is captured at bind time and used as the index to redraw.
        holder.imageView.setOnClickListener(v -> {
            onCategoryClicked(category, position, v);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategoryViewHolder((ViewHolder)holder, position);
    }

    private void onCategoryClicked(ItemCategory category, int index, View view) {
        // The old index must be read before onNext, because indexOfSelectedCategory reads the
        // subject; afterwards it would return the new index. With cells 0 to 4, moving from 2 to 4
        // redraws 2, then 4.
        int oldIndex = indexOfSelectedCategory();
        selectionSubject.onNext(category);
        // No old cell is redrawn when nothing was selected before.
        if (oldIndex >= 0) {
            notifyItemChanged(oldIndex);
        }
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
