package com.lordemex.ramen.sell.view;

import resources.ColorIds;
import resources.IdRes;
import resources.LayoutIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import rxsubjects.BehaviorSubject;

import rxcore.Flowable;

import rxdisposables.CompositeDisposable;
import rxdisposables.Disposable;

import rxschedulers.SchedulerProvider;

import delivery.SameDayDeliveryFragment;

import rxtextbinding.TextChanges;

public class ShipFromInputView extends RelativeLayout {

  private EditText inputView;

  private BehaviorSubject<Boolean> touchSubject = BehaviorSubject.create();

  public ShipFromInputView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, LayoutIds.view_ship_from_input, this);
    inputView = findViewById(IdRes.input_view);

    inputView.setOnTouchListener(this::onTouch);
  }

  private boolean onTouch(View view, MotionEvent motionEvent) {
    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
      touchSubject.onNext(true);
    }

    // Returning false lets the EditText still take focus and place the cursor. The touch is only
    // reported.
    return false;
  }

  /**
   * Fills the input from the fragment, then keeps the two in sync. Values equal to the current
   * text are dropped to stop the setText, textChanges, set loop. The caller disposes the returned
   * Disposable.
   */
  public Disposable bind(SameDayDeliveryFragment<String> fragment) {
    inputView.setText(fragment.get());

    return new CompositeDisposable(
      fragment.observe().filter(this::hasTextChanged).observeOn(SchedulerProvider.mainThread()).subscribe(inputView::setText),
      TextChanges.textChanges(inputView).map(CharSequence::toString).subscribe(fragment::set)
    );
  }

  public boolean hasTextChanged(CharSequence seed) {
    // The seed must be non-null because toString is called on it.
    return !inputView.getText().toString().equals(seed.toString());
  }

  /**
   * A new subscriber at once receives the last touch, because the subject is a BehaviorSubject.
   */
  public Flowable<Boolean> observeTouches() {
    return touchSubject.hide();
  }

  public void setValid(boolean valid) {
    if (valid) {
      inputView.setTextColor(ContextCompat.getColor(getContext(), ColorIds.brand_red));
    } else {
      inputView.setTextColor(ContextCompat.getColor(getContext(), ColorIds.brownish_grey));
    }
  }
}
