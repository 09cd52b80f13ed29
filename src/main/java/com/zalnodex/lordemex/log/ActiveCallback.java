package com.zalnodex.lordemex.log;

/** Tells an image view whether its screen still wants the image it is loading. */
public interface ActiveCallback {

    boolean isActive();
}
