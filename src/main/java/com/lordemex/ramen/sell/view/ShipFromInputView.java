/*
 * An address input that keeps its text in two-way sync with an ObservableValue through bind. It
 * also reports finished touches through observeTouches and recolors its text with setValid. The
 * caller owns the Disposable that bind returns and disposes it to stop syncing.
 */
package com.lordemex.ramen.sell.view;

import com.lordemex.ramen.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import io.reactivex.subjects.BehaviorSubject;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import do_.SchedulerProvider;

import com.lordemex.ramen.rx.ObservableValue;

import com.jakewharton.rxbinding3.widget.RxTextView;

public class ShipFromInputView extends RelativeLayout {

  private EditText inputView;

  private BehaviorSubject<Boolean> touchSubject = BehaviorSubject.create();

  public ShipFromInputView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.view_ship_from_input, this);
    inputView = findViewById(R.id.input_view);

    inputView.setOnTouchListener(this::onTouch);
  }

  /**
   * Returns false, so the EditText still takes focus and places the cursor after the touch is
   * reported.
   */
  private boolean onTouch(View view, MotionEvent motionEvent) {
    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
      touchSubject.onNext(true);
    }

    return false;
  }

  public Disposable bind(ObservableValue<String> fragment) {
    inputView.setText(fragment.get());

    // The filter drops model values equal to the current text, so the textChanges emission caused
    // by setText does not echo back through fragment::set.
    return new CompositeDisposable(
      fragment.observe().filter(this::hasTextChanged).observeOn(SchedulerProvider.mainThread()).subscribe(inputView::setText),
      RxTextView.textChanges(inputView).map(CharSequence::toString).subscribe(fragment::set)
    );
  }

  public boolean hasTextChanged(CharSequence seed) {
    return !inputView.getText().toString().equals(seed.toString());
  }

  public Observable<Boolean> observeTouches() {
    return touchSubject.hide();
  }

  /**
   * Only the text color changes, brand red when invalid and brownish grey when valid; focus and
   * content are left as they are.
   */
  public void setValid(boolean valid) {
    if (valid) {
      inputView.setTextColor(ContextCompat.getColor(getContext(), R.color.brownish_grey));
    } else {
      inputView.setTextColor(ContextCompat.getColor(getContext(), R.color.brand_red));
    }
  }
}
