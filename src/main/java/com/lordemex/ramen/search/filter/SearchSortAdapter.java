/*
 * Lists sort options as check-mark rows, one of which is shown selected. The chosen sort lives in
 * sortRelay. A tap on a row pushes that row's sort into it, and bindView compares each item with
 * the relay's current value to mark the row. bindSelection links sortRelay with an outside relay
 * and redraws the list on each emission; the returned Disposable must be disposed to stop both.
 */
package com.lordemex.ramen.search.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.ramen.R;
import com.lordemex.ramen.data.api.proto.SearchCriteria;
import com.lordemex.ramen.rx.CurrentValueRelay;
import com.lordemex.ramen.view.CheckMarkView;
import com.lordemex.ramen.view.ListBaseAdapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

class SearchSortAdapter extends ListBaseAdapter<SearchCriteria.Sort> {

  SearchSortAdapter(Context context, List<SearchCriteria.Sort> list) {
    super(context, list);
  }

  /**
   * Holds the selected sort; bindView compares it with ==, so a row matches only when it holds the
   * identical object.
   */
  CurrentValueRelay<SearchCriteria.Sort> sortRelay = CurrentValueRelay.create();

  static class ViewHolder {
    @BindView(R.id.sort_check_box)
    CheckMarkView checkMarkView;

    /**
     * Last state applied to checkMarkView; it starts false, so binding an unselected item to a
     * fresh holder makes no call.
     */
    private boolean selected;

    public ViewHolder(View v) {
      ButterKnife.bind(this, v);
    }

    private void updateSelected(boolean selected) {
      // Skipping an unchanged state avoids re-setting the check mark each time
      // notifyDataSetChanged rebinds the rows.
      if (selected == this.selected) return;
      this.selected = selected;
      if (selected) {
        checkMarkView.setCheckedState();
      } else {
        checkMarkView.setUncheckedState();
      }
    }
  }

  @Override
  public View newView(LayoutInflater inflater, int position, ViewGroup parent) {
    final View row = inflater.inflate(R.layout.row_search_sort, parent, false);
    // The holder rides on the row's tag so bindView can fetch it when the row is recycled.
    row.setTag(new ViewHolder(row));
    return row;
  }

  @Override
  public void bindView(SearchCriteria.Sort item, int position, View view) {
    ViewHolder viewHolder = (ViewHolder) view.getTag();

    viewHolder.checkMarkView.setCheckLabel(SortLabels.of(item));
    viewHolder.updateSelected(item == sortRelay.getValue());

    // The listener is replaced on every bind, so a recycled row reports its current item rather
    // than the one it first showed.
    viewHolder.checkMarkView.setOnCheckboxClickListener((checkBox, checked) -> {
      onCheckChanged(item, checkBox, checked);
    });
  }

  private void onCheckChanged(SearchCriteria.Sort sort, CompoundButton buttonView, boolean isChecked) {
    // buttonView and isChecked are ignored: any tap selects this sort, even a tap that unchecks
    // the box.
    sortRelay.accept(sort);
  }

  public Disposable bindSelection(CurrentValueRelay<SearchCriteria.Sort> selectionRelay) {
    // Combining the relay link and the redraw subscription lets one dispose end both; every
    // sortRelay value, including a tap from onCheckChanged, triggers a full redraw.
    return new CompositeDisposable(
        selectionRelay.bindTo(sortRelay),
        sortRelay
            .subscribe(sort -> {
              onSortChanged(sort);
            })
    );
  }

  private void onSortChanged(SearchCriteria.Sort sort) throws Exception {
    // A full refresh is used because both the previously selected row and the newly selected row
    // must be rebound.
    notifyDataSetChanged();
  }

}
