/*
 * Shows one image of an item, chosen by position from a URL list passed in its arguments, and
 * opens the full gallery when tapped. newInstance must create the fragment, because onCreateView
 * reads the list and position back from the arguments. Glide loads a 200-sized thumbnail first and
 * then a screen-sized image into the same ImageView. The ButterKnife binding made in onCreateView
 * is released in onDestroyView.
 */
package com.lordemex.ramen.detail;

import android.app.ActivityOptions;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.lordemex.ramen.R;
import com.lordemex.ramen.util.ImageUrls;

import java.util.ArrayList;
import java.util.List;

public class ItemImageFragment extends Fragment {
  /**
   * Set by the binding in onCreateView and cleared on unbind, so it is only valid between
   * onCreateView and onDestroyView.
   */
  @BindView(R.id.item_image) ImageView itemImage;

  private Unbinder unbinder;

  private com.bumptech.glide.RequestManager requestManager;

  private int position;
  private List<String> imageUrls;

  public static ItemImageFragment newInstance(List<String> urls, int position) {
    ItemImageFragment f = new ItemImageFragment();

    Bundle bundle = new Bundle();
    // The list is copied into an ArrayList because putStringArrayList accepts only that type.
    bundle.putStringArrayList("urls", new ArrayList<>(urls));
    bundle.putInt("position", position);
    f.setArguments(bundle);

    return f;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_item_image, container, false);
    unbinder = ButterKnife.bind(this, view);

    Bundle bundle = getArguments();
    // This relies on the arguments set by newInstance. Without them the bundle is null and this
    // line throws.
    imageUrls = bundle.getStringArrayList("urls");
    position = bundle.getInt("position");

    // Tying Glide to the fragment lets the requests follow the fragment's lifecycle.
    requestManager = Glide.with(this);

    // Smaller image, shown as a thumbnail while the full image loads
    com.bumptech.glide.RequestBuilder<Drawable> scaledDownRequest = requestManager.load(ImageUrls.thumbnailUrl(200, imageUrls.get(position)))
        .apply(new com.bumptech.glide.request.RequestOptions().centerCrop().dontAnimate());

    // The URL is sized from ImageUrls.imageSize for the current context. The thumbnail request
    // fills the view until this larger image arrives.
    requestManager.load(
        ImageUrls.sizedUrl(ImageUrls.imageSize(getContext()), imageUrls.get(position)))
        .apply(new com.bumptech.glide.request.RequestOptions().centerCrop())
        .thumbnail(scaledDownRequest)
        .into(itemImage);

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The null check and the reset keep a repeated onDestroyView from calling unbind twice, which
    // would throw.
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  @OnClick(R.id.item_image)
  public void onImageClicked() {
    // The image and the item_image_transition name form the shared element, so the gallery can
    // animate from this view.
    ActivityOptions options =
        ActivityOptions.makeSceneTransitionAnimation(
            getActivity(),
            android.util.Pair.create(
                itemImage,
                getContext().getString(R.string.item_image_transition)
            )
        );

    // The whole URL list and this fragment's position are passed, so the gallery opens on the same
    // image the user tapped.
    getContext().startActivity(ItemGalleryActivity.createIntent(getContext(), imageUrls, position), options.toBundle());
  }
}
