/*
 * Exposes one React Native method that maps a card name to a CardType and hands that type's icon
 * URL, resolved with remote config, to the callback.
 */
package com.lordemex.ramen.react

import ch.RemoteConfigWrapper
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.lordemex.ramen.checkout.CardType

private const val TAG = "NativeDataBridgeModule"

/**
 * A module that provides native util functions
 */
class NativeDataBridgeModule(
    reactApplicationContext: ReactApplicationContext,
    private val remoteConfigWrapper: RemoteConfigWrapper
) : ReactContextBaseJavaModule(reactApplicationContext) {
    override fun getName() = TAG

    @ReactMethod
    fun getCardIcon(cardName: String, callback: Callback) {
        // If fromName throws IllegalArgumentException, CardType.INVALID is used, so the callback
        // is still invoked.
        val cardType = try {
            CardType.fromName(cardName)
        } catch (e: IllegalArgumentException) {
            CardType.INVALID
        }
        callback.invoke(cardType.iconUrl(remoteConfigWrapper))
    }
}
