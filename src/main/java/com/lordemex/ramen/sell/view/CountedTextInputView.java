/*
 * A text input that shows a "typed/maximum" character counter whenever a positive maxLength is set
 * in the layout attributes. The constructor inflates the layout and copies the standard text
 * attributes onto the inner input. Outside the layout editor, it then subscribes to text changes
 * to refresh the counter and reports finished touches through observeTouches. bind adds a two-way
 * link between the input and an ObservableValue, and the caller disposes the returned Disposable
 * to end it.
 */
package com.lordemex.ramen.sell.view;

import com.lordemex.ramen.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.subjects.BehaviorSubject;

import com.lordemex.ramen.view.AutoCompletableTextInputView;

import do_.SchedulerProvider;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

import com.lordemex.ramen.rx.ObservableValue;

import com.jakewharton.rxbinding3.widget.RxTextView;

/**
 * Input view that shows number of characters entered, as long as a max character length is defined. It will unobtrusively
 * notify the user of the maximum number of characters allowed.
 */
public class CountedTextInputView extends RelativeLayout {

  AutoCompletableTextInputView inputView;

  private TextView counterView;
  /**
   * Stays 0 unless the maxLength attribute is present, and updateCounter hides the counter while
   * it is 0 or less.
   */
  private int maxLength;
  /**
   * Emits true on every touch release; as a BehaviorSubject it also replays the last value to a
   * new subscriber.
   */
  private BehaviorSubject<Boolean> touchSubject = BehaviorSubject.create();

  @SuppressLint("ClickableViewAccessibility")
  public CountedTextInputView(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflate(context, R.layout.view_counted_text_input, this);
    counterView = findViewById(R.id.character_counter);
    inputView = findViewById(R.id.text_input);

    // The indices used with typedArray below are positions in this array, so reordering it changes
    // which attribute each call reads.
    int[] attributes = new int[]{
        android.R.attr.text,
        android.R.attr.hint,
        android.R.attr.maxLength,
        android.R.attr.inputType,
        android.R.attr.lines,
        android.R.attr.maxLines,
    };

    TypedArray typedArray = context.obtainStyledAttributes(attrs, attributes);
    if (typedArray.hasValue(0)) {
      inputView.setText(typedArray.getText(0));
    }

    if (typedArray.hasValue(1)) {
      inputView.setHint(typedArray.getText(1));
    }

    // For maxLength 140, a LengthFilter(140) replaces the input's filters, so typing stops at 140
    // characters and the counter can show "12/140".
    if (typedArray.hasValue(2)) {
      maxLength = typedArray.getInt(2, 0);
      InputFilter[] filterArray = new InputFilter[1];
      filterArray[0] = new InputFilter.LengthFilter(maxLength);
      inputView.setFilters(filterArray);
    }

    if (typedArray.hasValue(3)) {
      inputView.setInputType(typedArray.getInt(3, 0));
    }

    if (typedArray.hasValue(4)) {
      inputView.setLines(typedArray.getInt(4, 0));
    }

    if (typedArray.hasValue(5)) {
      inputView.setMaxLines(typedArray.getInt(5, 0));
    }

    typedArray.recycle();

    // The layout preview gets the attributes but no subscriptions or touch listener.
    if (isInEditMode()) {
      return;
    }

    // RxBinding emits the current text on subscribe, so the counter already reflects the text
    // attribute when construction ends.
    RxTextView.textChanges(inputView).subscribe(this::onTextChanged);

    inputView.setOnTouchListener(this::onTouch);
  }

  private void onTextChanged(CharSequence s) throws Exception {
    updateCounter();
  }

  /**
   * Returning false leaves the event to the input itself, so focus and cursor handling still
   * happen.
   */
  private boolean onTouch(View view, MotionEvent motionEvent) {
    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
      touchSubject.onNext(true);
    }

    return false;
  }

  private void updateCounter() {
    if (maxLength <= 0) {
      counterView.setVisibility(INVISIBLE);
    } else {
      counterView.setVisibility(VISIBLE);
      counterView.setText(String.format(Locale.getDefault(), "%d/%d", inputView.length(), maxLength));
    }
  }

  /**
   * The input starts with the value's text. Model updates are applied on the main thread only when
   * they differ from what is shown, so the echo from fragment::set after setText is filtered out
   * instead of looping.
   */
  public Disposable bind(ObservableValue<String> fragment) {
    inputView.setText(fragment.get());

    return new CompositeDisposable(
        fragment.observe().filter(this::hasTextChanged).observeOn(SchedulerProvider.mainThread()).subscribe(inputView::setText),
        RxTextView.textChanges(inputView).map(CharSequence::toString).subscribe(fragment::set)
    );
  }

  public boolean hasTextChanged(CharSequence seed) {
    return !inputView.getText().toString().equals(seed);
  }

  public Observable<Boolean> observeTouches() {
    return touchSubject.hide();
  }

  public CharSequence getText() {
    return inputView.getText();
  }

  public void setHint(CharSequence hint) {
    inputView.setHint(hint);
  }

  public void setText(CharSequence text) {
    inputView.setText(text);
  }
}
