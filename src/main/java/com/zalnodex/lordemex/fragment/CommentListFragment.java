/*
 * Shows the comments of one item as a cached list, sending the item id read from the host intent
 * in onCreate as "item_id" in each request. When rows arrive, onDataLoaded counts the comments,
 * counts the logged-in user's own comments and reports both to the host, which must be a
 * CommentActivity or the cast throws. Comments whose author status is "dead" are left out of both
 * counts. It also shows or hides the empty-state view. The adapter and that view are set up in
 * onActivityCreated, so loaded data must arrive after it. The list reloads on resume, on pull-down
 * and on API 78 responses while resumed.
 */
package com.zalnodex.lordemex.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.storage.AccountManager;
import com.zalnodex.lordemex.activity.CommentActivity;
import com.zalnodex.lordemex.activity.ProfileActivity;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.models.Comment;
import com.zalnodex.lordemex.ui.DetectableSoftKeyLayout;
import com.zalnodex.lordemex.ui.PullDownListView;
import com.zalnodex.lordemex.helper.CursorUtils;
import com.zalnodex.lordemex.helper.DeviceUtils;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.StringUtil;

import org.json.JSONObject;

public class CommentListFragment extends CacheListFragment {

    /**
     * Taken from the "id" extra of the activity intent in onCreate, so it is null when that extra
     * is absent.
     */
    String itemId;
    TextView attentionView;
    /**
     * Looked up in the activity's layout rather than the fragment's, so onActivityCreated must
     * have run before onDataLoaded toggles it.
     */
    private TextView emptyView;
    AccountManager sessionManager;

    @Override
    protected int getApiConfig() {
        return 264;
    }

    @Override
    protected JSONObject getRequestParams() {
        // The same single "item_id" parameter that requestData sends.
        JSONObject params = new JSONObject();
        JsonUtil.put(params, "item_id", itemId);

        return params;
    }

    @Override
    public void requestData() {
        JSONObject params = new JSONObject();
        JsonUtil.put(params, "item_id", itemId);
        requestList(params);
    }

