/*
 * Inflates the saved-search layout, then looks up its keyword list and attaches the empty-text
 * view so that text shows while the list has no rows.
 */
package com.zalnodex.lordemex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnodex.lordemex.R;

/**
 * 保存済み検索のフラグメントクラス
 */
public class SaveSearchFragment extends BaseFragment {
	ListView savedKeywordList;
    TextView emptyView;

	public SaveSearchFragment() { }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_save_search, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        // findViews needs getView(), which is only non-null after onCreateView has returned, so
        // the lookup runs here and not in onCreate.
        findViews();
        savedKeywordList.setEmptyView(emptyView);
	}

    private void findViews() {
        savedKeywordList = (ListView) getView().findViewById(R.id.saved_keyword_list);
        emptyView = (TextView) getView().findViewById(R.id.empty_tv);
    }
}
