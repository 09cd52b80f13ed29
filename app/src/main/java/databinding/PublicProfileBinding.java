/*
 * Inflates layout public_profile without a parent and keeps handles to its views; the caller
 * places getRoot on screen.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.lordemex.ramen.R;

/** The views of layout public_profile (the public profile: its toolbar, the list, and the loading icon). */
public final class PublicProfileBinding {
    private final View root;
    public final Toolbar toolbar;
    public final EpoxyRecyclerView recyclerView;
    public final View circularLoadingIcon;

    private PublicProfileBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        recyclerView = root.findViewById(R.id.recycler_view);
        circularLoadingIcon = root.findViewById(R.id.circular_loading_icon);
    }

    public View getRoot() {
        return root;
    }

    public static PublicProfileBinding inflate(LayoutInflater inflater) {
        // With no parent, the layout's top view gets no layout params from its XML attributes, so
        // whoever adds getRoot must supply them.
        return new PublicProfileBinding(inflater.inflate(R.layout.public_profile, null, false));
    }
}
