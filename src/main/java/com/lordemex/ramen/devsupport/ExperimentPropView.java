/*
 * A labelled text field for one experiment property: setProp shows the property's name and value,
 * and each edit of the value is passed to the registered listener. The text watcher exists only
 * while the view is attached to a window. It is added in onAttachedToWindow and removed in
 * onDetachedFromWindow, so re-attaching does not stack watchers.
 */
package com.lordemex.ramen.devsupport;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordemex.ramen.sell.view.Listener;

import yc.ErrorLogger;

import com.lordemex.ramen.R;


import util.EditTextUtils;
import kotlin.Unit;

public class ExperimentPropView extends LinearLayout {
    private TextView titleView;
    private EditText valueField;
    private Listener<CharSequence> listener;
    private TextWatcher textWatcher;

    public ExperimentPropView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LinearLayout.inflate(context, R.layout.view_experiment_prop, this);
        titleView = findViewById(R.id.title_view);
        valueField = findViewById(R.id.value_field);
    }

    /**
     * Returns Unit because it is handed to a Kotlin helper as a function reference; only the new
     * text is forwarded, and the start and count arguments are dropped.
     */
    private Unit onTextChange(CharSequence c, Integer start, Integer before, Integer count) {
        notifyListener(c);
        return Unit.INSTANCE;
    }

    void setListener(Listener<CharSequence> listener) {
        this.listener = listener;
    }

    public void notifyListener(CharSequence c) {
        if (listener != null) {
            // A listener that throws is logged and swallowed, so the failure does not escape the
            // text change.
            try {
                listener.accept(c);
            } catch (Throwable throwable) {
                ErrorLogger.log(throwable);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        textWatcher = EditTextUtils.addTextChangedListener(valueField, this::onTextChange);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        valueField.removeTextChangedListener(textWatcher);
    }

    void setProp(ExperimentProp prop) {
        titleView.setText(prop.name);
        valueField.setText(prop.value);
    }
}
