package com.lordemex.ramen.camera;

/** The screen that hosts the camera fragment hands it its controller and tracker. */
public class SelectBrandViewModel {
    public interface Component {
        Injector component();
    }

    public interface Injector {
        void inject(CameraFragment fragment);
    }
}
