/*
 * Maintenance screen that shows a title and message passed through its intent and closes when its
 * close button is tapped. createIntent stores both strings under private keys, and onCreate reads
 * them back.
 */
package com.lordemex.ramen.view;

import com.lordemex.ramen.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lordemex.ramen.BaseActivity;

public class MaintenanceActivity extends BaseActivity {

    /**
     * The keys are private, so callers supply the texts through createIntent.
     */
    private static final String KEY_MESSAGE = "key_message";
    private static final String KEY_TITLE = "key_title";

    public static Intent createIntent(Context context, String title, String message) {
        Intent intent = new Intent(context, MaintenanceActivity.class);
        intent.putExtra(KEY_MESSAGE, message);
        intent.putExtra(KEY_TITLE, title);
        return intent;
    }

    private void onCloseClicked(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);

        TextView messageLabel = findViewById(R.id.maintenance_message);
        TextView titleLabel = findViewById(R.id.maintenance_title);

        String title = getIntent().getStringExtra(KEY_TITLE);
        // A null or empty title leaves the layout's default text in place.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(KEY_TITLE))) {
            titleLabel.setText(title);
        }

        String message = getIntent().getStringExtra(KEY_MESSAGE);
        // The message follows the same rule as the title.
        if (!TextUtils.isEmpty(message)) {
            messageLabel.setText(message);
        }

        // Closing only finishes this activity.
        findViewById(R.id.maintenance_close_button).setOnClickListener(view -> onCloseClicked(view));
    }

    @Override
    public String getName() {
        // Fixed name returned for BaseActivity's getName.
        return "maintenance";
    }
}
