package com.lordemex.standin.gpu;

import javax.microedition.khronos.egl.EGL;
import javax.microedition.khronos.egl.EGLContext;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's GPU: this host has no EGL, so asking for it fails as on a device
 * without one, and callers take their fallback (the photo cropper its default texture size)
 * instead of reaching EGL's native code.
 */
@Implements(EGLContext.class)
public class NoGpuEglContext {
  @Implementation
  protected static void __staticInitializer__() {}

  @Implementation
  protected static EGL getEGL() {
    throw new UnsupportedOperationException("No GPU (EGL) on this host");
  }
}
