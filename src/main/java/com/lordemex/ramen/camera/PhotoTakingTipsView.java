/*
 * Static tips panel that only inflates its layout into itself and has no behaviour of its own.
 */
package com.lordemex.ramen.camera;

import com.lordemex.ramen.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PhotoTakingTipsView extends RelativeLayout {

    public PhotoTakingTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_photo_taking_tips, this);
    }
}
