/*
 * Lists filter conditions as check-mark rows and reports each tap on one of two PublishSubjects:
 * one for the catch-all any row and one for specific conditions. Rows are drawn from the held
 * list. A tap first updates the condition's checked flag and then emits the condition, so
 * subscribers see the new state.
 */
package com.lordemex.ramen.search.filter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.CheckMarkView;
import com.lordemex.dashi.data.model.FilterCondition;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.subjects.PublishSubject;

class ConditionFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Gets conditions whose any flag is false; anyConditionSubject gets the any row. As
     * PublishSubjects, they give late subscribers none of the earlier taps.
     */
    PublishSubject<FilterCondition> conditionSubject = PublishSubject.create();

    PublishSubject<FilterCondition> anyConditionSubject = PublishSubject.create();

    /**
     * Starts empty, so the list shows no rows until setConditions is called.
     */
    List<FilterCondition> conditions = new ArrayList<>();

    /**
     * Keeps the given list itself rather than a copy, and redraws every row.
     */
    void setConditions(List<FilterCondition> conditions) {
        this.conditions = conditions;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.row_filter_condition, parent, false);
        return new ConditionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConditionHolder conditionHolder = (ConditionHolder) holder;
        FilterCondition condition = conditions.get(position);

        // An any row shows fixed label and description resources instead of the item's name and
        // description.
        if (condition.any) {
            conditionHolder.checkMarkView.setCheckLabel(R.string.search_filter_any);
            conditionHolder.checkMarkView.setCheckDescription(R.string.search_filter_any_condition_desc);
        } else {
            conditionHolder.checkMarkView.setCheckLabel(condition.item.getName());
            conditionHolder.checkMarkView.setCheckDescription(condition.item.getDescription());
        }
        // Both states are set explicitly because a recycled holder would otherwise keep the check
        // state of the row it showed before.
        if (condition.isChecked()) {
            conditionHolder.checkMarkView.setCheckedState();
        } else {
            conditionHolder.checkMarkView.setUncheckedState();
        }

        // Replaced on every bind, so a recycled row reports its current condition and not the one
        // it showed before.
        conditionHolder.checkMarkView.setOnCheckboxClickListener(((checkBox, checked) -> onConditionChecked(condition, checkBox, checked)));
    }

    private void onConditionChecked(FilterCondition condition, CompoundButton checkBox, boolean checked) {
        condition.setChecked(checked);
        if (condition.any) {
            anyConditionSubject.onNext(condition);
        } else {
            conditionSubject.onNext(condition);
        }
    }

    @Override
    public int getItemCount() {
        return conditions.size();
    }

    static class ConditionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.condition_check_box)
        CheckMarkView checkMarkView;

        /**
         * The ButterKnife call fills checkMarkView through
         * ConditionFilterAdapter$ConditionHolder_ViewBinding.
         */
        ConditionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
