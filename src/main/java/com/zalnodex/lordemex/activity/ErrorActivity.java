/*
 * Shows an error message chosen from the launching intent and can forward a crash report. The text
 * comes from "error_text", else the "error_text_res" id, else a default. Later steps can overwrite
 * it in order: the contact flag swaps in the contact message and shows a contact button, and known
 * camera or out-of-memory report text replaces the message again.
 */
package com.zalnodex.lordemex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.helper.StringUtil;

public class ErrorActivity extends BaseActivity {

	private TextView messageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error);
		messageView = (TextView) findViewById(R.id.text);
		String errorMessage = getIntent().getStringExtra("error_text");
		if (errorMessage == null) {
			// 0 is also the value returned when the extra is absent, and it falls back to the
			// default message.
			int errorMessageRes = getIntent().getIntExtra("error_text_res", 0);
			if (errorMessageRes == 0) {
				errorMessageRes = R.string.error_normal;
			}
			messageView.setText(errorMessageRes);
		} else {
			messageView.setText(errorMessage);
		}

		if (getIntent().getBooleanExtra("need_contact_page", false)) {
			messageView.setText(R.string.error_text_need_contact);
			Button contactButton = (Button) findViewById(R.id.contact_button);
			contactButton.setVisibility(View.VISIBLE);
			contactButton.setOnClickListener(new ContactButtonClickListener(this));
		}

		// show auto bug report message.
		String bugReport = getIntent().getStringExtra("error_report");
		if (!StringUtil.isEmpty(bugReport)) {
			// Every non-empty report is sent except one that contains this method name; the
			// message checks below run whether or not the report was sent.
			if (!bugReport.contains("decodeSampledBitmapFromDescriptor")) {
				ThisApplication.getInstance().sendMessage(bugReport);
			}
			if (bugReport.contains("Fail to connect to camera service") || bugReport.contains("Device cannot be used because of the competition")) {
				messageView.setText(R.string.error_camera);
			} else if (bugReport.contains("java.lang.OutOfMemoryError")) {
				messageView.setText(R.string.error_outofmemory);
			}
		}
	}

	/** Opens the contact screen and closes the error. */
	static class ContactButtonClickListener implements View.OnClickListener {
		private final ErrorActivity activity;

		ContactButtonClickListener(ErrorActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			activity.startActivity(new android.content.Intent(activity, ContactTopActivity.class));
			activity.finish();
		}
	}
}
