/*
 * Exposes a tag, an integer index and an InfoRecord for one piece of collected information.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface InfoSource {
    String getTag();

    int getIndex();

    InfoRecord getInfo();
}
