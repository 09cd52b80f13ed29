/*
 * Shows a warning view with a fixed info string and, when the intent carries a non-empty
 * "message", that text as the reason; the back button closes the screen.
 */
package com.zalnodex.lordemex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.ui.ExhibitWarningView;

public class ExhibitBanActivity extends BaseActivity implements View.OnClickListener {

	ExhibitWarningView warningView;
	Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exhibit_ban);

		// Binding must come first, because the listener and warning steps use the fields that
		// bindViews fills.
		bindViews();
		setupListeners();
		populateWarning();
	}

	private void bindViews() {
		warningView = (ExhibitWarningView) findView(R.id.warning_view);
		backButton = (Button) findViewById(R.id.back_button);
	}

	private void setupListeners() {
		backButton.setOnClickListener(this);
	}

	private void populateWarning() {
		warningView.setInfo(R.string.exhibit_include_ban_ward);
		String message = getIntent().getStringExtra("message");
		if (!StringUtil.isEmpty(message)) {
			warningView.setReasonMessage(message);
		}
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view registered with this listener, so it is the only case.
		switch (v.getId()) {
			case R.id.back_button:
				finish();
		}
	}
}
