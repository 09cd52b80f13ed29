/*
 * Connects SellPhotoPreviewActivity to its layout. The photo image is stored in the activity's
 * photoView field, and five views get click listeners that forward to the activity's close,
 * replace, delete and crop handlers. Each button view is kept so unbind can detach its listener,
 * and unbind clears everything and rejects a second call.
 */
package com.lordemex.ramen.sell.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SellPhotoPreviewActivity_ViewBinding implements Unbinder {

    private SellPhotoPreviewActivity target;

    /**
     * Held only so unbind can remove their click listeners.
     */
    private View closeButton;
    private View replaceButton;
    private View deleteButton;
    private View editButton;
    private View editAreaButton;

    public SellPhotoPreviewActivity_ViewBinding(SellPhotoPreviewActivity target, View view) {
        this.target = target;

        // The lookup checks that the view is an ImageView, and if the id is missing it fails with
        // an error naming photoView.
        target.photoView = Utils.findRequiredViewAsType(view, R.id.photo, "field 'photoView'", ImageView.class);

        closeButton = Utils.findRequiredView(view, R.id.close_button, "method 'onClickClose'");
        // Debouncing stops a fast second tap from running the same handler again before the first
        // tap has been handled.
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickClose();
            }
        });

        replaceButton = Utils.findRequiredView(view, R.id.replace, "method 'onClickReplace'");
        replaceButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickReplace();
            }
        });

        deleteButton = Utils.findRequiredView(view, R.id.delete_button, "method 'onClickDelete'");
        deleteButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickDelete();
            }
        });

        // Both the edit button and the edit_area view call onClickCrop, so tapping either one
        // starts the same crop action.
        editButton = Utils.findRequiredView(view, R.id.edit, "method 'onClickCrop'");
        editButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCrop();
            }
        });

        editAreaButton = Utils.findRequiredView(view, R.id.edit_area, "method 'onClickCrop'");
        editAreaButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCrop();
            }
        });

    }

    @Override
    public void unbind() {
        SellPhotoPreviewActivity target = this.target;
        // Nulling the target first makes any later unbind call fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoView = null;

        // Each listener is removed before its reference is dropped, so the views stop pointing
        // back at the activity.
        closeButton.setOnClickListener(null);
        closeButton = null;
        replaceButton.setOnClickListener(null);
        replaceButton = null;
        deleteButton.setOnClickListener(null);
        deleteButton = null;
        editButton.setOnClickListener(null);
        editButton = null;
        editAreaButton.setOnClickListener(null);
        editAreaButton = null;
    }
}
