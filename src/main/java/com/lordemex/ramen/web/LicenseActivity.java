package com.lordemex.ramen.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.lordemex.ramen.BaseActivity;
import com.lordemex.ramen.R;

import butterknife.ButterKnife;

/** The open-source licences of the libraries the app uses, shown in a web view; the label closes it. */
public class LicenseActivity extends BaseActivity {
  WebView webView;

  public static Intent createIntent(Context context) {
    return new Intent(context, LicenseActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_license);
    ButterKnife.bind(this);
    webView.loadData(getString(R.string.license_html), "text/html", "utf-8");
  }

  void onClickLabel() {
    finish();
  }

  @Override
  public String getName() {
    return "license";
  }
}
