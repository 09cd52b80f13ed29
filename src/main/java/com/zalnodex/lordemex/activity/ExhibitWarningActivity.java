/*
 * Shows a listing warning with a fixed info line and, if the message extra is present, a reason
 * text. The edit_flag extra only changes the main button's label between back and exhibit.
 * Pressing that button always returns RESULT_OK so the caller can go on. The back button finishes
 * without setting a result, which leaves the default canceled result.
 */
package com.zalnodex.lordemex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.ui.ExhibitWarningView;

public class ExhibitWarningActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exhibit_warning);
        setupViews();
    }

    private void setupViews() {
        findViewById(R.id.back_button).setOnClickListener(this);

        Button button = (Button) findViewById(R.id.exhibit_button);
        button.setOnClickListener(this);
        // Only the label differs here; both labels lead to the same RESULT_OK.
        if (getIntent().getBooleanExtra("edit_flag", false)) {
            button.setText(R.string.exhibit_confirm_back_botton);
        } else {
            button.setText(R.string.exhibit_confirm_exhibit_botton);
        }

        ExhibitWarningView view = (ExhibitWarningView) findView(R.id.warning_view);
        view.setInfo(R.string.exhibit_include_gray_ward);
        String message = getIntent().getStringExtra("message");
        if (!StringUtil.isEmpty(message)) view.setReasonMessage(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;

            case R.id.exhibit_button:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
