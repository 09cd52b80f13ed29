/*
 * Writes byte arrays, streams, copied files and JPEG-encoded bitmaps to named files in the app's
 * cache directory and returns the File. Each name is resolved directly under that directory, so an
 * existing file of the same name is overwritten.
 */
package com.zalnodex.lordemex.helper;

import android.graphics.Bitmap;

import com.zalnodex.lordemex.ThisApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files under the app's cache directory for photos on their way to the server.
 */
public final class FileUtils {

    private FileUtils() {
    }

    private static File file(String name) {
        return new File(ThisApplication.getInstance().getCacheDir(), name);
    }

    public static File writeToFile(byte[] data, String name) throws IOException {
        File f = file(name);
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        return f;
    }

    public static File saveStream(InputStream in, String name) throws IOException {
        File f = file(name);
        // The input stream is listed in try-with-resources, so it is closed here even though the
        // caller opened it.
        try (InputStream input = in; OutputStream out = new FileOutputStream(f)) {
            byte[] buffer = new byte[8192];
            // The loop ends when read returns -1 at the end of the stream.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return f;
    }

    /** A copy of the file at path. */
    public static File saveImage(String path, String name) throws IOException {
        // The FileInputStream opened here is closed by saveStream.
        return saveStream(new FileInputStream(path), name);
    }

    public static File saveBitmap(Bitmap bitmap, String name) throws IOException {
        // The bytes are JPEG at quality 90, from BitmapUtils.toBytes.
        return writeToFile(BitmapUtils.toBytes(bitmap), name);
    }
}
