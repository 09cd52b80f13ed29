/*
 * Shows a short row of liker avatars. `addUsers` appends only users who have a photo URL, and
 * `getItemCount` caps the count at `maxItemCount`. The IconSize value picks both the row layout
 * and the pixel size requested from the image URL. Neither `clearUsers` nor `addUsers` notifies
 * the adapter, so callers must refresh it afterwards.
 */
package com.lordemex.ramen.detail

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.util.DisplayUtil
import com.lordemex.ramen.util.ImageUrls
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList

class LikedUserAdapter(
        context: Context,
        private val maxItemCount: Int = 3,
        private val iconSizeInfo: IconSize = IconSize.DEFAULT
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val userList = ArrayList<User>()
    /**
     * Computed once at construction. For example, 26dp at a density of 2.0 gives 52, the square
     * size asked of ImageUrls.
     */
    private val iconSizePx = DisplayUtil.dpToPx(iconSizeInfo.sizeDp, context).toInt()
    /**
     * The later `dontTransition` call replaces the cross-fade, so images appear without animation.
     */
    private val crossFadeOptions: DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade().dontTransition()

    fun clearUsers() {
        userList.clear()
    }

    /**
     * Users with a null photo URL are dropped. The rest are appended after any existing users,
     * with no check for duplicates.
     */
    fun addUsers(users: List<User>) {
        val filteredList = ArrayList<User>()
        for (user in users) {
            if (user.photoUrl != null) {
                filteredList.add(user)
            }
        }
        userList.addAll(filteredList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return LikedUserViewHolder(inflater.inflate(iconSizeInfo.layoutRes, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val user = userList[position]
        val likedUserViewHolder = holder as LikedUserViewHolder

        Glide.with(likedUserViewHolder.icon.context)
                .load(ImageUrls.withSquare(iconSizePx, user.photoUrl))
                .transition(crossFadeOptions)
                .into(likedUserViewHolder.icon)
    }

    override fun getItemCount(): Int {
        // With 5 users and the default limit of 3 this returns 3; with 2 users it returns 2, so
        // only the first users added are ever shown.
        return Math.min(userList.size, maxItemCount)
    }

    @Suppress("UNUSED")
    enum class IconSize constructor(@field:LayoutRes internal val layoutRes: Int, internal val sizeDp: Float) {
        DEFAULT(R.layout.row_liked_user, 26f),
        WIDTH_32DP(R.layout.row_liked_user_32dp, 32f)
    }

    internal inner class LikedUserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.icon) lateinit var icon: CircleImageView

        init {
            ButterKnife.bind(this, view)
        }
    }
}
