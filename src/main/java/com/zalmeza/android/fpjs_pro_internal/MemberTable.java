/*
 * Holds a static one-slot array of reflection Members, and calls D8871.cacheDeclaredField when the
 * class is loaded.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.lang.reflect.Member;

public class MemberTable {

    /**
     * The length comes from initialSize, so the array has exactly one slot.
     */
    public static Member[] members = new Member[initialSize()];

    static {
        D8871.cacheDeclaredField();
    }

    private static int initialSize() {
        return 1;
    }
}
