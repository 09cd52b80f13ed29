/*
 * Loads one featured page by the id given to newInstance and lists its items, using the home
 * screen's layout and item adapter. The request runs on the io scheduler and its result is applied
 * on the main thread. The subscription sits in disposables and is cleared when the view is
 * destroyed, so a late result doesn't reach a view that is gone. Errors go to
 * ActivityLifecycle.handleError while an activity is attached.
 */
package re

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.FeaturedPageApi
import com.lordemex.ramen.R
import com.lordemex.ramen.home.HomeFragment
import com.lordemex.ramen.util.ActivityLifecycle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent

/**
 * One featured page (FeaturedPageApi): its title becomes the host screen's title, its item lists'
 * items are listed, the empty state shows when it holds none.
 */
class FeaturedPageFragment : Fragment() {
    private val featuredPageApi: FeaturedPageApi = KoinJavaComponent.get(FeaturedPageApi::class.java)
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.home_list)
        val empty = view.findViewById<View>(R.id.home_empty)
        val adapter = HomeFragment.ItemAdapter()
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        // requireArguments throws if the fragment has no arguments, as when it is created without
        // newInstance.
        featuredPageApi.getFeaturedPage(requireArguments().getString(ARG_ID))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ page ->
                activity?.title = page.title
                // Takes the item ids of every list in list order and looks each up in the page's
                // data set, dropping ids with no entry. For example, lists [a, b] and [c], with
                // only a and c in the set, give [a, c].
                adapter.items = page.contents.itemLists.flatMap { it.itemIds }.mapNotNull { page.contents.dataSet.items[it] }
                adapter.notifyDataSetChanged()
                empty.visibility = if (adapter.items.isEmpty()) View.VISIBLE else View.GONE
            }, { error -> activity?.let { ActivityLifecycle.handleError(it, error) } })
            .addTo(disposables)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The container is cleared rather than disposed, so it can hold the request of a view
        // created later.
        disposables.clear()
    }

    companion object {
        private const val ARG_ID = "featured_page_id"

        @JvmStatic
        fun newInstance(featuredPageId: String) = FeaturedPageFragment().apply {
            arguments = Bundle().apply { putString(ARG_ID, featuredPageId) }
        }
    }
}
