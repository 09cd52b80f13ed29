/*
 * Lists StatusItem chips in a RecyclerView. Each bound row shows its requirement's photoLabel, a
 * taken or missing colour chosen by isCompleted, and a click listener that hands that item to
 * onClick.
 */
package ff

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import privatephoto.StatusItem

/** The luxury entry's private photos: one chip a type, marked once taken; a tap goes to [onClick]. */
class PrivatePhotoAdapter(private val onClick: (StatusItem) -> Unit) : RecyclerView.Adapter<PrivatePhotoAdapter.ViewHolder>() {
    private var photos: List<StatusItem> = emptyList()

    class ViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    /**
     * Only replaces the list that getItemCount and onBindViewHolder read.
     */
    fun updatePhotos(photos: List<StatusItem>) {
        this.photos = photos
    }

    override fun getItemCount() = photos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_lux_private_photo, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val photo = photos[position]
        holder.label.text = photo.requirement.photoLabel
        holder.label.setBackgroundResource(if (photo.isCompleted) R.color.lux_photo_taken else R.color.lux_photo_missing)
        // The listener captures the item bound at this position at bind time.
        holder.label.setOnClickListener { onClick(photo) }
    }
}
