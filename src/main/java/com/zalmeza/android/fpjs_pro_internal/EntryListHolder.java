package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

/**
 * Gives ComponentFactory the sections of a MetaValue.
 */
public interface EntryListHolder {
    List<MetaSection> readMeta();
}
