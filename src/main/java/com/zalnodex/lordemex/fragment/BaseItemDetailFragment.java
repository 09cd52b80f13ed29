/*
 * Gives item detail fragments one hook, onActivityReady, which runs after the host activity's
 * onCreate has finished.
 */
package com.zalnodex.lordemex.fragment;

import android.os.Bundle;

public abstract class BaseItemDetailFragment extends BaseFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onActivityReady();
    }


    /**
     * Called from onActivityCreated after super, again each time the activity is recreated.
     */
    protected abstract void onActivityReady();
}
