/*
 * A tappable row that shows a title, a selected label and an optional pending label, and publishes
 * itself on selectionSubject when clicked. Inflation maps the text attribute to the title and the
 * hint attribute to the selected label's hint. A disabled overlay is shown or hidden to block
 * input without changing the view's enabled state.
 */
package com.lordemex.ramen.sell.view;

import com.lordemex.ramen.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.subjects.BehaviorSubject;

public class SelectionSearchView extends RelativeLayout {

  /**
   * Each click emits this view; being a BehaviorSubject, a later subscriber first receives the
   * last click again.
   */
  public final BehaviorSubject<SelectionSearchView> selectionSubject = BehaviorSubject.create();

  private TextView titleView;
  private TextView selectedLabelView;
  private TextView pendingLabelView;
  private View disabledOverlay;

  public SelectionSearchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.view_selection_search, this);
    titleView = findViewById(R.id.title);
    selectedLabelView = findViewById(R.id.label);
    pendingLabelView = findViewById(R.id.pending_label);
    disabledOverlay = findViewById(R.id.disabled_overlay);

    int[] attributes = new int[]{
      android.R.attr.text,
      android.R.attr.hint
    };
    TypedArray typedArray = context.obtainStyledAttributes(attrs, attributes);

    if (typedArray.hasValue(0)) {
      titleView.setText(typedArray.getText(0));
    }

    if (typedArray.hasValue(1)) {
      selectedLabelView.setHint(typedArray.getText(1));
    }

    // The listener is set on the whole layout, so taps on any child without its own click handling
    // select it.
    setOnClickListener(this::onClicked);

    typedArray.recycle();

    // Swallows clicks so the disabled view does not react to them
    disabledOverlay.setOnClickListener(SelectionSearchView::onOverlayClicked);

  }

  private void onClicked(View v) {
    selectionSubject.onNext(this);
  }

  private static void onOverlayClicked(View v) {}

  /**
   * Only the overlay's visibility changes; the row itself stays enabled and its click listener
   * stays attached.
   */
  public void setInputEnabled(boolean enabled) {
    if (enabled) {
      disabledOverlay.setVisibility(View.GONE);
    } else {
      disabledOverlay.setVisibility(View.VISIBLE);
    }
  }

  public void setPendingLabelVisibility(int visibility) {
    pendingLabelView.setVisibility(visibility);
  }

  public void setSelectedLabel(String text) {
    selectedLabelView.setText(text);
  }
}
