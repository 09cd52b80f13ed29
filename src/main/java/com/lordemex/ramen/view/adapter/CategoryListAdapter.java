/*
 * Shows categories as pill-shaped rows where one row is styled as selected. selectedPosition and
 * selectionSubject track the current choice together: setCategories resets both to the first row,
 * and a click on a different row deselects the old position, selects the new one and emits it.
 * scrollPositions maps each emission to that category's index in the current list.
 */
package com.lordemex.ramen.view.adapter;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.function.Consumer;
import com.lordemex.dashi.data.model.SelectableCategory;
import com.lordemex.ramen.R;


import java.util.Collections;
import java.util.List;
import io.reactivex.subjects.BehaviorSubject;

public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SelectableCategory> categories = Collections.emptyList();
    /**
     * Keeps the latest selection, which onItemClicked reads back to ignore repeat clicks and which
     * new subscribers receive at once.
     */
    public final BehaviorSubject<SelectableCategory> selectionSubject = BehaviorSubject.create();
    private int selectedPosition = 0;
    private Consumer<SelectableCategory> selectionListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    /**
     * Expects a non-empty list, since the first entry is emitted as the selection; only the
     * subject and position are reset, and the first item's selected flag is left as given.
     */
    public void setCategories(List<SelectableCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
        selectedPosition = 0;
        selectionSubject.onNext(categories.get(selectedPosition));
    }

    public void setSelectionListener(Consumer<SelectableCategory> selectionListener) {
        this.selectionListener = selectionListener;
    }

    public ViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_content, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        final ViewHolder holder = (ViewHolder) h;
        final SelectableCategory selectable = categories.get(position);
        // The ANY entry shows a fixed "all categories" string instead of a category name.
        if (selectable.getType() == SelectableCategory.CategoryType.ANY) {
            holder.label.setText(R.string.category_all_category);
        } else {
            holder.label.setText(selectable.category.getName());
        }
        holder.applySelectedState(selectable.isSelected());
        holder.itemView.setOnClickListener(view -> onItemClicked(selectable, holder, view));
    }

    private void onItemClicked(SelectableCategory selectable, ViewHolder holder, View v) {
        if (selectionListener != null) {
            selectionListener.accept(selectable);
        }

        // The listener is told even when the clicked row is already selected; the rest runs only
        // for a change.
        if (selectable.equals(selectionSubject.getValue())) return;
        holder.applySelectedState(true);

        // The previous row is deselected by index and redrawn, so its holder need not still be on
        // screen.
        categories.get(selectedPosition).setSelected(false);
        notifyItemChanged(selectedPosition);

        // With rows A, B, C and B clicked while A is selected, selectedPosition goes from 0 to 1
        // and both rows are redrawn.
        selectedPosition = categories.indexOf(selectable);
        selectable.setSelected(true);
        selectionSubject.onNext(selectable);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.button_layout) View button;
        @BindView(R.id.category_label) TextView label;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void applySelectedState(boolean select) {
            // Skips restyling only when the button's own selected flag is already set and equals
            // the requested state; this method never sets that flag.
            if (button.isSelected() && button.isSelected() == select) return;
            if (select) {
                button.setBackground(button.getContext().getDrawable(R.drawable.rounded_rectangle_primary_solid));
                TextViewCompat.setTextAppearance(label, R.style.regular_14_white);
            } else {
                button.setBackground(button.getContext().getDrawable(R.drawable.rounded_dark_grey_stroke_white_solid));
                TextViewCompat.setTextAppearance(label, R.style.regular_14_dark_grey);
            }
        }
    }

    /** The selected entry's position in the list, on each selection (CategoryActivity keeps it in view). */
    public final io.reactivex.Observable<Integer> scrollPositions = selectionSubject.map(selectable -> categories.indexOf(selectable));
}
