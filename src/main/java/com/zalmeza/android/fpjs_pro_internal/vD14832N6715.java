package com.zalmeza.android.fpjs_pro_internal;

public class vD14832N6715 {
    public static int D8871 = 9;

    // Stores this class's own field, found by reflection, in the shared cache.
    public static void initFieldIndex() {
        try {
            // Each call overwrites slot 0 with the Field for D8871.
            MemberRegistry.members[0] = Class.forName("com.zalmeza.android.fpjs_pro_internal.vD14832N6715").getDeclaredField("D8871");
        } catch (Throwable error) {
            throw rethrowUnchecked(error);
        }
    }

    /**
     * Never returns. Because of erasure the cast is unchecked, so the original Throwable
     * propagates unwrapped, checked or not.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
