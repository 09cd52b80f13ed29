/*
 * Shows one row per LikeDetail: the liker's name, the like date, a circle-cropped photo and a
 * "follows you" badge. Callers fill the public `items` list and notify the adapter themselves. A
 * tap on a row passes that row's user to `itemClickListener`.
 */
package com.lordemex.ramen.detail

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.LikeDetail
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.util.ImageUrls
import java.util.ArrayList
import java.util.Calendar

class LikeDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Changing this list does not refresh the view, so callers must call a notify method
     * afterwards, as LikeDetailDialogFragment does after `addAll`.
     */
    val items: MutableList<LikeDetail> = ArrayList()
    var itemClickListener: ((User) -> Unit)? = null
    var followListener: ((User) -> Unit)? = null

    /**
     * One options object is shared by every photo load, so each avatar is circle-cropped.
     */
    private val requestOptions: RequestOptions = RequestOptions().circleCrop()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return LikeDetailViewHolder(inflater.inflate(R.layout.row_like_detail, parent, false))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val detail = items[position]
        // The cast holds because onCreateViewHolder only ever creates LikeDetailViewHolder.
        val likeDetailViewHolder = holder as LikeDetailViewHolder

        likeDetailViewHolder.name.text = detail.user.name
        likeDetailViewHolder.date.text = formatDate(likeDetailViewHolder.itemView.context, detail.created)

        Glide.with(likeDetailViewHolder.itemView.context)
                .load(ImageUrls.withSquare(200, detail.user.photoUrl))
                .apply(requestOptions)
                .into(likeDetailViewHolder.photo)

        // Visibility is set in both cases because a recycled holder keeps the badge state of the
        // row it showed before.
        likeDetailViewHolder.followsYou.visibility = if (detail.followsYou) View.VISIBLE else View.GONE
        // The listener is read when the tap happens, not when the row is bound, so a listener set
        // later still gets the tap; while it is null, taps do nothing.
        likeDetailViewHolder.itemView.setOnClickListener { itemClickListener?.invoke(detail.user) }
    }

    /**
     * Turns epoch seconds into milliseconds and reads the date in the device's default time zone.
     * `MONTH` is zero-based, hence the +1. For example, 86400 seconds in UTC gives month 1, day 2,
     * year 1970, passed to the string resource in that order.
     */
    private fun formatDate(context: Context, seconds: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = seconds * 1000
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH) + 1
        val year = calendar.get(Calendar.YEAR)

        return context.getString(R.string.like_detail_date, month, day, year)
    }

    /**
     * The view fields are lateinit and are only set by `ButterKnife.bind` in `init`, so they are
     * ready before onBindViewHolder reads them.
     */
    internal inner class LikeDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.photo) lateinit var photo: ImageView
        @BindView(R.id.name) lateinit var name: TextView
        @BindView(R.id.date) lateinit var date: TextView
        @BindView(R.id.follows_you) lateinit var followsYou: TextView

        init {
            ButterKnife.bind(this, view)
        }
    }
}
