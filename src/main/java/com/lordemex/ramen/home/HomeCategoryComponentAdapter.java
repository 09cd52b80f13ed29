package com.lordemex.ramen.home;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.ramen.R;
import com.lordemex.ramen.category.CategoryIconMap;
import com.lordemex.ramen.data.api.proto.HomeCategory;
import com.lordemex.ramen.data.api.proto.ItemCategory;
import com.lordemex.ramen.service.itemcategory.ItemCategoryService;
import com.lordemex.ramen.util.OptionalValueConverter;

import java.util.List;

/**
 * HomeCategoryComponentAdapter contains and handles home categories for display
 */
public class HomeCategoryComponentAdapter extends RecyclerView.Adapter<HomeCategoryComponentAdapter.ViewHolder> {

  private final ItemCategoryService itemCategoryService;
  private final Context context;
  /**
   * Kept by reference, not copied; changing it elsewhere without notifying the adapter desyncs
   * positions and getItemCount.
   */
  private final List<HomeCategory> categories;
  private final CategoryClickListener listener;

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.category_image) AppCompatImageView imageView;
    @BindView(R.id.category_name) TextView textView;

    /**
     * constructor for our ViewHolder to initialize itself
     * @param itemView is our adapter component View which methods are passed to
     */
    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

  }

  /**
   * constructor for the adapter
   * @param context is our view context for each item
   * @param service is the ItemCategoryService to retrieve a particular {@link ItemCategory}
   * @param categories is a list of the resolved {@link HomeCategory} data
   * @param listener is a CategoryClickListener to handle click events for trending and categories
   */
  HomeCategoryComponentAdapter(
      Context context,
      ItemCategoryService service,
      List<HomeCategory> categories,
      CategoryClickListener listener) {
    this.context = context;
    this.categories = categories;
    this.itemCategoryService = service;
    this.listener = listener;
  }

  /**
   * Return a new ViewHolder by inflating the component_category_cell.xml layout file
   */
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // attachToRoot is false because RecyclerView attaches the cell itself; the parent is passed
    // only for layout params.
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.component_category_cell, viewGroup, false);
    return new ViewHolder(view);
  }

  /**
   * called when binding the views of the ViewHolder
   * @param holder is a ViewHolder instance
   * @param position is the position of the item in the adapter
     */
  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    // position is always in [0, categories.size()), as bounded by getItemCount.
    HomeCategory homeCategory = categories.get(position);

    // if it's trending, show the trending cell instead of an item category
    if (TrendingCategories.isTrending(homeCategory.getCategoryId())) {
      // load trending icons
      holder.imageView.setImageResource(R.drawable.ic_category_trending);
      holder.textView.setText(R.string.trending);
      // Listeners are reset on every bind because holders are recycled; only the image is
      // clickable.
      holder.imageView.setOnClickListener(this::onTrendingClick);
      return;
    }

    // if it's not trending, get the item category id stored in the HomeCategory
    int id = OptionalValueConverter.get(homeCategory.getCategoryId());

    // use above id to look up the ItemCategory, blank the cell if it is unknown
    ItemCategory itemCategory = itemCategoryService.getItemCategory(id);
    if (itemCategory == null) {
      holder.imageView.setImageDrawable(null);
      holder.textView.setText(null);
      holder.imageView.setOnClickListener(null);
      return;
    }
    // resolve the icon for the item category
    CategoryIconMap.CategoryIconPair icon = CategoryIconMap.get(itemCategory.getId());

    holder.imageView.setImageResource(icon.unselectedIcon());
    holder.textView.setText(itemCategory.getName());

    /*
    * adds setOnClickListener to each element in the HomeCategory adapter and calls onCategoryClick to handle the click
    * events of each category in this list
    */
    holder.imageView.setOnClickListener(__ -> onCategoryClick(itemCategory, __));
  }

  /**
   * onTrendingClick is called when the Trending button is clicked, it passes the click to the listener
   * @param view is our adapter view that's implemented by each cell in the adapter
   */
  private void onTrendingClick(View view) {
    // listener is never null-checked; a null listener throws here on the first click.
    listener.onTrendingClick();
  }

  /**
   * onCategoryClick is called when a category is clicked, passes the ItemCategory to the listener for handling
   * @param category is the category cell being clicked and is passed to the listener for handling
   * @param view is our adapter view that's implemented by each cell in the adapter
   */
  private void onCategoryClick(ItemCategory category, View view) {
    listener.onCategoryClick(category);
  }

  /**
   * getItemCount is overridden to return the number of entries in the list
   */
  @Override
  public int getItemCount() {
    return categories.size();
  }
}
