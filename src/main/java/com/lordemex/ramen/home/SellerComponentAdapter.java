/*
 * Renders a list of HomeSeller entries as rows of one of two layouts, follow recommendations or
 * popular sellers, chosen once for the whole adapter by the content type passed in. Each row
 * resolves its User and item photos by id through the shared DataSet and loads images with Glide.
 * Taps on either kind of row go to one PublishSubject, which callers reach through
 * getSellerClicks. Every position reports the same view type, so onCreateViewHolder picks the
 * layout from type, and onBindViewHolder binds only when the holder class matches that type.
 */
package com.lordemex.ramen.home;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lordemex.ramen.R;
import com.lordemex.ramen.data.api.proto.DataSet;
import com.lordemex.ramen.data.api.proto.HomeSeller;
import com.lordemex.ramen.data.api.proto.HomeSellerListContent;
import com.lordemex.ramen.data.api.proto.User;
import com.lordemex.ramen.util.DisplayUtil;
import com.lordemex.ramen.util.ImageUrls;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SellerComponentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows map one-to-one to this list, which is kept by reference, so getItemCount follows the
     * caller's list.
     */
    private final List<HomeSeller> sellers;
    private final HomeSellerListContent.Type type;
    /**
     * Both row kinds push the tapped HomeSeller here. A PublishSubject delivers only clicks that
     * happen after a subscriber attaches.
     */
    private final io.reactivex.subjects.PublishSubject<HomeSeller> clickSubject = io.reactivex.subjects.PublishSubject.create();
    /**
     * Lookup tables keyed by id: users by seller.getUserId(), and items by each entry of
     * seller.getItemIds().
     */
    private final DataSet dataSet;
    /**
     * Indexed by thumbnail slot and used only by bindFollowRecommendation. Slots at or past its
     * size fall back to a plain centre crop.
     */
    private final List<RequestOptions> cornerRequestOptions = new ArrayList<>();

    public SellerComponentAdapter(List<HomeSeller> sellers, DataSet dataSet, HomeSellerListContent.Type type, Context context) {
        this.sellers = sellers;
        this.dataSet = dataSet;
        this.type = type;
        // Rounded top-left and top-right corners for the first two item images
        cornerRequestOptions.add(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(),
                new RoundedCornersTransformation((int)DisplayUtil.dpToPx(4f, context), 0, RoundedCornersTransformation.CornerType.TOP_LEFT))));
        // Both entries apply CenterCrop first and then round a single corner, with a radius of 4
        // dp converted to pixels for this context's density and truncated to an int.
        cornerRequestOptions.add(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(),
                new RoundedCornersTransformation((int)DisplayUtil.dpToPx(4f, context), 0, RoundedCornersTransformation.CornerType.TOP_RIGHT))));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, so RecyclerView keeps one pool of holders, and the
        // layout is chosen from type in onCreateViewHolder rather than per position.
        return 1001;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no type there is no layout to bind, so the row is left as it is.
        if (type == null) {
            return;
        }
        HomeSeller seller = sellers.get(position);
        // Both bind methods call user.getName() without a null check, so the users map must hold
        // an entry for every seller's user id.
        User user = dataSet.getUsers().get(seller.getUserId());
        if (type.equals(HomeSellerListContent.Type.FOLLOW_RECOMMENDATION)) {
            // The instanceof check skips holders whose class does not match the current type,
            // including a null holder, for which instanceof is false.
            if (holder instanceof FollowRecommendationViewHolder) {
                bindFollowRecommendation((FollowRecommendationViewHolder) holder, seller, user);
            }
        } else if (type.equals(HomeSellerListContent.Type.POPULAR_SELLERS)) {
            if (holder instanceof PopularSellerViewModelHolder) {
                bindPopularSeller((PopularSellerViewModelHolder) holder, seller, user);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever produces 1001; any other value returns null.
        switch (viewType) {
            case 1001:
                if (type == null) {
                    return null;
                }
                if (type.equals(HomeSellerListContent.Type.FOLLOW_RECOMMENDATION)) {
                    View v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.component_seller_follow_recommendation, parent, false);
                    return new FollowRecommendationViewHolder(v);
                } else if (type.equals(HomeSellerListContent.Type.POPULAR_SELLERS)) {
                    View v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.component_seller_popular_sellers, parent, false);
                    return new PopularSellerViewModelHolder(v);
                }
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        return sellers.size();
    }

    /**
     * Exposes the subject as an Observable so callers can subscribe to row taps; each tap emits
     * the HomeSeller bound to that row.
     */
    public io.reactivex.Observable<HomeSeller> getSellerClicks() {
        return clickSubject;
    }

    /**
     * Binds a popular-seller row: the name, the profile photo, and up to three item thumbnails.
     * The thumbnails come from seller.getItemIds(), are looked up in dataSet.items and are loaded
     * through ImageUrls.resized with 200.
     */
    private void bindPopularSeller(PopularSellerViewModelHolder holder,
                                   HomeSeller seller,
                                   User user) {
        holder.sellerName.setText(user.getName());

        // TextUtils.isEmpty treats both null and "" as empty, so neither one starts a load.
        if (!TextUtils.isEmpty(user.getPhotoUrl())) {
            RequestOptions requestOptions = new RequestOptions().circleCrop();
            Glide.with(holder.sellerImage.getContext())
                    .load(user.getPhotoUrl())
                    .apply(requestOptions)
                    .into(holder.sellerImage);
        }

        // The lambda captures this row's seller, so rebinding a recycled holder replaces the
        // listener with one for the new position's seller.
        holder.container.setOnClickListener(
                view -> onPopularSellerClick(seller, view)
        );

        // Walks the three thumbnail slots in order, and slot i shows the item for the i-th id.
        // Example: with two ids, slots 0 and 1 load and slot 2 is cleared; an id missing from
        // dataSet.items also clears its slot.
        for (int i = 0; i < Arrays.asList(holder.sellerImage1, holder.sellerImage2, holder.sellerImage3).size(); i++) {
            ImageView itemImage = Arrays.asList(holder.sellerImage1, holder.sellerImage2, holder.sellerImage3).get(i);
            if (seller.getItemIds().size() <= i
                    || dataSet.getItems().get(seller.getItemIds().get(i)) == null) {
                // Glide's clear cancels any pending load and empties the view, so a recycled
                // holder does not keep a thumbnail from its previous seller.
                Glide.with(itemImage.getContext())
                        .clear(itemImage);
            } else {
                // Thumbnails in this row are circle-cropped like the profile photo, unlike the
                // follow-recommendation row.
                RequestOptions requestOptions = new RequestOptions().circleCrop();
                Glide.with(itemImage.getContext())
                        .load(ImageUrls.resized(200,
                                dataSet.getItems().get(seller.getItemIds().get(i)).getPhotoUrl()))
                        .apply(requestOptions)
                        .into(itemImage);
            }
        }
    }

    /**
     * Emits the tapped seller on the shared subject. onFollowSellerClick emits on the same
     * subject, so subscribers can tell the row kinds apart only by the adapter's type.
     */
    private void onPopularSellerClick(HomeSeller popularSeller, View view) {
        clickSubject.onNext(popularSeller);
    }

    /**
     * Binds a follow-recommendation row the way bindPopularSeller does, and also sets the reason
     * text. Item photos load from their own URL rather than a resized one, and each slot uses its
     * corner option instead of a circle crop.
     */
    private void bindFollowRecommendation(FollowRecommendationViewHolder holder,
                                          HomeSeller seller,
                                          User user) {
        holder.sellerName.setText(user.getName());

        if (!TextUtils.isEmpty(user.getPhotoUrl())) {
            RequestOptions requestOptions = new RequestOptions().circleCrop();
            Glide.with(holder.sellerImage.getContext())
                    .load(user.getPhotoUrl())
                    .apply(requestOptions)
                    .into(holder.sellerImage);
        }

        holder.container.setOnClickListener(
                view -> onFollowSellerClick(seller, view)
        );

        // The reason is set on every bind, so a recycled row always shows the current seller's
        // reason.
        holder.reason.setText(seller.getReason());

        // Example with three valid ids: slot 0 uses cornerRequestOptions.get(0) with the top-left
        // corner rounded, slot 1 uses get(1) with the top-right corner rounded, and slot 2 is past
        // the list's two entries, so it gets a square centre crop.
        for (int i = 0; i < Arrays.asList(holder.sellerImage1, holder.sellerImage2, holder.sellerImage3).size(); i++) {
            ImageView itemImage = Arrays.asList(holder.sellerImage1, holder.sellerImage2, holder.sellerImage3).get(i);
            if (seller.getItemIds().size() <= i
                    || dataSet.getItems().get(seller.getItemIds().get(i)) == null) {
                Glide.with(itemImage.getContext())
                        .clear(itemImage);
            } else if (cornerRequestOptions.size() <= i) {
                Glide.with(itemImage.getContext())
                        .load(dataSet.getItems().get(seller.getItemIds().get(i)).getPhotoUrl())
                        .apply(new RequestOptions().centerCrop())
                        .into(itemImage);
            } else {
                Glide.with(itemImage.getContext())
                        .load(dataSet.getItems().get(seller.getItemIds().get(i)).getPhotoUrl())
                        .apply(cornerRequestOptions.get(i))
                        .into(itemImage);
            }

        }
    }

    private void onFollowSellerClick(HomeSeller seller, View view) {
        clickSubject.onNext(seller);
    }

    /**
     * ButterKnife.bind fills the annotated fields from v in the constructor, so they are ready
     * before onBindViewHolder runs.
     */
    static class FollowRecommendationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sellerViewContainer) ViewGroup container;
        @BindView(R.id.sellerProfileImage) ImageView sellerImage;
        @BindView(R.id.sellerName) TextView sellerName;
        @BindView(R.id.sellerImage1) ImageView sellerImage1;
        @BindView(R.id.sellerImage2) ImageView sellerImage2;
        @BindView(R.id.sellerImage3) ImageView sellerImage3;
        @BindView(R.id.reason) TextView reason;

        FollowRecommendationViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holds the same views as the follow-recommendation holder minus the reason text, and the
     * container must be a RelativeLayout in this layout.
     */
    static class PopularSellerViewModelHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sellerViewContainer) RelativeLayout container;
        @BindView(R.id.sellerProfileImage) ImageView sellerImage;
        @BindView(R.id.sellerName) TextView sellerName;
        @BindView(R.id.sellerImage1) ImageView sellerImage1;
        @BindView(R.id.sellerImage2) ImageView sellerImage2;
        @BindView(R.id.sellerImage3) ImageView sellerImage3;

        PopularSellerViewModelHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
