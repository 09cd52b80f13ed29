/*
 * Shows item conditions as selectable rows and keeps the highlighted row in step with a shared
 * selection relay. bindSelection links an outside relay to the adapter's own and subscribes to it,
 * so each new selection refreshes the old and new rows. Binding reads the current selection to
 * style each row. A touch release on an unselected row highlights it at once, plays a circular
 * reveal, writes the new selection to the relay and emits the condition on conditionClicks.
 */
package com.lordemex.ramen.sell.view;

import android.animation.Animator;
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
import com.lordemex.ramen.data.api.proto.ItemCondition;
import com.lordemex.ramen.rx.CurrentValueRelay;
import com.lordemex.ramen.sell.model.ConditionSelection;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;
import io.reactivex.subjects.PublishSubject;

public class HorizontalSelectorItemConditionAdapter extends RecyclerView.Adapter<HorizontalSelectorItemConditionAdapter.ViewHolder> {

  private List<ItemCondition> conditions = Collections.emptyList();
  private final CurrentValueRelay<ConditionSelection> selectionRelay = CurrentValueRelay.create();
  private final PublishSubject<ItemCondition> conditionClickRelay = PublishSubject.create();
  /**
   * Row last matched to the selection. It is -1 until the first match, so there is no old row to
   * refresh.
   */
  private int selectedPosition = -1;

  public void setConditions(List<ItemCondition> conditions) {
    // The list is replaced without notifying, so rows change on the next notify or selection
    // refresh.
    this.conditions = conditions;
  }

  public Disposable bindSelection(CurrentValueRelay<ConditionSelection> selectionRelay) {
    // Disposing the returned CompositeDisposable ends both the link and the subscription.
    return new CompositeDisposable(
        selectionRelay.bind(this.selectionRelay),
        this.selectionRelay.subscribe(this::onSelectionChanged)
    );
  }

  private void onSelectionChanged(ConditionSelection selection) throws Exception {
    // A selection with no condition changes nothing, not even the highlighted row.
    if (selection.getCondition() == null) {
      return;
    }
    if (selectedPosition >= 0) {
      notifyItemChanged(selectedPosition);
    }
    // For example, with selectedPosition 1 and a match at index 3, rows 1 and 3 rebind and
    // selectedPosition becomes 3. With no match, the old index stays.
    for (int i = 0; i < conditions.size(); i++) {
      if (conditions.get(i).getId() == selection.getCondition().getId()) {
        selectedPosition = i;
        notifyItemChanged(selectedPosition);
      }
    }
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.view_horizontal_selector_item_condition, parent, false);
    view.setClickable(true);
    ViewHolder viewHolder = new ViewHolder(view);
    // The holder's constructor binds nothing, so its fields are filled here.
    ButterKnife.bind(viewHolder, view);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(HorizontalSelectorItemConditionAdapter.ViewHolder holder, int position) {
    final ItemCondition condition = conditions.get(position);
    holder.label.setText(condition.getName());
    holder.optionLabel.setText(condition.getDescription());
    boolean isSelected = selectionRelay.getValue().getCondition() != null && condition.getId() == selectionRelay.getValue().getCondition().getId();
    holder.updateSelection(isSelected);
    holder.button.setOnTouchListener(
        (view, event) -> onConditionTouch(condition, holder, view, event)
    );
  }

  private boolean onConditionTouch(ItemCondition condition, HorizontalSelectorItemConditionAdapter.ViewHolder holder, View view,
                                   MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // A tap on the row that is already selected does nothing.
      if (!(selectionRelay.getValue().getCondition() != null && condition.getId() == selectionRelay.getValue().getCondition().getId())) {
        holder.updateSelection(true);

        // The reveal starts at the touch point with radius zero and grows to the view's width.
        Animator anim =
            ViewAnimationUtils.createCircularReveal(view, (int) event.getX(), (int) event.getY(), 0,
                view.getWidth());
        anim.start();

        selectionRelay.setValue(new ConditionSelection(condition));
        conditionClickRelay.onNext(condition);
      }
    }
    // Returning false leaves the event unconsumed, so the button's own touch and click handling
    // still runs.
    return false;
  }

  @Override
  public int getItemCount() {
    return conditions.size();
  }

  public Observable<ItemCondition> conditionClicks() {
    return conditionClickRelay;
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.button) View button;
    @BindView(R.id.label) TextView label;
    @BindView(R.id.option_label) TextView optionLabel;

    private ViewHolder(View itemView) {
      super(itemView);
    }

    private void updateSelection(boolean isSelected) {
      // Skips restyling when the button already shows the wanted state.
      if (button.isSelected() == isSelected) return;
      button.setSelected(isSelected);

      if (isSelected) {
        TextViewCompat.setTextAppearance(label, R.style.semibold_16_white);
        TextViewCompat.setTextAppearance(optionLabel, R.style.regular_11_white);
      } else {
        TextViewCompat.setTextAppearance(label, R.style.semibold_16_medium_grey);
        TextViewCompat.setTextAppearance(optionLabel, R.style.regular_11_medium_grey);
      }
    }
  }
}
