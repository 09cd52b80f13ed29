package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

/**
 * Gives ComponentFactory the cameras of an ItemList.
 */
public interface ItemListHolder {
    List<CameraDescriptor> readItems();
}
