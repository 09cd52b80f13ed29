/*
 * Shows a dialog listing suggested brands for an item name and hands a tapped brand to a callback
 * set by the owner. newInstance puts the brand list, item name and category id into the arguments.
 * onCreate reads them back into fields and the adapter, and onCreateView attaches the adapter and
 * records a shown event. Cancel and background taps record a dismissal with the brand count and
 * close the dialog. A brand tap records the brand, its position and the category id, calls the
 * callback and closes the dialog.
 */
package com.lordemex.ramen.select;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordemex.dashi.errors.ErrorReporter;
import com.lordemex.ramen.R;
import com.lordemex.ramen.data.api.proto.ItemBrand;
import com.lordemex.ramen.sell.di.SelectComponent;
import com.lordemex.ramen.service.tracking.Tracker;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SuggestedBrandsFragment extends DialogFragment {

    static SuggestedBrandsFragment newInstance(String item, List<ItemBrand> brands, Integer targetItemCategoryId) {
        SuggestedBrandsFragment f = new SuggestedBrandsFragment();

        Bundle args = new Bundle();
        // The cast throws ClassCastException for a list type that is not Serializable; onCreate
        // casts the value back to a list.
        args.putSerializable("brands", (Serializable) brands);
        args.putString("item_name", item);
        // The Integer is unboxed here, so a null id throws NullPointerException.
        args.putInt("category_id", targetItemCategoryId);
        f.setArguments(args);

        return f;
    }
    @BindView(R.id.list) RecyclerView listView;

    private final BrandsAdapter brandsAdapter = new BrandsAdapter();
    @Inject Tracker tracker;
    private String itemName;
    private int categoryId;
    private Consumer<ItemBrand> onBrandSelected;

    public void setOnBrandSelected(Consumer<ItemBrand> brandF) {
        this.onBrandSelected = brandF;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((SelectComponent.BrandSelectorListener) context).getSelectComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle only takes effect before the dialog is built, so it is called in onCreate.
        setCancelable(true);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_FullScreenDialogAnimatedFade);
        Bundle args = getArguments();
        itemName = args.getString("item_name");
        categoryId = args.getInt("category_id");
        // If the "brands" entry is missing, this is null, and onCreateView checks for that before
        // tracking.
        brandsAdapter.brands = (List<ItemBrand>) args.getSerializable("brands");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_suggest_brands, container);
        ButterKnife.bind(this, v);
        listView.setAdapter(brandsAdapter);
        brandsAdapter.notifyDataSetChanged();
        if (brandsAdapter.brands != null) {
            // Logs the list once for each view creation, passing the count next to the list.
            tracker.trackSuggestedBrandsShown(itemName, brandsAdapter.brands, brandsAdapter.brands.size(), categoryId);
        }
        return v;
    }

    @OnClick(R.id.cancel_button) void onClickCancel() {
        // Both dismiss paths log the same event with the number of brands offered.
        tracker.trackSuggestedBrandsDismissed(itemName, brandsAdapter.getItemCount());
        dismiss();
    }

    @OnClick(R.id.dialog_background) void onClickBackground() {
        tracker.trackSuggestedBrandsDismissed(itemName, brandsAdapter.getItemCount());
        dismiss();
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.label) TextView label;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * An inner, non-static class, because it reads the fragment's tracker, item name, category id
     * and callback and calls dismiss.
     */
    private class BrandsAdapter extends RecyclerView.Adapter<ViewHolder> {
        List<ItemBrand> brands = Collections.emptyList();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRow(parent, viewType);
        }

        public ViewHolder createRow(ViewGroup parent, int viewType) {
            View view = View.inflate(getContext(), R.layout.view_suggested_brand, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            bindRow(holder, position);
        }

        public void bindRow(final ViewHolder holder, int position) {
            final ItemBrand brand = brands.get(position);
            holder.label.setText(brand.getName());
            holder.itemView.setOnClickListener(v -> onBrandClicked(brand, position, v));
        }

        private void onBrandClicked(ItemBrand brand, int position, View v) {
            // The event is logged before the callback runs, so it is recorded even if the callback
            // throws. For example, tapping the third of five brands logs size 5 and position 2.
            tracker.trackSuggestedBrandSelected(itemName, brands.size(), brand.getName(), position, brand.getId(), categoryId);
            if (onBrandSelected != null) {
                try {
                    onBrandSelected.accept(brand);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }
            // The dialog closes whether the callback was missing, succeeded or failed.
            dismiss();
        }

        @Override
        public int getItemCount() {
            return brands.size();
        }
    }
}
