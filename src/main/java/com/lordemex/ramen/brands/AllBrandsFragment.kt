/*
 * Shows a searchable list of every brand and opens search results for a tapped brand. The flux
 * store's brand stream fills the adapter, while typing or an editor action in the search box sends
 * the current text to the action creator's searchBrands. Injection runs in onCreateView because
 * onViewCreated reads the injected flux right away. All subscriptions go into one
 * CompositeDisposable, which is cleared when the view is destroyed.
 */
package com.lordemex.ramen.brands

import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.ListView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.Injector
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.di.module.brands.BrandsModule
import com.lordemex.ramen.home.HomeActivity
import com.lordemex.ramen.home.HomeViewId
import com.lordemex.ramen.search.SearchArgs
import com.lordemex.ramen.select.SelectBrandAdapter
import com.lordemex.ramen.service.tracking.Tracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class AllBrandsFragment : Fragment() {

  private val disposables = CompositeDisposable()

  @BindView(R.id.listView) lateinit var listView: ListView
  @BindView(R.id.search_box) lateinit var searchBox: AutoCompleteTextView
  @BindView(R.id.clear) lateinit var clearButton: ImageView

  @Inject lateinit var tracker: Tracker
  @Inject lateinit var flux: AllBrandsFlux

  /**
   * Built on first access in onViewCreated, using the context the fragment has at that moment.
   */
  val adapter by lazy {
    SelectBrandAdapter(context,
      R.layout.view_select_brand_item,
      R.layout.view_all_brands_initial)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.fragment_all_brands, container, false)
    ButterKnife.bind(this, view)

    Injector.get(context)
      .plus(BrandsModule())
      .inject(this)

    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    adapter.setShowNoBrand(false)
    listView.adapter = adapter
    listView.dividerHeight = 0

    // The adapter is only touched on the main thread because the store may emit from another
    // thread.
    flux.store.brands.observe().observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(
        onNext = {
          adapter.setBrands(it)
          adapter.notifyDataSetChanged()
        }
      ).addTo(disposables)

    RxTextView.editorActionEvents(searchBox)
      .subscribeBy(
        onNext = {
          flux.actionCreator.searchBrands(searchBox.text.toString())
          val activity = activity
          if (activity is BaseActivity) {
            activity.hideKeyboard(searchBox)
          }
        },
        onError = { ErrorReporter.report(it) }
      ).addTo(disposables)

    // throttleLast emits only the newest text at the end of each 300 ms window on a background
    // scheduler, so typing "a", "ad", "adi" within one window starts just one search. The handler
    // then reads the box again rather than using the emitted value. A null or blank value hides
    // the clear button.
    RxTextView.textChanges(searchBox).throttleLast(300, TimeUnit.MILLISECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(
        onNext = {
          clearButton.visibility = if (it?.isNotBlank() ?: false) View.VISIBLE else View.GONE
          flux.actionCreator.searchBrands(searchBox.text.toString())
        },
        onError = { ErrorReporter.report(it) }
      ).addTo(disposables)

    adapter
      .brandClicks()
      .subscribe {
        // The new screen receives criteria that filter on this one brand, marked as a suggested
        // search, before the selection is reported to the flux.
        startActivity(HomeActivity.createIntentWithContent(requireContext(), HomeViewId.SEARCH_RESULT,
          Bundle().apply {
            putSerializable(SearchArgs.CRITERIA, SearchCriteria.Builder()
              .brandId(listOf(it.id)).build())
            putString(SearchArgs.SEARCH_TYPE, TrackRequest.SearchType.SEARCH_SUGGEST.name)
          }))
        flux.actionCreator.selectBrand(it.id)
      }.addTo(disposables)

    flux.actionCreator.fetchBrands()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // clear() rather than dispose() keeps the container usable, so subscriptions added when the
    // view is recreated are not disposed immediately.
    disposables.clear()
  }

  @OnClick(R.id.clear)
  fun clearSearchBox() {
    // Emptying the text goes through the textChanges stream, which hides the clear button and runs
    // a search for the empty text once the throttle window ends.
    searchBox.setText("")
  }
}
