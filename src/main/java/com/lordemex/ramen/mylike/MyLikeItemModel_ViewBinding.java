/*
 * Binds a MyLikeItemModel to one item layout, assigning its item cell and its offer, buy and
 * similar-item text views by id. It sets no listeners, so unbind only clears the target reference.
 * unbind never throws and leaves the model's view fields as they are.
 */
package com.lordemex.ramen.mylike;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.itemcell.ItemCellViewV2;

public class MyLikeItemModel_ViewBinding implements Unbinder {
    private MyLikeItemModel target;

    public MyLikeItemModel_ViewBinding(MyLikeItemModel myLikeItemModel, View view) {
        this.target = myLikeItemModel;
        // Each lookup throws if the id is missing or the view is not of the requested class.
        myLikeItemModel.itemCell = Utils.findRequiredViewAsType(view, R.id.item_cell, "field 'itemCell'", ItemCellViewV2.class);
        myLikeItemModel.offerButton = Utils.findRequiredViewAsType(view, R.id.offer_button, "field 'offerButton'", TextView.class);
        myLikeItemModel.buyButton = Utils.findRequiredViewAsType(view, R.id.buy_button, "field 'buyButton'", TextView.class);
        myLikeItemModel.similarItemButton = Utils.findRequiredViewAsType(view, R.id.similar_item_button, "field 'similarItemButton'", TextView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
