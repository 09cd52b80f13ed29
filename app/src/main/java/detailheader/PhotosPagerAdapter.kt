package detailheader

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lordemex.ramen.detail.DetailPagerHost
import com.lordemex.ramen.detail.ItemImageFragment

/** The item's photos in the newer item screen's header, a page each (a tap opens the gallery). */
class PhotosPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val selectPage: (Int) -> Unit,
    private val pager: DetailPagerHost.PhotoPager
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    private var photos: List<String> = emptyList()

    fun submitPhotos(photos: List<String>) {
        this.photos = photos
    }

    override fun getItemCount(): Int = photos.size

    override fun createFragment(position: Int): Fragment = ItemImageFragment.newInstance(photos, position)
}
