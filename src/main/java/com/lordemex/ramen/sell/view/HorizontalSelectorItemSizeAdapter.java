/*
 * Shows a row of item sizes and keeps one of them marked as selected. The selection lives in a
 * CurrentValueRelay: bindSelection links it with a caller's relay and refreshes the old and new
 * rows whenever it changes. onBindViewHolder styles each row by comparing its size with the
 * relay's current value. A touch on an unselected row pushes that size into the relay and onto the
 * stream returned by selections(). Call setSizes before items are bound, since every position
 * indexes into that list.
 */
package com.lordemex.ramen.sell.view;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.ramen.R;
import com.lordemex.ramen.data.api.proto.ItemSize;
import com.lordemex.ramen.rx.CurrentValueRelay;
import com.lordemex.ramen.sell.event.ItemSizeSelected;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import io.reactivex.subjects.PublishSubject;

public class HorizontalSelectorItemSizeAdapter extends RecyclerView.Adapter<HorizontalSelectorItemSizeAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until setSizes runs.
     */
    private List<ItemSize> sizes = Collections.emptyList();
    /**
     * Matches an opening parenthesis, one or more characters and a closing one; the greedy group
     * runs to the last ")" in the name.
     */
    private final Pattern optionPattern = Pattern.compile("\\((.+)\\)");
    private final CurrentValueRelay<ItemSizeSelected> selectionRelay = CurrentValueRelay.create();
    private final PublishSubject<ItemSize> sizeSubject = PublishSubject.create();
    /**
     * Adapter position of the highlighted size, or -1 when nothing is selected or the selected
     * size is not in the list.
     */
    private int selectedPosition = -1;

    /**
     * Keeps the caller's list as given and neither notifies the RecyclerView nor recomputes
     * selectedPosition.
     */
    public void setSizes(List<ItemSize> sizes) {
        this.sizes = sizes;
    }

    /**
     * Disposing the returned CompositeDisposable ends both the link between the two relays and the
     * row-refresh subscription.
     */
    public Disposable bindSelection(CurrentValueRelay<ItemSizeSelected> selectionRelay) {

        return new CompositeDisposable(
                selectionRelay.bind(this.selectionRelay),
                this.selectionRelay.subscribe(selected -> {

                    // The guard skips the -1 that indexOf leaves when the previous selection was
                    // absent from sizes.
                    if (selectedPosition >= 0) {
                        notifyItemChanged(selectedPosition);
                    }

                    ItemSize size = selected.getSize();
                    // indexOf compares with ItemSize.equals, so an equal instance from elsewhere
                    // still finds its row.
                    selectedPosition = sizes.indexOf(size);
                    if (sizes.contains(size)) {
                        notifyItemChanged(sizes.indexOf(size));
                    }
                }));
    }

    @Override
    public HorizontalSelectorItemSizeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_horizontal_selector_item_size, parent, false);
        view.setClickable(true);

        ViewHolder vh = new ViewHolder(view);
        ButterKnife.bind(vh, view);

        return vh;
    }

    @Override
    public void onBindViewHolder(HorizontalSelectorItemSizeAdapter.ViewHolder holder, int position) {

        ItemSize size = sizes.get(position);

        Matcher matcher = optionPattern.matcher(size.getName());

        // A parenthesized part of the size name is shown as a separate option label
        if (matcher.find()) {
            // group() is the whole match, brackets included: for "M (Slim)" the option is "(Slim)"
            // and the label becomes "M ", trimmed to "M".
            String option = matcher.group();
            String label = matcher.replaceFirst("").trim();
            holder.label.setText(label);
            holder.optionLabel.setText(option);
        } else {
            holder.label.setText(size.getName().trim());
            holder.optionLabel.setText("");
        }

        holder.setSelected(size.equals(selectionRelay.getValue().getSize()));

        // The listener captures this position's size and holder, and rebinding a recycled holder
        // replaces it.
        holder.button.setOnTouchListener((v, event) -> onSizeTouched(size, holder, v, event));
    }

    private boolean onSizeTouched(ItemSize size, ViewHolder holder, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Touching the size that is already selected does nothing, so a tap cannot deselect
            // it.
            if (size.equals(selectionRelay.getValue().getSize())) {
                return false;
            }
            // Styles the row at once instead of waiting for the relay refresh; the reveal grows
            // from the touch point to a radius of the view's width.
            holder.setSelected(true);
            ViewAnimationUtils.createCircularReveal(v,
                    (int) event.getX(), (int) event.getY(), 0, v.getWidth()).start();

            // The relay push makes bindSelection's subscriber refresh the old and new rows; the
            // subject then feeds selections().
            selectionRelay.accept(new ItemSizeSelected(size));
            sizeSubject.onNext(size);
        }

        // Returns false in every case, so the touch is not consumed and the button's own press and
        // click handling still run.
        return false;
    }

    @Override
    public int getItemCount() {
        return sizes.size();
    }

    /**
     * Emits only sizes picked by touch in this adapter, not values arriving through the bound
     * relay; hide() keeps callers from pushing into the subject.
     */
    public Observable<ItemSize> selections() {
        return sizeSubject.hide();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.button) View button;
        @BindView(R.id.label) TextView label;
        @BindView(R.id.option_label) TextView optionLabel;
        /**
         * Starts false, so the first setSelected(false) on a new holder returns early and keeps
         * the layout's default styles.
         */
        private boolean selected;

        private ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Applies the white styles when selected and the medium grey ones otherwise, and does so
         * only when the state actually changes.
         */
        private void setSelected(boolean selected) {
            if (selected == this.selected) {
                return;
            }
            this.selected = selected;
            button.setSelected(selected);
            if (selected) {
                TextViewCompat.setTextAppearance(label, R.style.semibold_16_white);
                TextViewCompat.setTextAppearance(optionLabel, R.style.regular_11_white);
            } else {
                TextViewCompat.setTextAppearance(label, R.style.semibold_16_medium_grey);
                TextViewCompat.setTextAppearance(optionLabel, R.style.regular_11_medium_grey);
            }
        }
    }
}
