package history

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.RecentlyViewedRequest
import com.lordemex.ramen.home.HomeFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent
import yc.ErrorLogger

/**
 * HomeActivity's history screen: the items the user viewed (ItemApi's recently viewed), newest first, each a name and
 * price row whose tap opens the item; the empty state while there is none.
 */
class HistoryFragment : Fragment() {
    private val itemApi: ItemApi = KoinJavaComponent.get(ItemApi::class.java)
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = HomeFragment.ItemAdapter()
        val list = RecyclerView(inflater.context).apply {
            id = R.id.home_list
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        val empty = TextView(inflater.context).apply {
            id = R.id.home_empty
            gravity = Gravity.CENTER
            setText(R.string.history_empty)
            visibility = View.GONE
        }
        itemApi.getRecentlyViewed(RecentlyViewedRequest.Builder().build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = ErrorLogger::onError, onSuccess = { response ->
                adapter.items = response.itemIds.mapNotNull { response.dataset.items[it] }
                adapter.notifyDataSetChanged()
                empty.visibility = if (adapter.items.isEmpty()) View.VISIBLE else View.GONE
            })
            .addTo(disposables)
        return FrameLayout(inflater.context).apply {
            addView(list)
            addView(empty)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    companion object {
        fun newInstance() = HistoryFragment()
    }
}
