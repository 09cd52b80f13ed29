/*
 * Shows an error screen whose title bar, heading and message come from the extras "header",
 * "title" and "message". An empty header falls back to the default error title, and an empty title
 * or message keeps the layout's own text. The "fullscreen" flag hides the action bar.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.helper.StringUtil;

public class ErrorModalActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error_modal);

		Intent intent = getIntent();

		String header = intent.getStringExtra("header");
		if (!StringUtil.isEmpty(header)) {
			setTitle(header);
		} else {
			setTitle(R.string.error_title);
		}

		TextView titleView = (TextView) findViewById(R.id.title);
		String title = intent.getStringExtra("title");
		if (!StringUtil.isEmpty(title)) {
			titleView.setText(title);
		}

		TextView messageView = (TextView) findViewById(R.id.message);
		String message = intent.getStringExtra("message");
		if (!StringUtil.isEmpty(message)) {
			messageView.setText(message);
		}

		boolean fullscreen = intent.getBooleanExtra("fullscreen", false);
		if (fullscreen) {
			getSupportActionBar().hide();
		}
	}

}
