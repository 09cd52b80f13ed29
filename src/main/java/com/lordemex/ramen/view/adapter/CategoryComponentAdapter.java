/*
 * Shows a list of selectable categories in one of two row styles chosen once at construction: a
 * text row with an optional "new" badge, or an icon cell whose icon reflects selection. Clicking a
 * row reports the category to an optional listener, marks it as the only selected item, redraws
 * the whole list and then emits it on selectionSubject. Selection state lives on the
 * SelectableCategory objects themselves, so binding, indexOfSelected and updateSelection all read
 * and write the same flags. Items only grow, through appendItems.
 */
package com.lordemex.ramen.view.adapter;

import androidx.core.widget.TextViewCompat;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.function.Consumer;
import com.lordemex.dashi.data.model.SelectableCategory;
import com.lordemex.ramen.R;
import com.lordemex.ramen.category.CategoryIconMap;
import com.lordemex.ramen.util.NewCategoryChecker;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.subjects.PublishSubject;

public class CategoryComponentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed for the adapter's lifetime, so every row has the same view type.
     */
    private final boolean smallLayout;
    private final boolean showNewBadge;

    private ArrayList<SelectableCategory> items = new ArrayList<>();
    private Consumer<SelectableCategory> selectionListener;
    /**
     * Subscribers get only clicks made after they subscribe, and each arrives after the list has
     * already been updated and redrawn.
     */
    public final PublishSubject<SelectableCategory> selectionSubject = PublishSubject.create();

    public CategoryComponentAdapter(boolean smallLayout, boolean showNewBadge) {
        this.smallLayout = smallLayout;
        this.showNewBadge = showNewBadge;
    }

    // View type 0 uses the small layout, 1 the cell layout.
    @Override
    public int getItemViewType(int position) {
        return smallLayout ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_category_small, parent, false);
            return new SmallCategoryViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_category_cell, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final SelectableCategory selectable = items.get(position);
        if (viewHolder.getItemViewType() == 0) {
            final SmallCategoryViewHolder holder = (SmallCategoryViewHolder) viewHolder;

            holder.title.setText(selectable.category.getName());

            // Both branches set visibility because holders are recycled and may still show a
            // previous row's badge; GONE also removes it from the layout.
            if (showNewBadge && NewCategoryChecker.isNew(selectable.category)) {
                holder.newTitle.setVisibility(View.VISIBLE);
            } else {
                holder.newTitle.setVisibility(View.GONE);
            }

            if (selectable.isSelected()) {
                TextViewCompat.setTextAppearance(holder.title, R.style.semibold_14_primary);
            } else {
                TextViewCompat.setTextAppearance(holder.title, R.style.regular_14_dark_grey);
            }

            // The listener captures this position's item; rebinding replaces it, so a recycled row
            // reports the category it currently shows.
            holder.root.setOnClickListener(view -> handleSmallCategoryClick(selectable, view));
        } else {
            final ViewHolder holder = (ViewHolder) viewHolder;
            // Categories without an icon pair fall back to the default drawable whatever their
            // selection state.
            CategoryIconMap.CategoryIconPair iconPair = CategoryIconMap.get(selectable.category.getId());
            if (iconPair != null) {
                int icon = selectable.isSelected() ? iconPair.selectedIcon() : iconPair.unselectedIcon();
                holder.imageView.setImageResource(icon);
            } else {
                holder.imageView.setImageResource(R.drawable.ic_default_category);
            }
            holder.textView.setText(selectable.category.getName());
            holder.imageView.setOnClickListener(view -> handleCategoryClick(selectable, view));
        }
    }

    /**
     * The listener hears the click before the selection changes, so it still sees the old selected
     * flags.
     */
    private void handleSmallCategoryClick(SelectableCategory selectable, View view) {
        if (selectionListener != null) {
            selectionListener.accept(selectable);
        }
        updateSelection(selectable);
        selectionSubject.onNext(selectable);
    }

    private void handleCategoryClick(SelectableCategory selectable, View view) {
        if (selectionListener != null) {
            selectionListener.accept(selectable);
        }
        updateSelection(selectable);
        selectionSubject.onNext(selectable);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the first selected position, or 0 when no item is selected, so an empty list and a
     * list with nothing selected both yield 0.
     */
    public int indexOfSelected() {
        int size = items.size();
        for (int index=0; index < size; index++) {
            SelectableCategory selectable = items.get(index);
            if (selectable.isSelected()) {
                return index;
            }
        }
        return 0;
    }

    /**
     * Adds to the end without removing earlier items, so calling it twice with the same list shows
     * each category twice.
     */
    public void appendItems(List<SelectableCategory> categories) {
        items.addAll(categories);
        notifyDataSetChanged();
    }

    public void setSelectionListener(Consumer<SelectableCategory> selectionListener) {
        this.selectionListener = selectionListener;
    }

    static class SmallCategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_title) TextView title;
        @BindView(R.id.cell_container) RelativeLayout root;
        @BindView(R.id.electronics_new) TextView newTitle;

        SmallCategoryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_image) AppCompatImageView imageView;
        @BindView(R.id.category_name) TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // Marks only the given category as selected and redraws the list.
    private void updateSelection(SelectableCategory selectBy) {
        // Runs synchronously, as no scheduler is involved, so items is rewritten before the click
        // handler emits on selectionSubject. Matching is by category id: with ids 3, 7, 9 and a
        // click on 7, only the middle item ends up selected.
        itemsObservable()
            .map(selectable -> {
                if (selectable.category.getId() == selectBy.category.getId()) {
                    selectable.setSelected(true);
                } else {
                    selectable.setSelected(false);
                }
                return selectable;
            })
            .toList()
            .subscribe(selectables -> {
                // toList has already collected the same objects into a new list, so clearing items
                // here does not empty what is added back.
                items.clear();
                items.addAll(selectables);
                notifyDataSetChanged();
            });
    }

    /**
     * Emits each item in list order, reading the list as it stands when subscribed.
     */
    public Observable<SelectableCategory> itemsObservable() {
        return Observable.just(items)
            .flatMapIterable(categories -> categories);
    }
}
