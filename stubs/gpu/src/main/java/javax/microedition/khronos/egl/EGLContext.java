// Stand-in for the device's GPU (not rebuilt): this host has no EGL, so asking for it fails as on a device without one,
// and callers take their fallback (the photo cropper its default texture size) instead of reaching EGL's native code.
// On the app's test class path ahead of android-all, whose EGLContext Robolectric loads unshadowed.
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    public static EGL getEGL() {
        throw new UnsupportedOperationException("No GPU (EGL) on this host");
    }

    public abstract GL getGL();
}
