// Stand-in for the Matisse photo picker (not served): the choice goes to Android's own document picker
// (ACTION_GET_CONTENT for the chosen types, several at once when more than one may be picked);
// obtainResult reads the picked images back. Display options (theme, badge, thumbnails) are kept but not shown.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> types) {
        return new SelectionCreator(activity, types);
    }

    /** The picked images in the order picked; none when the result holds none. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) return uris;
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    public static final class SelectionCreator {
        private final Activity activity;
        private final Set<MimeType> types;
        private int maxSelectable = 1;

        SelectionCreator(Activity activity, Set<MimeType> types) {
            this.activity = activity;
            this.types = types;
        }

        public SelectionCreator theme(int theme) {
            return this;
        }

        public SelectionCreator countable(boolean countable) {
            return this;
        }

        public SelectionCreator maxSelectable(int max) {
            maxSelectable = max;
            return this;
        }

        public SelectionCreator restrictOrientation(int orientation) {
            return this;
        }

        public SelectionCreator thumbnailScale(float scale) {
            return this;
        }

        public SelectionCreator imageEngine(ImageEngine engine) {
            return this;
        }

        public void forResult(int requestCode) {
            List<String> mimeTypes = new ArrayList<>();
            for (MimeType type : types) mimeTypes.add(type.type);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]))
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
