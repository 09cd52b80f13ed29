/*
 * Binds an OfferItemActivity to its layout, assigning the offer price view and the preset offer
 * range request view to the activity's fields. It attaches no listeners, so unbind only drops the
 * target, may be called repeatedly, and leaves the two fields set.
 */
package com.lordemex.ramen.offer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.detail.OfferPriceView;
import com.lordemex.ramen.detail.PresetOfferRangeRequestView;

public final class OfferItemActivity_ViewBinding implements Unbinder {
    private OfferItemActivity target;

    public OfferItemActivity_ViewBinding(OfferItemActivity target, View offerItemActivityView) {
        this.target = target;
        target.offerPriceView = Utils.findRequiredViewAsType(offerItemActivityView, R.id.offer_price_view, "field 'offerPriceView'", OfferPriceView.class);
        target.presetOfferRangeRequestView = Utils.findRequiredViewAsType(offerItemActivityView, R.id.preset_offer_range_request_view, "field 'presetOfferRangeRequestView'", PresetOfferRangeRequestView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
