package nd;

import com.lordemex.ramen.data.api.proto.ShippingCarrierOption;

/** The checkout screen's answer to the carrier dialog: the carrier picked there becomes the item's carrier. */
public interface CheckoutCallbacks extends ShippingCarrierSelectListener {
    void onCarrierChanged(ShippingCarrierOption shippingCarrierOption);

    @Override
    default void onCarrierSelected(ShippingCarrierOption carrierOption) {
        onCarrierChanged(carrierOption);
    }
}
