package com.zalnodex.lordemex.activity;

import com.zalnodex.lordemex.R;

/**
 * The Enum Flash.
 */
public enum CameraActivity$Flash {
    /** The auto. */
    auto(R.drawable.icon_camera_flash_auto),
    /** The on. */
    on(R.drawable.icon_camera_flash_on),
    /** The off. */
    off(R.drawable.icon_camera_flash_off);
    
    /** The icon. */
    public int  icon;
    
    /**
     * Instantiates a new flash.
     *
     * @param icon
     *            the icon
     */
    CameraActivity$Flash(int icon) {
        this.icon = icon;
    }
    
    /**
     * Next.
     *
     * @return the flash
     */
    public CameraActivity$Flash next() {
        // Cycles auto to on to off and back to auto. The default branch is never reached. The
        // constant names are used through name() as flash mode strings, so renaming them changes
        // the camera setting.
        switch (this) {
            case auto:
                return on;
            case on:
                return off;
            case off:
                return auto;
            default:
                return auto;
        }
    }
}
