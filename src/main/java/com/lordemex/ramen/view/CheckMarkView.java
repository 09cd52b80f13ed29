package com.lordemex.ramen.view;

import com.lordemex.ramen.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import io.reactivex.processors.PublishProcessor;

/**
 * Checkable <code>TextView</code> backed by a <code>CheckBox</code>. Text Style of the label
 * is modified depending on the mode (i.e. checked or not).
 */
public class CheckMarkView extends LinearLayout {


    private TextView labelView;
    private TextView descriptionView;
    private CheckBox checkBox;
    /**
     * When false, a checked box is disabled, so a row click cannot uncheck it, and an unchecked
     * box is enabled. When true, the enabled state is never changed here.
     */
    private boolean lockWhenChecked;
    /**
     * Emits only on row clicks, and only while no listener is set.
     */
    private PublishProcessor<Boolean> checkedSubject = PublishProcessor.create();
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public CheckMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.checkMarkViewAttrs, 0, 0);

        try {
            // Both layouts must provide the check box and label ids, because both are looked up
            // whichever layout is inflated.
            boolean isDescriptionEnabled = typedArray.getBoolean(R.styleable.checkMarkViewAttrs_descriptionEnabled, false);
            if (isDescriptionEnabled) {
                LinearLayout.inflate(context, R.layout.view_check_mark_with_description, this);
            } else {
                LinearLayout.inflate(context, R.layout.view_check_mark, this);
            }
            checkBox = findViewById(R.id.check_mark_check_box);
            labelView = findViewById(R.id.check_mark_label);
            descriptionView = findViewById(R.id.check_mark_description);
            if (isDescriptionEnabled) {
                // The description is shown only when descriptionEnabled is set. Otherwise it keeps
                // its visibility from the layout.
                descriptionView.setVisibility(View.VISIBLE);
            }
            lockWhenChecked = typedArray.getBoolean(R.styleable.checkMarkViewAttrs_lockWhenCheckedAttr, false);
            // checkedAttr is read three times with the same default, so the initial checked state,
            // enabled state and label style agree.
            checkBox.setChecked(typedArray.getBoolean(R.styleable.checkMarkViewAttrs_checkedAttr, false));
            if (!lockWhenChecked) {
                // With lockWhenChecked false, a box that starts checked also starts disabled.
                checkBox.setEnabled(!typedArray.getBoolean(R.styleable.checkMarkViewAttrs_checkedAttr, false));
            }

            labelView.setText(typedArray.getString(R.styleable.checkMarkViewAttrs_labelAttr));
            labelView.setTextAppearance(typedArray.getBoolean(R.styleable.checkMarkViewAttrs_checkedAttr, false)
                    ? R.style.check_mark_label_checked : R.style.check_mark_label_unchecked);
        } finally {
            // The TypedArray is recycled even if inflation or a lookup throws.
            typedArray.recycle();
        }

        setOnClickListener(view -> onRowClicked(view));
    }

    /**
     * Updates the state of the checkbox accordingly and switches the text view
     * style in response to the entire row get clicked.
     */
    private void onRowClicked(View view) {
        // A disabled box makes the whole row click do nothing.
        if (checkBox.isEnabled()) {
            if (checkBox.isChecked()) {
                setUncheckedState();
            } else {
                setCheckedState();
            }
            // The listener and checkedChanges() exclude each other: a set listener suppresses the
            // emission. The listener receives null as the button.
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(null, checkBox.isChecked());
            } else {
                checkedSubject.onNext(checkBox.isChecked());
            }
        }
    }

    /**
     * Turns on the check state on the <code>CheckMarkView</code>. This is only to change the UI.
     */
    public void setCheckedState() {
        // Neither the listener nor checkedChanges() is notified of this change.
        checkBox.setChecked(true);
        labelView.setTextAppearance(R.style.check_mark_label_checked);
        if (!lockWhenChecked) {
            checkBox.setEnabled(false);
        }
    }

    /**
     * Emits the checked state when the row is clicked and no listener is set.
     */
    public io.reactivex.Flowable<Boolean> checkedChanges() {
        return checkedSubject;
    }

    /**
     * Turns off the check state on the <code>CheckMarkView</code>. This is only to change the UI.
     */
    public void setUncheckedState() {
        checkBox.setChecked(false);
        labelView.setTextAppearance(R.style.check_mark_label_unchecked);
        if (!lockWhenChecked) {
            checkBox.setEnabled(true);
        }
    }

    /**
     * Sets visibility of the CheckMarkView's CheckBox.
     */
    public void setCheckBoxVisibility(int visibility) {
        // Hiding the box does not stop row clicks from toggling it.
        checkBox.setVisibility(visibility);
    }

    /**
     * Sets the string of the description for the <code>CheckMarkView</code>
     * @param description The string resource id.
     */
    public void setCheckDescription(int description) {
        descriptionView.setText(description);
    }

    /**
     * Sets the string of the label for the <code>CheckMarkView</code>
     * @param label The string resource id.
     */
    public void setCheckLabel(int label) {
        labelView.setText(label);
    }

    public void setOnCheckboxClickListener(CompoundButton.OnCheckedChangeListener listener) {
        // A non-null listener stops checkedChanges() from emitting; passing null restores it.
        this.checkedChangeListener = listener;
    }

    /**
     * Sets the string of the description for the <code>CheckMarkView</code>
     * @param description The non-resource String.
     */
    public void setCheckDescription(CharSequence description) {
        descriptionView.setText(description);
    }

    /**
     * Sets the string of the label for the <code>CheckMarkView</code>
     * @param label The non-resource String.
     */
    public void setCheckLabel(CharSequence label) {
        labelView.setText(label);
    }
}
