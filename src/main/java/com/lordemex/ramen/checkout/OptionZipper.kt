/*
 * Combines the selected carrier and the list of offered carrier options into one Pair, serving as
 * the zip function for the bottom sheet's two streams.
 */
package com.lordemex.ramen.checkout

import com.lordemex.ramen.data.api.proto.ShippingCarrierOption

import io.reactivex.functions.BiFunction

internal object OptionZipper : BiFunction<ShippingCarrierOption, List<ShippingCarrierOption>, Pair<ShippingCarrierOption, List<ShippingCarrierOption>>> {
    override fun apply(selectedShippingCarrier: ShippingCarrierOption, shippingCarrierOptions: List<ShippingCarrierOption>):
            Pair<ShippingCarrierOption, List<ShippingCarrierOption>> =
            Pair(selectedShippingCarrier, shippingCarrierOptions)
}
