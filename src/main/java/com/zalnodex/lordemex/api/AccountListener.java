package com.zalnodex.lordemex.api;

/**
 * Told by the session when the signed-in account's trade page URL is known.
 */
public interface AccountListener {

    void onItemUrlReceived(String itemUrl);
}
