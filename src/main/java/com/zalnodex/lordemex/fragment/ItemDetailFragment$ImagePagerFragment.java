package com.zalnodex.lordemex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.helper.ViewUtil;
import com.zalnodex.lordemex.ui.CachedImageView;
import com.zalnodex.lordemex.ui.ClickHandler;

/**
 * One page of the photo pager. Its clicks are handled by the parent fragment.
 */
public class ItemDetailFragment$ImagePagerFragment extends BaseFragment implements View.OnClickListener {

    public CachedImageView imageView;

    /**
     * Values are passed in the arguments Bundle, so they are still there when the system recreates
     * the fragment.
     */
    public static ItemDetailFragment$ImagePagerFragment newInstance(String photoUrl, boolean hasPrev, boolean hasNext, String status) {
        ItemDetailFragment$ImagePagerFragment fragment = new ItemDetailFragment$ImagePagerFragment();
        Bundle b = new Bundle();
        b.putString("url", photoUrl);
        b.putBoolean("has_prev", hasPrev);
        b.putBoolean("has_next", hasNext);
        b.putString("state", status);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View frame = inflater.inflate(R.layout.item_image_detail_thumb_frame, container, false);

        imageView = (CachedImageView) frame.findViewById(R.id.image_thumb);
        Button leftButton = (Button) frame.findViewById(R.id.button_left);
        Button rightButton = (Button) frame.findViewById(R.id.button_right);
        ImageView stateImage = (ImageView) frame.findViewById(R.id.badge);
        ClickHandler clickHandler = new ClickHandler(this);

        imageView.setOnClickListener(clickHandler);
        leftButton.setOnClickListener(clickHandler);
        rightButton.setOnClickListener(clickHandler);

        Bundle args = getArguments();
        if (args == null) {
            // Fails fast because the page cannot be built without its arguments.
            throw new RuntimeException("has no photo_url");
        }
        String url = args.getString("url");
        boolean hasPrev = args.getBoolean("has_prev");
        boolean hasNext = args.getBoolean("has_next");
        String state = args.getString("state");


        if (hasPrev) {
            leftButton.setBackgroundResource(R.drawable.btn_item_arrow_left);
            leftButton.setVisibility(View.VISIBLE);
        } else {
            // At either end the arrow is hidden and its background cleared, so no arrow shows
            // beyond the first or last photo.
            ViewUtil.clearBackground(leftButton);
            leftButton.setVisibility(View.GONE);
        }

        if (hasNext) {
            rightButton.setBackgroundResource(R.drawable.btn_item_arrow_right);
            rightButton.setVisibility(View.VISIBLE);
        } else {
            ViewUtil.clearBackground(rightButton);
            rightButton.setVisibility(View.GONE);
        }

        imageView.setUrl(url);

        // Sold out and trading show the sold-out badge, and "stop" shows its own badge; any other
        // state hides the badge.
        if (ItemDetailFragment.isSoldOut(state)) {
            stateImage.setImageResource(R.drawable.badge_soldout_l);
            stateImage.setVisibility(View.VISIBLE);
        } else if ("stop".equals(state)) {
            stateImage.setImageResource(R.drawable.badge_publicstop_l);
            stateImage.setVisibility(View.VISIBLE);
        } else {
            stateImage.setImageDrawable(null);
            stateImage.setVisibility(View.GONE);
        }
        return frame;
    }

    @Override
    public void onClick(View view) {
        // Forwarded only when the parent fragment implements OnClickListener; otherwise the click
        // is ignored.
        if (getParentFragment() instanceof View.OnClickListener) {
            View.OnClickListener listener = (View.OnClickListener) getParentFragment();
            listener.onClick(view);
        }
    }
}
