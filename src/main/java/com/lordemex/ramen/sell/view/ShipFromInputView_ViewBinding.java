/*
 * Finds the title label, help icon and zip_input field in a ShipFromInputView and assigns them to
 * its fields. unbind clears those three fields and refuses a second call.
 */
package com.lordemex.ramen.sell.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class ShipFromInputView_ViewBinding implements Unbinder {

    private ShipFromInputView target;

    public ShipFromInputView_ViewBinding(ShipFromInputView target, View view) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(view, R.id.title_label, "field 'title'", TextView.class);
        target.helpIcon = Utils.findRequiredViewAsType(view, R.id.help_icon, "field 'helpIcon'", ImageView.class);
        // The zip_input view must be an EditText in the layout, or the typed lookup fails with an
        // error naming zipInput.
        target.zipInput = Utils.findRequiredViewAsType(view, R.id.zip_input, "field 'zipInput'", EditText.class);

    }

    @Override
    public void unbind() {
        ShipFromInputView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.helpIcon = null;
        target.zipInput = null;
    }
}
