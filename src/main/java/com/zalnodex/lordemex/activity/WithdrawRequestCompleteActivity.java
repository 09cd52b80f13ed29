/*
 * Final screen after a withdrawal request is sent. It shows the completion message, with the
 * plain-text message, guide link and "or" label visible because caseNum is 1, and sends each exit
 * path to another screen while finishing itself.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zalnodex.lordemex.LinkClickMovementMethod;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;

public class WithdrawRequestCompleteActivity extends BaseActivity
  implements View.OnClickListener
{
  @Override
  @SuppressWarnings("deprecation")
protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_withdraw_request_complete);
    bindViews();
  }

  private void bindViews() {
    View storeButton = findViewById(R.id.store_button);
    storeButton.setOnClickListener(this);

    TextView textView = (TextView)findViewById(R.id.detail_tv);

    // Fixed choice of which completion message variant is shown
    int caseNum = 1;
    switch (caseNum)
    {
    case 0:
      textView.setText(
        Html.fromHtml(getString(R.string.done_withdraw_request_message)));
      // This branch never runs while caseNum is 1.
      textView.setMovementMethod(new LinkClickMovementMethod());
      break;
    case 1:
      textView.setText(
        getString(R.string.done_withdraw_request_message));

      TextView guideTv = (TextView)findViewById(R.id.guide_tv);
      guideTv.setVisibility(View.VISIBLE);
      guideTv.setText(Html
        .fromHtml(getString(R.string.go_withdraw_request_tips)));
      // LinkClickMovementMethod makes the links in the HTML tip respond to taps.
      guideTv.setMovementMethod(new LinkClickMovementMethod());

      TextView orTv = (TextView)findViewById(R.id.or);
      orTv.setVisibility(View.VISIBLE);
      break;
    default:
      break;
    }
  }

  @Override
  protected void onNavigateBack()
  {
    Intent intent = new Intent(this, SalesConfirmActivity.class);
    // Any activities above an existing SalesConfirmActivity are cleared.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }

  @Override
  public void onBackPressed() {
    ThisApplication.getInstance().openTopActivity(this);
    finish();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.store_button:
      ThisApplication.getInstance().openTopActivity(this);
      finish();
      break;
    default:
      break;
    }
  }
}
