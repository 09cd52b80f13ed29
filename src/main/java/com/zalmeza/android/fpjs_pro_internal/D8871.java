package com.zalmeza.android.fpjs_pro_internal;

public class D8871 {
    public static int setPivotYN16904 = 9;

    /**
     * The field is looked up by name and stored in slot 0 of MemberTable. Any failure, checked or
     * not, is rethrown as is.
     */
    public static void cacheDeclaredField() {
        try {
            MemberTable.members[0] =
                    Class.forName("com.zalmeza.android.fpjs_pro_internal.D8871")
                            .getDeclaredField("setPivotYN16904");
        } catch (Throwable e) {
            throw rethrowHelper(e);
        }
    }

    /**
     * The unchecked cast lets a checked Throwable escape without a throws clause. This method
     * never returns normally.
     */
    private static <E extends Throwable> RuntimeException rethrowHelper(Throwable t) throws E{
        throw (E)t;
    }
}
