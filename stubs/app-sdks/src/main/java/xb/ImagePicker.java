// Stand-in for the photo picker library (not served): the builder hands the choice to Android's own
// document picker (ACTION_GET_CONTENT for the given image types, several at once when more than one may
// be picked), and getResults reads the picked images back from its result. Display options are kept
// but not shown.
package xb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import zb.ImageFormat;

public final class ImagePicker {
    private ImagePicker() {
    }

    public static Builder builder(Activity activity) {
        return new Builder(activity);
    }

    /** The picked images, in the order picked; none when the result holds none. */
    public static List<Uri> getResults(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) return uris;
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    public static final class Builder {
        private final Activity activity;
        private final List<String> mimeTypes = new ArrayList<>();
        private int maxSelection = 1;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMimeTypes(List<ImageFormat> formats) {
            for (ImageFormat format : formats) mimeTypes.add(format.mimeType);
            return this;
        }

        public Builder setShowVideos(boolean show) {
            return this;
        }

        public Builder setSpanCount(int count) {
            return this;
        }

        public Builder setTheme(int theme) {
            return this;
        }

        public Builder setAllowCamera(boolean allow) {
            return this;
        }

        public Builder setMaxSelection(int max) {
            maxSelection = max;
            return this;
        }

        public Builder setShowCountBadge(boolean show) {
            return this;
        }

        public Builder setSortOrder(int order) {
            return this;
        }

        public void startForResult(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]))
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelection > 1);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
