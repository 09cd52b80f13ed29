/*
 * Shows a full-screen, title-less guide whose message, detail and button text come from the
 * arguments set by newInstance. The one button either finishes the host activity, for the two
 * report messages, or starts TopActivity; it then closes the guide. The message id is kept in a
 * field between onCreateDialog and onClick because the click branch depends on it.
 */
package com.zalnodex.lordemex.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.activity.BaseActivity;
import com.zalnodex.lordemex.activity.TopActivity;
import com.zalnodex.lordemex.helper.StringUtil;

public class ContactCompleteDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Filled in onCreateDialog and read by onClick; it is 0 until the dialog has been built.
     */
    int messageResId;

    /**
     * The three ids are string resource ids; a non-empty buttonText overrides buttonId as the
     * label.
     */
    public static ContactCompleteDialogFragment newInstance(int messageId, int detailId,
            int buttonId, String buttonText) {
        ContactCompleteDialogFragment fragment = new ContactCompleteDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("message", messageId);
        arguments.putInt("detail", detailId);
        arguments.putInt("button", buttonId);
        arguments.putString("button_name", buttonText);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        messageResId = getArguments().getInt("message");
        int detailResId = getArguments().getInt("detail");
        int buttonResId = getArguments().getInt("button");
        // A missing key gives null here, which the empty check below handles like no override.
        String buttonName = (String)getArguments().get("button_name");

        Dialog dialog = new Dialog(getActivity());
        // requestFeature has to run before setContentView; the window rejects it once content is
        // set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.contact_complete_guide);
        // The transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not close the guide, so the button is the intended way out.
        dialog.setCanceledOnTouchOutside(false);

        TextView message = TextView.class.cast(dialog.findViewById(R.id.message_tv));
        message.setText(messageResId);
        TextView detail = TextView.class.cast(dialog.findViewById(R.id.detail_tv));
        detail.setText(detailResId);
        Button button = (Button)dialog.findViewById(R.id.store_button);
        // For example, a buttonText of null or "" shows the buttonId string, while "Go" shows "Go"
        // as it is.
        if (StringUtil.isEmpty(buttonName)) {
            button.setText(buttonResId);
        } else {
            button.setText(buttonName);
        }
        button.setOnClickListener(this);

        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.store_button:
                // The two report messages only finish the host. Any other message starts
                // TopActivity with NEW_TASK and CLEAR_TOP, which clears the activities above an
                // existing TopActivity.
                if (messageResId == R.string.comment_report_message || messageResId == R.string.item_report_message) {
                    BaseActivity activity = getHostActivity();
                    activity.finish();
                } else {
                    Intent intent = new Intent(getHostActivity(), TopActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Runs after either branch, so the guide closes whichever way the user leaves.
                dismiss();
                break;
            default:
                break;
        }
    }

}
