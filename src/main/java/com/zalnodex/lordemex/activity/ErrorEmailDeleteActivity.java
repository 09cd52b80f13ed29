/*
 * Shows a fixed email-deletion error layout with the action bar hidden.
 */
package com.zalnodex.lordemex.activity;

import android.os.Bundle;

import com.zalnodex.lordemex.R;

public class ErrorEmailDeleteActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error_email_delete);
		getSupportActionBar().hide();
	}

}
