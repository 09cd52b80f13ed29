package com.zalnodex.lordemex.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.ui.CropView;
import com.zalnodex.lordemex.helper.BitmapUtils;
import com.zalnodex.lordemex.helper.ViewUtil;

/**
 * View to triming a picture.
 *
 */
public class TrimingActivity extends BaseActivity {

    private String imagePath;
    private boolean imageLoaded;
    boolean cropEnabled;
    Bitmap scaledBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_triming);
        imagePath = getIntent().getStringExtra("image_path");
        findViewById(R.id.button_cancel).setOnClickListener(new CancelClickListener(this));
        ((Button) findViewById(R.id.button_done)).setEnabled(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Layout sizes are known only once the window has focus; imageLoaded keeps this to the
        // first time.
        if (hasFocus && !imageLoaded) {
            imageLoaded = true;
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame);
            final CropView cropView = new CropView(getApplicationContext());
            View layout = findViewById(R.id.triming_layout);
            final Button doneButton = (Button) findViewById(R.id.button_done);
            final int w = layout.getWidth();
            final int h = layout.getHeight();
            // decode the image to fit the layout, retrying once after freeing memory.
            try {
                scaledBitmap = BitmapUtils.decodeScaled(getApplicationContext(), imagePath, w, h, true);
            } catch (OutOfMemoryError e) {
                // A second OutOfMemoryError is not caught and propagates.
                ThisApplication.getInstance().releaseMemory();
                scaledBitmap = BitmapUtils.decodeScaled(getApplicationContext(), imagePath, w, h, true);
            }
            // Fits the bitmap inside the layout keeping aspect ratio. Example: layout 1080x1920,
            // bitmap 540x720 gives min(2.0, 2.667) = 2.0, so the frame becomes 1080x1440.
            float scale = Math.min((float) w / (float) scaledBitmap.getWidth(), (float) h / (float) scaledBitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
            RectF d = new RectF();
            matrix.mapRect(d, new RectF(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight()));
            params.width = Math.round(d.width());
            params.height =  Math.round(d.height());
            ViewUtil.setBackground(frameLayout, new BitmapDrawable(getResources(), scaledBitmap));
            frameLayout.setLayoutParams(params);
            frameLayout.removeAllViews();
            frameLayout.addView(cropView);
            // The done button is enabled only after the frame has been laid out with the new size.
            frameLayout.post(new EnableButtonTask(this, doneButton));
            doneButton.setOnClickListener(new DoneClickListener(this, cropView, scale));
            // The crop view gets the same scaled size as the frame.
            cropView.setImageSize((int) (scaledBitmap.getWidth() * scale), (int) (scaledBitmap.getHeight() * scale));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // scaledBitmap stays null if the window never gained focus.
        if(scaledBitmap != null){
            scaledBitmap.recycle();
        }
    }

}
