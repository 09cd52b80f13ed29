package com.zalnodex.lordemex.ui;

import android.view.View;

/**
 * The click listener the screens share among their buttons: each click goes to the screen's
 * onClick.
 */
public class ClickHandler implements View.OnClickListener {

    private final View.OnClickListener host;

    public ClickHandler(View.OnClickListener host) {
        this.host = host;
    }

    public void onClick(View view) {
        host.onClick(view);
    }
}
