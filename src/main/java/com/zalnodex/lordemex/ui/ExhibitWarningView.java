/*
 * Compound warning panel that inflates a layout with info, reason and taboo texts and exposes
 * setters for the first two; the taboo text is fixed HTML with clickable links.
 */
package com.zalnodex.lordemex.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnodex.lordemex.LinkClickMovementMethod;
import com.zalnodex.lordemex.R;

public class ExhibitWarningView extends LinearLayout {

    private TextView reasonText;
    private TextView infoText;
    private TextView tabooText;

    public ExhibitWarningView(Context context) {
        super(context);
        // Skipped in the layout editor, where the text fields stay null and the setters must not
        // be called.
        if (!isInEditMode()) {
            inflateViews();
        }
    }

    public ExhibitWarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            inflateViews();
        }
    }

    private void inflateViews() {
        // Inflated without a parent, so layout params are set here before addView.
        View layout = inflate(getContext(), R.layout.inc_exhibit_warning_view, null);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        infoText = (TextView)layout.findViewById(R.id.info_tv);
        reasonText = (TextView)layout.findViewById(R.id.warning_reason_tv);
        tabooText = (TextView)layout.findViewById(R.id.taboo_tv);
        setupTabooText();
        addView(layout);
    }

    private void setupTabooText() {
        // The string resource is parsed as HTML, and the movement method makes its links respond
        // to taps.
        tabooText.setText(Html.fromHtml(getContext().getString(R.string.exhibit_taboo_message)));
        tabooText.setMovementMethod(new LinkClickMovementMethod());
    }

    public void setReasonMessage(String message) {
        reasonText.setText(message);
    }

    public void setInfo(int resId) {
        infoText.setText(resId);
    }

}
