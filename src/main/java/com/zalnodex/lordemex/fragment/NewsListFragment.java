/*
 * Shows news items through CacheListFragment, using api config 261 and no request params, with
 * paging and pull-down refresh turned off in onCreate. It requests data again on every resume.
 * Tapping a row opens NewsDetailActivity with that item's id and header, read from the row's
 * R.id.list_data tag.
 */
package com.zalnodex.lordemex.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.activity.NewsDetailActivity;
import com.zalnodex.lordemex.adapter.NewsListAdapter;
import com.zalnodex.lordemex.models.NewsItem;

import org.json.JSONObject;

public class NewsListFragment extends CacheListFragment {

  public static NewsListFragment newInstance() {
    return new NewsListFragment();
  }

  @Override
  protected int getApiConfig() {
    return 261;
  }

  @Override
  protected boolean isScreenTrackingEnabled() {
    return true;
  }

  @Override
  protected JSONObject getRequestParams() {
    return null;
  }

  @Override
  public void onItemClick(ListView listView, View view, int itemPos, long id) {
    // Rows without a NewsItem tag are ignored.
    NewsItem newsItem = (NewsItem) view.getTag(R.id.list_data);
    if (newsItem != null) {
      Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
      intent.putExtra("id", newsItem.id);
      intent.putExtra("header", newsItem.header);
      startActivity(intent);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setPagingEnabled(false);
    // Both switches are set in onCreate, before any view or adapter exists.
    setRefreshEnabled(false);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Only the left and right sides are padded; the top and bottom padding is set to 0.
    int padding = getAppResources().getDimensionPixelSize(R.dimen.tablet_side_padding);
    view.setPadding(padding, 0, padding, 0);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setAdapter(new NewsListAdapter(getActivity()));
    setEmptyMessage(getString(R.string.empty_message_news));
    int dividerColor = getAppResources().getColor(R.color.normal_line);
    listView.setDivider(new ColorDrawable(dividerColor));
    // The height is in pixels, so the divider is 2 px on every screen density.
    listView.setDividerHeight(2);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Requests on each resume rather than only on first creation.
    requestData();
  }
}
