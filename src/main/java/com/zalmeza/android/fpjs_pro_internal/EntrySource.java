/*
 * Supplies a list of EntryRecord values through getEntries.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

public interface EntrySource {
    List<EntryRecord> getEntries();

}
