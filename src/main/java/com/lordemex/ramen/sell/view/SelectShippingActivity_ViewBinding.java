/*
 * Connects the shipping selection screen's views to the activity. Twelve activity fields are set
 * by id and type, and three views get debounced listeners that call save, back and onWeightHelp. A
 * missing id or wrong type stops construction with an exception. The save view is both a field and
 * a click target; the other two click targets are kept only here so unbind can detach their
 * listeners.
 */
package com.lordemex.ramen.sell.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SelectShippingActivity_ViewBinding implements Unbinder {

    private SelectShippingActivity target;

    private View R$id$save;

    private View R$id$back;

    private View R$id$weight_help;

    public SelectShippingActivity_ViewBinding(final SelectShippingActivity target, View source) {
        this.target = target;

        View view;
        // Field names and ids differ in places, for example weightTitle reads weights_title and
        // prepaidLabel reads lordemex_label. Rename both sides together.
        target.shippingOptionTitle = Utils.findRequiredViewAsType(source, R.id.shipping_option_title, "field 'shippingOptionTitle'", TextView.class);
        target.weightTitle = Utils.findRequiredViewAsType(source, R.id.weights_title, "field 'weightTitle'", TextView.class);
        target.carrierTitle = Utils.findRequiredViewAsType(source, R.id.carriers_title, "field 'carrierTitle'", TextView.class);
        target.weightList = Utils.findRequiredViewAsType(source, R.id.weights_list, "field 'weightList'", RecyclerView.class);
        target.carrierList = Utils.findRequiredViewAsType(source, R.id.carriers_list, "field 'carrierList'", RecyclerView.class);
        // prepaidLabel here and soyo below are both typed as ShippingOptionView.
        target.prepaidLabel = Utils.findRequiredViewAsType(source, R.id.lordemex_label, "field 'prepaidLabel'", ShippingOptionView.class);
        target.weightContent = Utils.findRequiredViewAsType(source, R.id.weight_content, "field 'weightContent'", RelativeLayout.class);
        // carrierContent reads the carriers_area id, another place where a field name and its id
        // differ.
        target.carrierContent = Utils.findRequiredViewAsType(source, R.id.carriers_area, "field 'carrierContent'", RelativeLayout.class);
        target.howDoesShippingWork = Utils.findRequiredViewAsType(source, R.id.how_does_shipping_work, "field 'howDoesShippingWork'", LinearLayout.class);
        target.shippingOptions = Utils.findRequiredViewAsType(source, R.id.shipping_options, "field 'shippingOptions'", LinearLayout.class);
        target.soyo = Utils.findRequiredViewAsType(source, R.id.soyo, "field 'soyo'", ShippingOptionView.class);
        // Looked up once as a plain View so the same instance can be cast into the save field and
        // also receive the listener.
        view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'save'");
        target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
        R$id$save = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        R$id$back = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.weight_help, "method 'onWeightHelp'");
        R$id$weight_help = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWeightHelp();
            }
        });
    }

    @Override
    public void unbind() {
        // Clears the target first, then detaches the three listeners; the activity's fields stay
        // set, and a second call repeats the detaching without throwing.
        target = null;
        R$id$save.setOnClickListener(null);
        R$id$back.setOnClickListener(null);
        R$id$weight_help.setOnClickListener(null);
    }
}
