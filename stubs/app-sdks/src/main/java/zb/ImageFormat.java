// Stand-in for the photo picker library's image formats (not served): each with its MIME type.
package zb;

public enum ImageFormat {
    JPEG("image/jpeg"), JPG("image/jpg"), PNG("image/png");

    public final String mimeType;

    ImageFormat(String mimeType) {
        this.mimeType = mimeType;
    }
}