    @Override
    public void onDataLoaded(Cursor cursor) {
        // The counts below are read from the adapter, after the base class has handled the new
        // cursor.
        super.onDataLoaded(cursor);
        int commentCount = adapter.getCount();
        int myCommentCount = 0;

        if (commentCount != 0) {
            String loggedInUserId = ThisApplication.getInstance().getLoggedInUserId();
            // Without a logged-in user no row is parsed, so commentCount stays the raw row count
            // and myCommentCount stays 0.
            if (!StringUtil.isEmpty(loggedInUserId)) {

                int deadUserCount = 0;
                for (int i = 0; i < commentCount; i++) {
                    Cursor c = (Cursor) adapter.getItem(i);
                    Comment comment = parseComment(c);

                    // Example: 5 rows, one by a dead author and two live ones by the user, give
                    // commentCount 4 and myCommentCount 2.
                    if (loggedInUserId.equals(comment.userId) && !"dead".equals(comment.userStatus)) {
                        myCommentCount++;
                    }
                    if ("dead".equals(comment.userStatus)) deadUserCount++;
                }
                // Dead-author rows are still shown by the adapter; only the reported count leaves
                // them out.
                commentCount -= deadUserCount;
            }
            // The empty view follows the raw row count, so a list of only dead-author comments
            // hides it even though the reported count is 0.
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        ((CommentActivity) getBaseActivity()).updateCommentState(commentCount, myCommentCount);
    }

    @Override
    public void onItemClick(ListView listView, View view, int position, long id) {
        // The tag is set in CommentAdapter.bindView; a view without it, such as the header, gives
        // null and the tap is ignored.
        Comment comment = (Comment) view.getTag(R.id.list_data);
        if (comment == null || "dead".equals(comment.userStatus)) {
            return;
        }
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        intent.putExtra("user_id", comment.userId);
        startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getActivity().getIntent();
        itemId = intent.getStringExtra("id");

        sessionManager = AccountManager.getInstance();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Removing the divider.
        getListView().setDivider(null);

        // The adapter starts with no cursor; rows reach it through the base class.
        adapter = new CommentAdapter(this, getActivity());
        setListAdapter(adapter);

        emptyView = (TextView) getActivity().findViewById(R.id.comment_empty);
        ((DetectableSoftKeyLayout) getActivity().findViewById(R.id.main_container)).setListener(new SoftKeyListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The header is added here, before onActivityCreated sets the adapter.
        addHeaderView(createHeader(getActivity()));
        return view;
    }

    public View createHeader(Context context) {
        View header = View.inflate(context, R.layout.inc_comment_header, null);
        attentionView = (TextView) findView(header, R.id.comment_attention);
        // If neither DeviceUtils check holds, the attention view keeps the text from its layout.
        if (DeviceUtils.useHtmlText()) {
            attentionView.setText(Html.fromHtml(context.getString(R.string.comment_attention)));
        } else if (DeviceUtils.usePlainText()) {
            attentionView.setText(R.string.comment_attention);
        }
        return header;
    }

    @Override
    public void onPullDown(PullDownListView listView) {
        // A pull-down reloads through the same refresh path as onResume.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, which is what loads the list when the screen
        // opens.
        refresh();
    }

    /**
     * Shared by onDataLoaded and the adapter, so both read a row's userId and userStatus the same
     * way.
     */
    private Comment parseComment(Cursor cursor) {
        JSONObject jobj = CursorUtils.toJson(cursor);
        return Comment.parse(jobj);
    }

    /**
     * Leaves the adapter with no rows until a new cursor arrives; refreshList only redraws the
     * current rows.
     */
    public void resetList() {
        ((CommentAdapter) adapter).reset();
        adapter.notifyDataSetChanged();
    }

    public void refreshList() {
        ((CommentAdapter) adapter).refresh();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onApiResponse(ApiResponse response) {
        switch (response.getApiId()) {
            case 78:
                // A paused fragment skips the reload here because onResume reloads anyway.
                if (isResumed()) {
                    refresh();
                }
                break;
            default:
                handleResponse(response);
                break;
        }
    }

    @Override
    public void onApiError(ApiError error) {
        switch (error.getApiId()) {
            case 78:
                // Errors of API 78 are dropped without reaching handleError.
                break;
            default:
                handleError(error);
                break;

        }
    }

    /** Keeps the comment list scrolled to its end while the keyboard is open. */
    static class SoftKeyListener implements com.zalnodex.lordemex.ui.SoftKeyListener {
        private final CommentListFragment fragment;

        SoftKeyListener(CommentListFragment fragment) {
            this.fragment = fragment;
        }

        public void onSoftKeyVisibilityChanged(boolean visible) {
            if (visible && fragment.listView != null && fragment.adapter != null) {
                // The adapter count works as a list position because the header shifts rows by
                // one: with 3 comments the header is at 0 and the rows at 1 to 3, so
                // setSelection(3) shows the last one.
                fragment.listView.setSelection(fragment.adapter.getCount());
            }
        }
    }

    /** Rows of the cached list: user and detail, the row's Comment its tag R.id.list_data. */
    static class CommentAdapter extends android.support.v4.widget.CursorAdapter {
        private final CommentListFragment owner;

        CommentAdapter(CommentListFragment owner, android.content.Context context) {
            // No cursor and flags 0, so there is no automatic requery and no content observer.
            super(context, null, 0);
            this.owner = owner;
        }

        @Override
        public android.view.View newView(android.content.Context context, android.database.Cursor cursor, android.view.ViewGroup parent) {
            return android.view.LayoutInflater.from(context).inflate(com.zalnodex.lordemex.R.layout.row_item, parent, false);
        }

        @Override
        public void bindView(android.view.View view, android.content.Context context, android.database.Cursor cursor) {
            // Each bind parses the row again; the Comment stored as the tag is what onItemClick
            // reads.
            Comment comment = owner.parseComment(cursor);
            view.setTag(com.zalnodex.lordemex.R.id.list_data, comment);
            ((android.widget.TextView) view.findViewById(com.zalnodex.lordemex.R.id.item_name)).setText(comment.userName);
            ((android.widget.TextView) view.findViewById(com.zalnodex.lordemex.R.id.item_price)).setText(comment.message);
        }

        /** Forgets the rows (a new comment list follows). */
        void reset() {
            // After this getCount returns 0.
            swapCursor(null);
        }

        void refresh() {
            notifyDataSetChanged();
        }
    }
}
