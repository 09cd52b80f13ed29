/*
 * Feeds a ListView of brands and reports taps on rows as ItemBrand values through an Rx stream.
 * Brands are wrapped in an IndexedBrandList. Up to 100 brands give a flat list, and more give a
 * list grouped by section key, with a header row before each section and an optional no-brand row
 * at the top. getCount, getItemViewType and getView walk the same row layout, so they must stay in
 * step.
 */
package com.lordemex.ramen.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.dashi.data.model.IndexedBrandList;
import com.lordemex.ramen.R;
import com.lordemex.ramen.data.api.proto.ItemBrand;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * Adapter for BrandSelect list.
 */
public class SelectBrandAdapter extends ArrayAdapter {
  /**
   * Emits each tapped brand, or a brand with id -1 for the no-brand row; being a PublishSubject,
   * it gives subscribers only the taps made after they subscribe.
   */
  private final PublishSubject<ItemBrand> brandSubject = PublishSubject.create();

  private int headerLayoutRes;
  private int itemLayoutRes;
  private IndexedBrandList brands;
  private boolean showNoBrand = true;

  public SelectBrandAdapter(Context context, int sectionItemLayoutRes, int headerLayoutRes) {
    super(context, sectionItemLayoutRes);
    this.itemLayoutRes = sectionItemLayoutRes;
    this.headerLayoutRes = headerLayoutRes;
  }

  /**
   * Replaces the index without notifying the adapter, so the list shows the new brands only after
   * the caller triggers a refresh.
   */
  public void setBrands(List<ItemBrand> brands) {
    this.brands = new IndexedBrandList(brands);
  }

  public void setShowNoBrand(boolean showNoBrand) {
    this.showNoBrand = showNoBrand;
  }

  public Observable<ItemBrand> brandClicks() {
    // hide() exposes the subject as a plain Observable, so callers cannot push values into it.
    return brandSubject.hide();
  }

  private boolean isFlatList() {
    // A null list counts as flat, so the view type methods can still answer before setBrands is
    // called.
    return brands == null || brands.size() <= 100;
  }

  @Override
  public int getViewTypeCount() {
    return 2; // section + brand;
  }

  /**
   * Row counts: 40 brands in flat mode give 40 rows, and an empty list gives 1 no-brand row only
   * when showNoBrand is set. 250 brands in 12 sections give 262 rows, plus 1 no-brand row when
   * showNoBrand is set.
   */
  @Override
  public int getCount() {
    if (brands == null) {
      return 0;
    }
    if (isFlatList()) {
      if (brands.size() > 0) {
        return brands.size();
      } else {
        return showNoBrand ? 1 : 0;
      }
    }
    return brands.size() + brands.sectionCount() + (showNoBrand ? 1 : 0);
  }

  @Override
  public int getItemViewType(int position) {
    if (brands == null) {
      return 0; // header
    } else if (isFlatList()) {
      return 1; // brand
    }

    if (showNoBrand) {
      if (position == 0) {
        return 1; // no brand is a brand
      }
      // Example with the no-brand row and sections A (2 brands) and B (3 brands): position 0 is
      // no-brand, 1 is header A, 2 and 3 are A's brands, 4 is header B, and 5 to 7 are B's brands.
      position--;
    }

    for (Character sectionKey : brands.sectionKeys()) {
      if (position == 0) {
        return 0; // section header
      }
      position--;

      int itemCount = brands.sectionSize(sectionKey);
      if (position < itemCount) {
        return 1; // brand
      }
      position -= itemCount;
    }
    // Positions past the last section fall back to the brand type.
    return 1;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    int viewType = getItemViewType(position);
    View view = convertView;
    // ListView passes back a convertView only for rows of the same view type, so inflating by type
    // here keeps headers and brand rows in their own layouts.
    if (view == null) {
      LayoutInflater inflater = LayoutInflater.from(getContext());
      if (viewType == 0) {
        view = inflater.inflate(headerLayoutRes, parent, false);
      } else {
        view = inflater.inflate(itemLayoutRes, parent, false);
      }
      ViewHolder holder = new ViewHolder();
      ButterKnife.bind(holder, view);
      view.setTag(holder);
    }

    if (brands == null) {
      return view;
    }

    ViewHolder viewHolder = (ViewHolder) view.getTag();

    // Flat list mode
    if (isFlatList() && position < brands.flatBrands().size()) {
      ItemBrand brand = brands.flatBrands().get(position);
      viewHolder.label.setText(brand.getName());
      view.setOnClickListener(v -> onFlatBrandClicked(brand, v));
      return view;
    }

    // Grouped list mode
    if (position == 0 && showNoBrand) {
      viewHolder.label.setText(getContext().getResources().getString(R.string.selection_no_brand));
      view.setOnClickListener(v -> onNoBrandClicked(v));
      return view;
    }
    if (showNoBrand) {
      position--;
    }

    for (Character sectionKey : brands.sectionKeys()) {
      if (position == 0) {
        // Header rows get no click listener.
        viewHolder.label.setText(sectionKey.toString());
        return view;
      }
      position--;

      List<ItemBrand> groupItems = brands.brandsInSection(sectionKey.charValue());
      if (position < groupItems.size()) {
        ItemBrand brand = groupItems.get(position);
        viewHolder.label.setText(brand.getName());
        view.setOnClickListener(v -> onGroupedBrandClicked(brand, v));
        return view;
      }
      position -= groupItems.size();
    }

    return view;
  }

  private void onFlatBrandClicked(ItemBrand brand, View view) {
    brandSubject.onNext(brand);
  }

  private void onNoBrandClicked(View view) {
    // The no-brand choice is sent as a brand with id -1 and an empty name.
    brandSubject.onNext(new ItemBrand(-1, ""));
  }

  private void onGroupedBrandClicked(ItemBrand brand, View view) {
    brandSubject.onNext(brand);
  }

  static class ViewHolder {
    @BindView(R.id.label) TextView label;
  }
}
