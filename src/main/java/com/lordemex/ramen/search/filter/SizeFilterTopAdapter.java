/*
 * Renders a list of size items as selectable rows, where the first row stands for any size, and
 * reports taps through selectionSubject. A tap calls selectItem, which emits the item, rewrites
 * every item's selected flag so only matching ids stay selected, and rebinds the whole list. The
 * items list is the one handed to setItems and is changed in place, so the caller sees the new
 * flags and must pass a mutable list. Each row's look comes only from the item's flag and its
 * position.
 */
package com.lordemex.ramen.search.filter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.dashi.data.model.SizeItem;
import com.lordemex.ramen.R;

import java.util.Collections;
import java.util.List;
import io.reactivex.subjects.BehaviorSubject;

class SizeFilterTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SizeItem> items = Collections.emptyList();

    /**
     * A BehaviorSubject replays the last tapped item to each new subscriber, so a listener that
     * subscribes again after a pause receives that item once more.
     */
    BehaviorSubject<SizeItem> selectionSubject = BehaviorSubject.create();

    private int selectedItemId = -1;
    
    void setItems(List<SizeItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_filter_top_size, parent, false);
        return new SizeFilterTopViewHolderWithExpandableUi(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SizeItem item = items.get(position);

        updateSelectedId(item);

        if (holder instanceof SizeFilterTopViewHolderWithExpandableUi) {
            ((SizeFilterTopViewHolderWithExpandableUi) holder).bind(item, position, createClickListener(position, item));
        }

    }

    private void updateSelectedId(SizeItem item) {
        selectedItemId = item.size.getId();
    }

    private View.OnClickListener createClickListener(int position, SizeItem item) {
        return view -> onItemClicked(position, item, view);
    }

    private void onItemClicked(int position, SizeItem item, View view) {
        selectItem(position, item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Example: for items with ids 0, 3 and 5, a tap at position 2 emits the id-5 item and sets
     * selectedItemId to 5. The flags become false, false, true, and all rows rebind. Items that
     * share an id are selected together.
     */
    private void selectItem(int position, SizeItem item) {
        boolean isAllSize = position == 0;

        // The first row stands for any size; tapping it again while selected does nothing.
        if (isAllSize && item.isSelected()) {
            return;
        }

        selectionSubject.onNext(item);
        // selectedItemId must be set before the map below, because applySelection compares every
        // item against it.
        selectedItemId = item.size.getId();

        List<SizeItem> list = items.stream()
                .map(this::applySelection)
                .collect(java.util.stream.Collectors.toList());

        // Refilling the existing list, rather than replacing the field, keeps it the same instance
        // the caller passed to setItems.
        items.clear();
        items.addAll(list);

        notifyDataSetChanged();
    }

    private SizeItem applySelection(SizeItem item) {
        boolean done = item.size.getId() == selectedItemId;
        item.setSelected(done);
        return item;
    }

    static class SizeFilterTopViewHolderWithExpandableUi extends RecyclerView.ViewHolder {

        @BindView(R.id.check_label)
        TextView checkLabel;

        @BindView(R.id.selection_indicator)
        View selectionIndicator;

        SizeFilterTopViewHolderWithExpandableUi(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(SizeItem item, int position, View.OnClickListener listener) {
            itemView.setOnClickListener(listener);

            selectionIndicator.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.selection_expandable));

            boolean isItemSelected = item.isSelected();

            updateColors(isItemSelected);
            // updateContent runs after updateColors and sets the background again, so the row
            // background ends up white for row 0 and background_screen for every other row. Only
            // the label colour follows selection.
            updateContent(position == 0, item);
        }

        private void updateColors(boolean isItemSelected) {
            Context context = itemView.getContext();
            checkLabel.setTextColor(ContextCompat.getColor(context, isItemSelected ? R.color.colorPrimary : R.color.black));
            itemView.setBackgroundColor(ContextCompat.getColor(context, isItemSelected ? R.color.white : R.color.background_screen));
        }

        private void updateContent(boolean isAnySize, SizeItem item) {
            Context context = itemView.getContext();
            selectionIndicator.setVisibility(isAnySize ? View.GONE : View.VISIBLE);
            checkLabel.setText(isAnySize ? context.getString(R.string.search_any_size) : item.size.getName());
            itemView.setBackgroundColor(ContextCompat.getColor(context, isAnySize ? R.color.white : R.color.background_screen));
        }
    }
}
