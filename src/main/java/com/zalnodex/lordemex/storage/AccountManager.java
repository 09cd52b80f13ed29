/*
 * Formats Unix-second timestamps as dates or date-times in the device's default locale and time
 * zone, and passes amounts to PriceFormatter; one shared instance serves every caller.
 */
package com.zalnodex.lordemex.storage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and amounts on the account screens (news, comments, histories). Times are Unix seconds.
 */
public final class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public String formatDate(long seconds) {
        // Multiplying by 1000L turns seconds into milliseconds in long arithmetic. A new formatter
        // is made on each call, so no SimpleDateFormat instance is shared across threads.
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    public String formatTime(long seconds) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    public String format(int amount) {
        return PriceFormatter.getInstance().format(amount);
    }
}
