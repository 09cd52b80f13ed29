/*
 * Chooses the content URI for the gservices provider once, at class load, and returns it from
 * getGservicesUri. On SDK 35 and later the URI gains a /prefix path segment, while earlier
 * releases use the bare authority. The static int fields are rewritten on each access, but the
 * returned string stays fixed.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.os.Build;

public final class GservicesUri {
    private static int cursor;
    
    private static int scratchB = 1;
    
    private static int flagC;
    
    private static final String gservicesUri;

    private static int stateA = 1;

    static {
        String string;
        // The check runs in the static initializer, so the URI matches the device's SDK level and
        // stays the same for the life of the process.
        if (Build.VERSION.SDK_INT >= 35) {
            int i$2 = stateA;
            int i$3 = ((i$2 | 0x45) << 1) - (i$2 ^ 0x45);
            flagC = i$3 % 128;
            int i$4 = i$3 % 2;
            int i$5 = (i$2 & 0x43) + (i$2 | 0x43);
            flagC = i$5 % 128;
            int i$6 = i$5 % 2;
            int i$7 = 2 % 2;
            string = "content://com.google.android.gsf.gservices/prefix";
        } else {
            int i$9 = stateA;
            int i$10 = (i$9 ^ 0x59) + ((i$9 & 0x59) << 1);
            flagC = i$10 % 128;
            int i$11 = i$10 % 2;
            int i$12 = 2 % 2;
            string = "content://com.google.android.gsf.gservices";
        }
        gservicesUri = string;
        int i$13 = flagC + 53;
        stateA = i$13 % 128;
        int i$14 = i$13 % 2;
    }

    public static final String getGservicesUri() {
        int i$1 = 2 % 2;
        int i$2 = scratchB + 41;
        int i$3 = cursor = i$2 % 128;
        int i$4 = i$2 % 2;
        // Returns the precomputed string without querying the provider.
        String str = gservicesUri;
        int i$5 = i$3 + 43;
        scratchB = i$5 % 128;
        if (i$5 % 2 == 0) {
            int i$6 = 92 / 0;
        }
        return str;
    }
}
