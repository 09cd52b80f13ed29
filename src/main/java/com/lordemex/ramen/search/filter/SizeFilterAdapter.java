/*
 * Shows the sizes of one group in a RecyclerView and turns row taps into two event streams. A tap
 * on an ANY row emits on anyClicks. A tap on any other row toggles that size's selected flag,
 * emits on sizeSelected and redraws the affected rows. setSizes does not notify the adapter, so
 * the caller must call notifyDataSetChanged afterwards. Each holder styles its row from the size's
 * type, its selection and its position, and splits a parenthesised part of the name into a
 * separate description.
 */
package com.lordemex.ramen.search.filter;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.dashi.data.model.SelectableSize;
import com.lordemex.ramen.R;
import com.lordemex.ramen.util.ErrorViewUtils;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.BehaviorSubject;

class SizeFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Matches greedily from the first '(' to the last ')'; for example, "M (27-29cm)" gives the
   * match "(27-29cm)" with its parentheses kept.
   */
  private static final Pattern GROUP_PATTERN = Pattern.compile("\\((.+)\\)");

  /**
   * Starts empty, so getItemCount is 0 before setSizes; the given list is stored by reference and
   * its items are mutated by taps.
   */
  private List<SelectableSize> sizes = Collections.emptyList();
  /**
   * BehaviorSubject replays the last emitted size to each new subscriber, so a subscription made
   * after a tap still receives it.
   */
  final BehaviorSubject<SelectableSize> sizeSelected = BehaviorSubject.create();
  /**
   * PublishSubject delivers only the taps made while a subscriber is attached.
   */
  final PublishSubject<Boolean> anyClicks = PublishSubject.create();

  void setSizes(List<SelectableSize> sizes) {
    this.sizes = sizes;
  }

  private View.OnClickListener createClickListener(final int position, final SelectableSize sizeWrapper, final boolean isAny) {
    // position and sizeWrapper are captured at bind time; a row that is rebound receives a fresh
    // listener with new values.
    return v -> onSizeClicked(isAny, sizeWrapper, position, v);
  }

  private void onSizeClicked(boolean isAny, SelectableSize sizeWrapper, int position, View v) {
    if (isAny) {
      anyClicks.onNext(true);
    } else {
      // The flag is flipped first, so the scan below already sees the result of this tap.
      sizeWrapper.setSelected(!sizeWrapper.isSelected());
      boolean hasSelected = false;
      // The whole list is scanned, including any ANY entry; hasSelected ends true if at least one
      // item is selected.
      for (SelectableSize item : sizes) {
        if (item.isSelected()) {
          hasSelected = true;
        }
      }
      if (hasSelected) {
        // Emits even when this tap cleared the size, so subscribers must read isSelected to learn
        // the new state.
        sizeSelected.onNext(sizeWrapper);
        sizes.get(position).setSelected(sizeWrapper.isSelected());
        notifyItemChanged(position);
      } else {
        // Nothing left selected: fall back to the first entry
        // Requires a non-empty list, because sizes.get(0) throws on an empty one.
        sizes.get(0).setSelected(true);
        // For example, with only index 2 selected, tapping it clears it and leaves nothing
        // selected, so entry 0 is selected and emitted, and rows 0 and 2 are redrawn.
        sizeSelected.onNext(sizes.get(0));
        notifyItemChanged(0);
        notifyItemChanged(position);
      }
    }
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final SelectableSize size = sizes.get(position);
    // onCreateViewHolder creates only this holder type, so the check passes for every holder this
    // adapter makes.
    if (holder instanceof SizeViewHolderWithExpandableUi) {
      ((SizeViewHolderWithExpandableUi) holder).bind(size, getItemCount(), position, createClickListener(position, size, size.getType() == SelectableSize.Type.ANY));
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.row_filter_size, parent, false);
    // Makes the row itself receive taps; bind sets the listener later.
    view.setClickable(true);
    return new SizeViewHolderWithExpandableUi(view);
  }

  @Override public int getItemCount() {
    return sizes.size();
  }

  static class SizeViewHolderWithExpandableUi extends RecyclerView.ViewHolder {
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.check_label)
    TextView checkLabel;
    @BindView(R.id.check_description)
    TextView checkDescription;
    @BindView(R.id.selection_indicator)
    View selectionIndicator;
    @BindView(R.id.blank)
    View blank;
    @BindView(R.id.divider)
    View divider;

    SizeViewHolderWithExpandableUi(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    void bind(SelectableSize size, int adapterCount, int position, View.OnClickListener clickListener) {
      // Position 0 is drawn checked and on a white background in updateCheckState, whatever its
      // selected flag says.
      final boolean first = position == 0;
      updateCheckState(size, first);
      final boolean isAny = size.getType() == SelectableSize.Type.ANY;

      bindLabel(size, isAny);
      updateDividerMargin(isAny);
      // The blank spacer shows only under the last row; for example, with 5 sizes only position 4
      // shows it.
      ErrorViewUtils.setVisible(blank, position == adapterCount - 1);
      itemView.setOnClickListener(clickListener);
    }

    private void updateDividerMargin(boolean isAny) {
      final Context context = itemView.getContext();
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) divider.getLayoutParams();
      // ANY rows get a full-width divider; other rows are inset by padding_normal, with the
      // dimension truncated to int by the cast.
      params.setMarginStart(isAny ? 0 : (int) context.getResources().getDimension(R.dimen.padding_normal));
      divider.setLayoutParams(params);
    }

    private void updateCheckState(SelectableSize size, boolean first) {
      // Row 0 counts as checked even when it is not selected, which matches the fallback in
      // onSizeClicked that selects entry 0.
      final boolean checked = size.isSelected() || first;
      final Context context = itemView.getContext();
      checkbox.setChecked(checked);
      checkLabel.setTextColor(ContextCompat.getColor(context, checked ? R.color.colorPrimary : R.color.black));
      selectionIndicator.setBackground(ContextCompat.getDrawable(context, checked ? R.drawable.selection_expanded : R.drawable.selection_expandable));
      // The background depends only on position, not on selection: white for row 0 and
      // background_screen for every other row.
      itemView.setBackgroundColor(ContextCompat.getColor(context, first ? R.color.white : R.color.background_screen));
    }

    private void bindLabel(SelectableSize size, boolean isAny) {
      // An ANY size with an empty name shows the plain any-size text; one with a name shows the
      // group text formatted with that name, plus the selection indicator.
      final boolean noDetailSizeName = TextUtils.isEmpty(size.size.getName());
      checkbox.setVisibility(isAny ? View.GONE : View.VISIBLE);
      selectionIndicator.setVisibility(isAny && !noDetailSizeName ? View.VISIBLE : View.GONE);
      if (isAny) {
        checkLabel.setText(itemView.getResources().getString(noDetailSizeName ? R.string.search_any_size : R.string.search_any_size_group, size.size.getName()));
        // Cleared because a recycled holder may still show a previous row's description.
        checkDescription.setText("");
      } else {
        bindSizeName(size);
      }
    }

    private void bindSizeName(SelectableSize size) {
      Matcher matcher = GROUP_PATTERN.matcher(size.size.getName());
      if (matcher.find()) {
        final String description = matcher.group();
        // replaceFirst reuses the matcher, so it removes the span found above; for example, "M
        // (27-29cm)" gives label "M" and description "(27-29cm)".
        final String label = matcher.replaceFirst("").trim();

        checkLabel.setText(label);
        checkDescription.setText(description);
      } else {
        checkLabel.setText(size.size.getName().trim());
        checkDescription.setText("");
      }
    }
  }

}
