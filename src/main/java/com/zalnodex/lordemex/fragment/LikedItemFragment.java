/*
 * Shows the user's liked items inside a ShowCameraFragment screen. createContentView builds a
 * padded vertical container with id list_container and adds a nested ContentFragment to it through
 * the child fragment manager. ContentFragment is a cached list requested with API config 259 and
 * no parameters. Each row shows a name and a formatted price, and a tap opens ItemDetailActivity
 * for result with code 102. It sets its adapter in onActivityCreated, listens for pull-down
 * progress and then starts loading.
 */
package com.zalnodex.lordemex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalnodex.lordemex.R;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.activity.ItemDetailActivity;
import com.zalnodex.lordemex.models.Item;
import com.zalnodex.lordemex.ui.OnPullDownListener;
import com.zalnodex.lordemex.ui.PullDownListView;
import org.json.JSONObject;
public class LikedItemFragment extends ShowCameraFragment {

    public static LikedItemFragment newInstance() {
        return new LikedItemFragment();
    }


    /**
     * Same as newInstance: each call returns a new object.
     */
    public static LikedItemFragment isActivityReady() {
        return new LikedItemFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, FrameLayout container, Bundle savedInstanceState) {
        Context context = getActivity().getApplicationContext();
        // The tablet side padding is applied to both left and right of the container.
        int width = context.getResources().getDimensionPixelSize(R.dimen.tablet_side_padding);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // This id is what the transaction and findFragmentById use to reach the container.
        content.setId(R.id.list_container);
        content.setPadding(width, 0, width, 0);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = new LikedItemFragment.ContentFragment();
        // A content fragment already in the container, such as one the child manager restored, is
        // kept; the transaction is then committed with nothing added.
        if (getChildFragmentManager().findFragmentById(R.id.list_container) == null) {
            transaction.add(R.id.list_container, fragment);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        content.setLayoutParams(params);
        transaction.commit();
        return content;
    }

    @Override
    protected boolean isScreenTrackingEnabled() {
        return true;
    }

    public static class ContentFragment extends CacheListFragment implements OnPullDownListener {

        @Override
        protected int getApiConfig() {
            return 259;
        }

        @Override
        protected JSONObject getRequestParams() {
            // The liked list needs no parameters, so an empty object is sent.
            return new JSONObject();
        }

        @Override
    public void onItemClick(ListView listView, View view, int position, long id) {
            // The tag is set in LikedItemAdapter.bindView; a null tag ignores the tap.
            Item listItem = (Item) view.getTag(R.id.list_data);
            if (listItem != null) {
                Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
                intent.putExtra("name", listItem.name);
                intent.putExtra("id", listItem.id);
                // Started for result code 102, which returns to this fragment.
                startActivityForResult(intent, 102);
            }
        }


        @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Set in onCreate, before the list view exists.
            setEmptyView(createEmptyView(R.string.empty_message_liked_title, R.string.empty_message_liked_content));
        }

        @Override
    public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // The adapter starts without a cursor; rows arrive through the base class.
            setListAdapter(new LikedItemAdapter(this, getActivity()));

            // The list view must be a PullDownListView, or the cast below throws.
            ListView listView = getListView();
            listView.setDividerHeight(0);
            ((PullDownListView) listView).setOnPullDownListener(this);
            // Called after the adapter and listener are in place, so the first rows have somewhere
            // to go.
            startLoading();
        }

        @Override
    public void onPullDownProgress(PullDownListView listView, int progress) {
            // Once pull-down progress falls to 1 or below, the list is reported as idle (0 is
            // AbsListView.SCROLL_STATE_IDLE).
            if (progress <= 1) {
                handleScrollState((AbsListView) listView, 0);
            }
        }

    }

    /** Rows of the cached list: name and price, the row's Item its tag R.id.list_data. */
    static class LikedItemAdapter extends android.support.v4.widget.CursorAdapter {
        LikedItemAdapter(ContentFragment owner, android.content.Context context) {
            // No cursor and flags 0, so there is no automatic requery and no content observer.
            super(context, null, 0);
        }

        @Override
        public android.view.View newView(android.content.Context context, android.database.Cursor cursor, android.view.ViewGroup parent) {
            return android.view.LayoutInflater.from(context).inflate(com.zalnodex.lordemex.R.layout.row_item, parent, false);
        }

        @Override
        public void bindView(android.view.View view, android.content.Context context, android.database.Cursor cursor) {
            // The row is converted to JSON once, and that JSON feeds both the tag and the two
            // texts. A missing "name" shows as empty text, and a missing "price" is formatted as
            // 0.
            org.json.JSONObject json = com.zalnodex.lordemex.helper.CursorUtils.toJson(cursor);
            // the row's item, which a tap on it opens
            view.setTag(com.zalnodex.lordemex.R.id.list_data, com.zalnodex.lordemex.models.Item.fromJson(json));
            ((android.widget.TextView) view.findViewById(com.zalnodex.lordemex.R.id.item_name)).setText(json.optString("name"));
            ((android.widget.TextView) view.findViewById(com.zalnodex.lordemex.R.id.item_price)).setText(com.zalnodex.lordemex.storage.PriceFormatter.getInstance().format(json.optInt("price")));
        }
    }
}
