/*
 * Wires the sell form screen to SellActivity. The constructor assigns the form's views to activity
 * fields by id and type: the photo list, text inputs, selectors, shipping and price views, section
 * containers, delete modal, toolbar and progress indicator. It also attaches debounced click
 * listeners to twelve views, seven of which are also activity fields. Each of those twelve is
 * remembered here so unbind can detach its listener. Any id missing from the layout, or a view of
 * the wrong type, stops construction with an exception.
 */
package com.lordemex.ramen.sell.view;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.tooltip.TooltipLayout;

public class SellActivity_ViewBinding implements Unbinder {

    private SellActivity target;

    /**
     * Each R$id$ field holds a view that received a click listener and is kept only so unbind can
     * remove it.
     */
    private View R$id$post_button;

    private View R$id$update_button;

    private View R$id$sell_button_actionbar;

    private View R$id$activate_button;

    private View R$id$deactivate_button;

    private View R$id$delete_button;

    private View R$id$promotion_header;

    private View R$id$back;

    private View R$id$help_center;

    private View R$id$close_delete_modal;

    private View R$id$list_new_item;

    private View R$id$manage_listing;

    /**
     * Lookups run in order and stop at the first failure, so the first missing id in this sequence
     * is the one reported.
     */
    public SellActivity_ViewBinding(final SellActivity target, View source) {
        this.target = target;

        // Reused for every view that is both a field and a click target, or a click target only.
        View view;
        target.photoList = Utils.findRequiredViewAsType(source, R.id.photo_list, "field 'photoList'", RecyclerView.class);
        // Custom views such as CountedTextInputView and SelectionSearchView are checked by class,
        // so the layout must use these types or subclasses of them.
        target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", CountedTextInputView.class);
        target.formContainer = Utils.findRequiredViewAsType(source, R.id.form_container, "field 'formContainer'", LinearLayout.class);
        target.itemDescription = Utils.findRequiredViewAsType(source, R.id.item_description, "field 'itemDescription'", SellDescriptionView.class);
        target.selectionCategory = Utils.findRequiredViewAsType(source, R.id.selection_category, "field 'selectionCategory'", SelectionSearchView.class);
        target.selectionBrand = Utils.findRequiredViewAsType(source, R.id.selection_brand, "field 'selectionBrand'", SelectionSearchView.class);
        target.selectionColor = Utils.findRequiredViewAsType(source, R.id.selection_color, "field 'selectionColor'", SelectionSearchView.class);
        // The dividers, the size border and a few other fields are typed as plain View and get no
        // type check.
        target.colorDividerTop = Utils.findRequiredView(source, R.id.color_divider_top, "field 'colorDividerTop'");
        target.colorDividerBottom = Utils.findRequiredView(source, R.id.color_divider_bottom, "field 'colorDividerBottom'");
        target.selectorSize = Utils.findRequiredViewAsType(source, R.id.selector_size, "field 'selectorSize'", HorizontalSelectorView.class);
        target.sizeBorder = Utils.findRequiredView(source, R.id.size_border, "field 'sizeBorder'");
        target.selectorCondition = Utils.findRequiredViewAsType(source, R.id.selector_condition, "field 'selectorCondition'", HorizontalSelectorView.class);
        target.shipFrom = Utils.findRequiredViewAsType(source, R.id.ship_from, "field 'shipFrom'", ShipFromInputView.class);
        target.shippingFee = Utils.findRequiredViewAsType(source, R.id.shipping_fee, "field 'shippingFee'", ShippingFeeView.class);
        // The sellingPriceView field reads the id price.
        target.sellingPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'sellingPriceView'", SellingPriceView.class);
        // Found once as a View, cast into postButton and given the listener, so the field and the
        // click target are the same instance.
        view = Utils.findRequiredView(source, R.id.post_button, "field 'postButton' and method 'onClickPost'");
        target.postButton = Utils.castView(view, R.id.post_button, "field 'postButton'", TextView.class);
        R$id$post_button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPost();
            }
        });
        view = Utils.findRequiredView(source, R.id.update_button, "field 'updateButton' and method 'onClickUpdate'");
        target.updateButton = Utils.castView(view, R.id.update_button, "field 'updateButton'", TextView.class);
        R$id$update_button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUpdate();
            }
        });
        // The sell_button_actionbar view is stored in updateButtonActionBar and calls
        // onSellButtonActionBarClick, not onClickUpdate.
        view = Utils.findRequiredView(source, R.id.sell_button_actionbar, "field 'updateButtonActionBar' and method 'onSellButtonActionBarClick'");
        target.updateButtonActionBar = Utils.castView(view, R.id.sell_button_actionbar, "field 'updateButtonActionBar'", TextView.class);
        R$id$sell_button_actionbar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSellButtonActionBarClick();
            }
        });
        target.editAdditionalControl = Utils.findRequiredView(source, R.id.edit_additional_control, "field 'editAdditionalControl'");
        view = Utils.findRequiredView(source, R.id.activate_button, "field 'activateButton' and method 'onClickActivate'");
        target.activateButton = Utils.castView(view, R.id.activate_button, "field 'activateButton'", TextView.class);
        R$id$activate_button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickActivate();
            }
        });
        view = Utils.findRequiredView(source, R.id.deactivate_button, "field 'deactivateButton' and method 'onClickDeactivate'");
        target.deactivateButton = Utils.castView(view, R.id.deactivate_button, "field 'deactivateButton'", TextView.class);
        R$id$deactivate_button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDeactivate();
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_button, "field 'deleteButton' and method 'onClickDelete'");
        target.deleteButton = Utils.castView(view, R.id.delete_button, "field 'deleteButton'", TextView.class);
        R$id$delete_button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDelete();
            }
        });
        // scrollView and tooltipLayout read the ids scroll_container and tooltip_container.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollView'", NestedScrollView.class);
        target.tooltipLayout = Utils.findRequiredViewAsType(source, R.id.tooltip_container, "field 'tooltipLayout'", TooltipLayout.class);
        target.categorySectionContainer = Utils.findRequiredViewAsType(source, R.id.category_section_container, "field 'categorySectionContainer'", LinearLayout.class);
        target.customFields = Utils.findRequiredViewAsType(source, R.id.custom_fields, "field 'customFields'", LinearLayout.class);
        target.conditionDivider = Utils.findRequiredView(source, R.id.condition_divider, "field 'conditionDivider'");
        target.shippingSectionContainer = Utils.findRequiredViewAsType(source, R.id.shipping_section_container, "field 'shippingSectionContainer'", LinearLayout.class);
        // Unlike the other clickable fields, promotionHeader is cast to InformationalHeaderView
        // rather than TextView.
        view = Utils.findRequiredView(source, R.id.promotion_header, "field 'promotionHeader' and method 'onClickPromotionHeader'");
        target.promotionHeader = Utils.castView(view, R.id.promotion_header, "field 'promotionHeader'", InformationalHeaderView.class);
        R$id$promotion_header = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPromotionHeader();
            }
        });
        target.deleteModal = Utils.findRequiredViewAsType(source, R.id.delete_modal, "field 'deleteModal'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.progressIndicator = Utils.findRequiredView(source, R.id.progress_indicator, "field 'progressIndicator'");
        target.autoPriceDropView = Utils.findRequiredViewAsType(source, R.id.auto_price_drop_view, "field 'autoPriceDropView'", AutoPriceDropView.class);
        target.autoPriceDropSection = Utils.findRequiredViewAsType(source, R.id.auto_price_drop_section, "field 'autoPriceDropSection'", LinearLayout.class);
        target.similarItemsView = Utils.findRequiredViewAsType(source, R.id.similar_items_view, "field 'similarItemsView'", SimilarItemsView.class);
        target.similarItemsSection = Utils.findRequiredViewAsType(source, R.id.similar_items_section, "field 'similarItemsSection'", LinearLayout.class);
        // From here on the views only receive listeners and set no activity field.
        view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
        R$id$back = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Listeners capture the constructor's target parameter, so they keep calling the
                // activity until unbind removes them.
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.help_center, "method 'onHelpCenter'");
        R$id$help_center = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHelpCenter();
            }
        });
        view = Utils.findRequiredView(source, R.id.close_delete_modal, "method 'onDeleteModalClose'");
        R$id$close_delete_modal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteModalClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.list_new_item, "method 'onListNewItem'");
        R$id$list_new_item = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onListNewItem();
            }
        });
        view = Utils.findRequiredView(source, R.id.manage_listing, "method 'onManageListing'");
        R$id$manage_listing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onManageListing();
            }
        });
    }

    @Override
    public void unbind() {
        SellActivity target = this.target;
        // A second call throws IllegalStateException before any listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // All twelve clicked views are listed, so each listener set above is removed; the
        // activity's own fields are left set.
        for (View view : new View[] {R$id$post_button, R$id$update_button, R$id$sell_button_actionbar, R$id$activate_button,
                R$id$deactivate_button, R$id$delete_button, R$id$promotion_header, R$id$back, R$id$help_center,
                R$id$close_delete_modal, R$id$list_new_item, R$id$manage_listing}) {
            view.setOnClickListener(null);
        }
    }
}
