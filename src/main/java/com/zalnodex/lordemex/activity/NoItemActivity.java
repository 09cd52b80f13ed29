/*
 * Shows the empty-list layout with the cancelled-item message. The title is set from the item_name
 * extra when that extra is present and not empty.
 */
package com.zalnodex.lordemex.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.helper.StringUtil;

public class NoItemActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inc_list_empty_message);
		
		TextView itemTypeTextView = (TextView) findViewById(R.id.empty_title_tv);
		itemTypeTextView.setText(R.string.error_item_status_cancel);

		String itemName = getIntent().getStringExtra("item_name");
		if (!StringUtil.isEmpty(itemName)) {
			setTitle(itemName);
		}
	}
}
