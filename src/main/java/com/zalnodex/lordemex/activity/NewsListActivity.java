/*
 * Displays the news list layout; the class adds nothing to the base activity except that layout.
 */
package com.zalnodex.lordemex.activity;

import android.os.Bundle;

import com.zalnodex.lordemex.R;

public class NewsListActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_list);
	}
}
