/*
 * On class load, sets up a static one-slot Member array and then calls
 * vD14832N6715.initFieldIndex, in that order.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.lang.reflect.Member;

public class MemberRegistry {
    public static Member[] members;

    static {
        int size;

        size = defaultSize();
        members = new Member[size];

        vD14832N6715.initFieldIndex();
    }

    private static int defaultSize() {
        return 1;
    }
}
