/*
 * Shows one news item. The id and an optional header from the intent start a GET to API 13, and
 * the response's data object fills the title, body and date views and sets the title from its
 * header. The progress view is hidden on both success and error.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.models.NewsItem;
import com.zalnodex.lordemex.storage.AccountManager;

import org.json.JSONObject;

public class NewsDetailActivity extends BaseActivity implements ApiCallback {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);

		Intent intent = this.getIntent();
		// A missing id extra becomes 0 and is still requested.
		int id = intent.getIntExtra("id", 0);
		String pageTitle = intent.getStringExtra("header");
		// The intent header is shown only until showNews replaces the title with the response's
		// header.
		if (!StringUtil.isEmpty(pageTitle)) {
			setTitle(pageTitle);
		}
		loadNews(id);
	}

	private void loadNews(int id) {
		JSONObject params = new JSONObject();
		JsonUtil.put(params, "id", id);
		ApiClient.get(13, params, this);
	}

	private void showNews(NewsItem newsItem) {
		TextView titleTv = (TextView) findViewById(R.id.text_title);
		TextView contentTv = (TextView) findViewById(R.id.text_body);
		TextView dateTv = (TextView) findViewById(R.id.text_date);
		titleTv.setText(newsItem.title);
		contentTv.setText(newsItem.body);
		// updatedAt is read as a timestamp from the updated field and formatted by AccountManager.
		dateTv.setText(AccountManager.getInstance().formatDate(newsItem.updatedAt));
		setTitle(newsItem.header);
	}

	@Override
	public void onApiResponse(ApiResponse response) {
		findViewById(R.id.progress).setVisibility(View.GONE);
		JSONObject json = response.getJson();
		try {
			// getJSONObject throws when data is missing or is not an object. That case ends in the
			// catch and the views stay empty.
			JSONObject dataObject = json.getJSONObject("data");

			if (dataObject != null) {
				NewsItem newsItem = new NewsItem();
				newsItem.title = JsonUtil.getString(dataObject, "title");
				newsItem.body = JsonUtil.getString(dataObject, "body");
				newsItem.updatedAt = JsonUtil.getTimestamp(dataObject, "updated");
				newsItem.header = JsonUtil.getString(dataObject, "header");

				showNews(newsItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onApiError(ApiError error) {
		findViewById(R.id.progress).setVisibility(View.GONE);
	}
}
