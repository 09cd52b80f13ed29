package com.zalnodex.lordemex.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.helper.DisplayUtil;
import com.zalnodex.lordemex.helper.PrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that asks the user to review the app, with three choices listed under the message.
 */
public class ReviewDialog extends DialogFragment {

    /**
     * The message goes into the arguments so it is still there if the fragment is recreated.
     */
    public static ReviewDialog newInstance(String message) {
        ReviewDialog fragment = new ReviewDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The header view is added later, so click positions count it and the first option is at
        // position 1.
        List<ReviewOption> values = new ArrayList<ReviewOption>();
        Context context = getActivity().getApplicationContext();
        values.add(new ReviewOption(this, context, R.string.goto_gogole_play));
        values.add(new ReviewOption(this, context, R.string.do_later));
        values.add(new ReviewOption(this, context, R.string.do_not_show_future));

        ListView listView = new ListView(getActivity().getApplicationContext());
        listView.addHeaderView(createHeaderView());
        listView.setDivider(createDivider());
        listView.setBackgroundColor(Color.WHITE);
        // Makes a 1dp divider in pixels. At density 2.0 it is 2 px. The cast truncates, so density
        // 0.75 gives 0 px.
        listView.setDividerHeight((int) (1 * DisplayUtil.getDensity()));
        ArrayAdapter<ReviewOption> adapter = new ArrayAdapter<ReviewOption>(getActivity(),
            R.layout.simple_row, values);
        listView.setAdapter(adapter);
        listView.setScrollingCacheEnabled(false);
        listView.setOnItemClickListener(new ReviewItemClickListener(this));

        builder.setMessage(getArguments().getString("message"))
            .setView(listView);

        return builder.create();
    }

    private View createHeaderView() {
        View header = new View(getActivity().getApplicationContext());
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setBackgroundColor(getResources().getColor(R.color.dialog_list_line));
        return header;
    }

    private ColorDrawable createDivider() {
        return new ColorDrawable(getResources().getColor(R.color.dialog_list_line));
    }

    /**
     * Opens the store page for this app's package. The current activity comes from the
     * application, not from getActivity().
     */
    final void goToReview() {
        Activity activity = ThisApplication.getInstance().getCurrentActivity();
        Uri uri = Uri.parse("market://details?id=" + ThisApplication.getInstance().getPackageName());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        // This is the same flag that markReviewedAndDismiss sets.
        PrefUtil.setBoolean("pref_is_reviewed", true);
        dismiss();
    }

    /**
     * Closes the dialog and leaves pref_is_reviewed unchanged.
     */
    final void dismissDialog() {
        dismiss();
    }

    /**
     * Sets the reviewed flag without opening the store.
     */
    final void markReviewedAndDismiss() {
        PrefUtil.setBoolean("pref_is_reviewed", true);
        dismiss();
    }

    /** One choice of the review request, shown by its label. */
    static class ReviewOption {
        final int labelRes;
        private final String label;

        ReviewOption(ReviewDialog dialog, android.content.Context context, int labelRes) {
            this.labelRes = labelRes;
            this.label = context.getString(labelRes);
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
