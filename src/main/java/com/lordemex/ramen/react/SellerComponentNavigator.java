package com.lordemex.ramen.react;

import timber.log.Timber;

/**
 * Entry from the seller component into a React scene (ReactActivity's "key_from" SELLER_COMPONENT):
 * the scene itself shows the seller, so the entry is only logged.
 */
public final class SellerComponentNavigator {
    private SellerComponentNavigator() {
    }

    public static void openSellerComponent(int sellerId) {
        Timber.tag("track").d("seller component opened for seller %d", sellerId);
    }
}
