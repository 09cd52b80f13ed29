package com.zalnodex.lordemex.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.dialog.ModalDialogFragment;
import com.zalnodex.lordemex.helper.StringUtil;

/**
 * One-button message dialog. It shows the server-sent title and message after a destination save.
 */
public class DestinationRegisterActivity$showMessageDialogFragment extends ModalDialogFragment {

		int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;

		public static DestinationRegisterActivity$showMessageDialogFragment newInstance2(String title, String message) {
			DestinationRegisterActivity$showMessageDialogFragment fragment = new DestinationRegisterActivity$showMessageDialogFragment();

			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("message", message);
			fragment.setArguments(bundle);

			return fragment;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// savedOrientation keeps the activity's previous requested orientation before it is
			// locked to the current one.
			if (ThisApplication.isTablet()) {
				// 画面回転を制御（ポートレート時には変化させない）
				savedOrientation = getHostActivity().getRequestedOrientation();
				int nextOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				int currentOrientation = getResources().getConfiguration().orientation;
				if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
					nextOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				}
				getHostActivity().setRequestedOrientation(nextOrientation);
			}

			Bundle arguments = getArguments();
			String message = arguments.getString("message");
			String title = arguments.getString("title");

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// An empty title or message is left out of the dialog rather than shown blank.
			if (!StringUtil.isEmpty(title)) {
				builder.setTitle(title);
			}
			if (!StringUtil.isEmpty(message)) {
				builder.setMessage(message);
			}
			builder.setPositiveButton(R.string.ok, new MessageDialogOkClickListener(this));
			// Not cancelable, so the dialog closes only through the OK button.
			setCancelable(false);

			return builder.create();
		}

	}
