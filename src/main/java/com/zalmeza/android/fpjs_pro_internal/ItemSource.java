/*
 * Supplies a list of ItemRecord values through getItems.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

public interface ItemSource {
    List<ItemRecord> getItems();

}
