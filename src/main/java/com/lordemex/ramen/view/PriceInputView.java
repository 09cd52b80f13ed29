/*
 * A text field that edits an integer price and keeps it in step with an ObservableValue in both
 * directions. bind fills the field from the value, then commits typed text either on every change
 * or only on the Next and Done editor actions, and also whenever focus is lost. A commit parses
 * the text, stores it in price, writes it to the value and reformats the field. The returned
 * CompositeDisposable holds all four subscriptions.
 */
package com.lordemex.ramen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.lordemex.ramen.rx.ObservableValue;
import com.lordemex.ramen.util.PriceFormatter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PriceInputView extends TextInputView {
    /**
     * The last committed price. It is returned by getPrice and compared against values arriving
     * from the relay.
     */
    private int price;

    public PriceInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Disposable bind(final ObservableValue<Integer> priceRelay, boolean imeOptionSupported) {
        // Defaults to 0, which formatPrice renders as empty text.
        Integer initialPrice = priceRelay.getOrDefault(0);
        price = initialPrice;
        setPrice(price);

        Observable<String> sources;
        if (imeOptionSupported) {
            sources = RxTextView.editorActions(this)
                    .filter(PriceInputView::isSpecialCode)
                    .map(this::textForPrice);
        } else {
            // textChanges emits the current text on subscribe and again on every edit, including
            // the setText inside setPrice. That second pass ends because setPrice skips setText
            // when the formatted text already matches.
            sources = RxTextView.textChanges(this)
                    .map(CharSequence::toString);
        }

        return new CompositeDisposable(
                // Commit the typed price when focus is lost.
                RxView.focusChanges(this)
                        .skipInitialValue()
                        .distinctUntilChanged()
                        .filter(PriceInputView::isFalse)
                        .map(this::textOnToggle)
                        .subscribe(s -> {
                            price = PriceFormatter.parse(s);
                            priceRelay.set(price);
                            setPrice(price);
                        }),

                // Move the cursor to the end when focus is gained.
                RxView.focusChanges(this)
                        .distinctUntilChanged()
                        .filter(PriceInputView::isTrue)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(hasFocus -> setSelection(getText().length())),

                priceRelay.observe()
                        .filter(p -> p != price)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::setPrice),

                sources.subscribe(s -> {
                    price = PriceFormatter.parse(s);
                    priceRelay.set(price);
                    setPrice(price);
                })
        );
    }

    private static boolean isSpecialCode(Integer n) throws Exception {
        return n == EditorInfo.IME_ACTION_NEXT || n == EditorInfo.IME_ACTION_DONE;
    }

    private String textForPrice(@SuppressWarnings("unused") Integer n) throws Exception {
        return getText().toString();
    }

    private static boolean isFalse(Boolean b) throws Exception {
        return !b;
    }

    private String textOnToggle(@SuppressWarnings("unused") Boolean b) throws Exception {
        return getText().toString();
    }

    private static boolean isTrue(Boolean b) throws Exception {
        return b;
    }

    public int getPrice() {
        return price;
    }

    private void setPrice(int price) {
        final String text = formatPrice(price);
        final String oldText = getText().toString();
        final int cursor = getSelectionStart();
        if (!text.equals(oldText)) {
            setText(text);
            // Shift the cursor by the change in text length.
            final int newCursor = cursor + (text.length() - oldText.length());
            // For example, a cursor at 3 in 4-character text that becomes 5 characters moves to 4.
            // Clearing to empty from cursor 2 of 5 gives -3, which is out of range, so the
            // selection is left where setText put it.
            if (newCursor >= 0 && newCursor <= text.length()) setSelection(newCursor);
        }
    }

    private String formatPrice(Integer price) {
        return price == null || price == 0 ? "" : PriceFormatter.format(price);
    }
}
