/*
 * Shows a search result page in a web view and records the search that opened it. The factory
 * stores the caller's bundle as arguments. After injection in onAttach, onCreate reads the
 * criteria from that bundle, saves it as a recent search in the background and tracks it.
 * onCreateView then loads the bundled URL. The fragment also listens for load progress to drive
 * its progress bar. The background save is held in a disposable container that is cleared when the
 * fragment is destroyed.
 */
package com.lordemex.ramen.search.browse

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.ActivityModule
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.dagger.component.SearchComponent
import com.lordemex.ramen.search.SearchArgs
import com.lordemex.ramen.search.recent.RecentSearchService
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.web.SchemeWebView
import progress.ProgressListener as WebViewProgressListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SearchBrowseFragment : Fragment(), WebViewProgressListener {

    @Inject
    lateinit var recentSearchService: RecentSearchService

    private val disposables = CompositeDisposable()

    @Inject
    lateinit var tracker: Tracker

    /**
     * Injection must happen here, before onCreate, because onCreate uses the lateinit
     * recentSearchService and tracker fields.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        context?.let {
            ActivityModule.from(it)
                    .plus(SearchComponent.Builder())
                    .inject(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With as?, a missing entry or one of another type yields null, so the recent-search save
        // below is skipped.
        val criteria = arguments?.getSerializable(SearchArgs.CRITERIA) as? SearchCriteria
        criteria?.let {
            val disposable = recentSearchService
                    .setRecentSearch(it)
                    .subscribeOn(Schedulers.io())
                    .compose(ErrorReporter.transformer())
                    .subscribe()
            disposable.addTo(disposables)
        }

        // The criteria is read again and passed as it is, so the tracker receives null when no
        // criteria was supplied.
        tracker.trackSearch(arguments?.getSerializable(SearchArgs.CRITERIA) as? SearchCriteria)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_browse, container, false).also {
            ButterKnife.bind(this, it)

            // The listener is set before the URL is loaded so progress reports for this load reach
            // onProgressChanged.
            webview.setWebViewProgress(this)
            webview.loadUrl(arguments?.getString(SearchArgs.URL))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    @BindView(R.id.progressbar)
    lateinit var progressbar: ProgressBar

    @BindView(R.id.webview)
    lateinit var webview: SchemeWebView



    override fun onProgressChanged(progress: Int) {
        // Any value under 100 keeps the bar visible (99 shows it), and 100 or more removes it from
        // layout.
        progressbar.visibility = if (progress < 100) View.VISIBLE else View.GONE
    }

    companion object SearchBrowseFactory {
        @JvmStatic
        fun create(bundle: Bundle) = SearchBrowseFragment().apply {
            arguments = bundle
        }
    }
}
