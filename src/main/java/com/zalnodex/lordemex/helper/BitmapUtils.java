/*
 * Decodes image files at a reduced size and builds small plain or triangle bitmaps. decodeFile
 * first reads only the image bounds, then picks a power-of-two inSampleSize, then decodes for
 * real. decodeSampled, decodeSampledBitmap and loadBitmap forward to it unchanged, and
 * decodeScaled resizes its result to an exact size. toBytes gives the JPEG bytes that FileUtils
 * writes out.
 */
package com.zalnodex.lordemex.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zalnodex.lordemex.log.Logger;

import java.io.ByteArrayOutputStream;

/**
 * Photo decoding at a bounded size, and small drawn bitmaps.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The file decoded with the largest power-of-two sampling that keeps it at least w x h. */
    public static Bitmap decodeFile(Context context, String path, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubling stops once the next step would take either side below the target. A 4000x3000
        // photo for 1000x1000 reaches sample 2 (2000x1500) and stops before 4, since 3000/4 = 750
        // is under 1000.
        while (options.outWidth / (sample * 2) >= w && options.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeSampled(Context context, String path, int w, int h) {
        return decodeFile(context, path, w, h);
    }

    public static Bitmap decodeSampledBitmap(Context context, String path, int w, int h) {
        return decodeFile(context, path, w, h);
    }

    public static Bitmap loadBitmap(Context context, String path, int w, int h) {
        return decodeFile(context, path, w, h);
    }

    /** Decoded, then scaled to w x h (keeping the aspect ratio within it when keepRatio). */
    public static Bitmap decodeScaled(Context context, String path, int w, int h, boolean keepRatio) {
        Bitmap src = decodeFile(context, path, w, h);
        if (src == null) {
            return null;
        }
        // Without keepRatio the bitmap is stretched to exactly w x h.
        int tw = w;
        int th = h;
        if (keepRatio) {
            // The smaller ratio makes the image fit inside w x h: 800x600 into 400x400 gives scale
            // 0.5 and 400x300.
            float scale = Math.min((float) w / src.getWidth(), (float) h / src.getHeight());
            // Math.max keeps each side at least 1 pixel, because createScaledBitmap rejects a zero
            // size.
            tw = Math.max(1, Math.round(src.getWidth() * scale));
            th = Math.max(1, Math.round(src.getHeight() * scale));
        }
        return Bitmap.createScaledBitmap(src, tw, th, true);
    }

    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90, so any transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    public static int sizeOf(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getByteCount();
    }

    public static Bitmap createFilledBitmap(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** A downward triangle of the colour. */
    public static Bitmap createArrowBitmap(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        Path path = new Path();
        // The path runs along the top edge and then to the bottom centre, so the point faces down;
        // the rest of the bitmap stays transparent.
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w / 2f, h);
        path.close();
        new Canvas(bitmap).drawPath(path, paint);
        return bitmap;
    }

    public static void logMemory(String label) {
        Runtime rt = Runtime.getRuntime();
        // Used heap is total minus free memory, shown in KB.
        Logger.debug("Memory", label + ": used " + (rt.totalMemory() - rt.freeMemory()) / 1024 + " KB");
    }
}
