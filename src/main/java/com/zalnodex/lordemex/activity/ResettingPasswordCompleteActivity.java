/*
 * Confirmation screen that shows the address a reset mail was sent to, taken from the email extra
 * of its starting intent and placed into the sent_email format string. The store button just
 * finishes the screen. The not-arrived link opens the guide page in WebActivity, passing the
 * address as the url extra.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.log.build.GuideUrls;

public class ResettingPasswordCompleteActivity extends BaseActivity implements View.OnClickListener{

    private TextView sentEmailTextView;
    private Button storeButton;
    private TextView emailNotArriveTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_resetting_password_complete);

        initViews();
        setClickListeners();
        showSentEmail();
    }

    private void showSentEmail() {
        // If the extra is absent this is null, and the formatted string then shows the text null
        // where the address belongs.
        String email = getIntent().getStringExtra("email");

        String sentEmailText = getResources().getString(R.string.sent_email, email);
        sentEmailTextView.setText(sentEmailText);
    }

    private void initViews() {
        sentEmailTextView = (TextView) findViewById(R.id.sent_email_tv);
        storeButton = (Button) findViewById(R.id.store_btn);
        emailNotArriveTextView = (TextView) findViewById(R.id.email_not_arrive);
    }

    private void setClickListeners() {
        storeButton.setOnClickListener(this);
        emailNotArriveTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.store_btn:
                finish();
                break;
            case R.id.email_not_arrive:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", GuideUrls.EMAIL_NOT_ARRIVED);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
