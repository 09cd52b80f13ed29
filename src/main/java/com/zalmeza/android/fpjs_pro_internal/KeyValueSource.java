/*
 * Supplies a list of KeyValue pairs through getBlocks.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

public interface KeyValueSource {
    List<KeyValue> getBlocks();

}
