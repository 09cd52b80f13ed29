/*
 * Shows brands in a three-column grid and opens search results for a tapped brand. Each brand list
 * the flux store emits rebuilds the grid's layout manager, adapter and spacing decoration. A tap
 * starts HomeActivity with criteria filtering on that brand, labels the search as a brand search,
 * and reports the selection to the action creator. Subscriptions are kept in one
 * CompositeDisposable that is cleared with the view.
 */
package com.lordemex.ramen.brands

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import com.lordemex.ramen.Injector
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.HomeBrand
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.di.module.brands.BrandsModule
import com.lordemex.ramen.home.HomeActivity
import com.lordemex.ramen.home.HomeViewId
import com.lordemex.ramen.home.ShopByBrandsComponentAdapter
import com.lordemex.ramen.search.SearchArgs
import com.lordemex.ramen.service.masterdata.MasterData
import com.lordemex.ramen.view.decoration.GridSpaceItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class TopBrandsFragment : Fragment() {

  companion object

  private val disposables = CompositeDisposable()

  @BindView(R.id.brands_list) lateinit var list: RecyclerView

  @Inject lateinit var masterData: MasterData
  @Inject lateinit var flux: TopBrandsFlux

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.fragment_top_brands, container, false)
    butterknife.ButterKnife.bind(this, view)

    Injector.get(context)
      .plus(BrandsModule())
      .inject(this)

    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Every emission goes to setUpAdapter on the main thread, because that method changes the
    // RecyclerView.
    flux.store.brands.observe().observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(
        onNext = this::setUpAdapter
      ).addTo(disposables)

    flux.actionCreator.fetchBrands()
  }

  /**
   * Does nothing when the fragment has no context, as when it is detached. Otherwise the whole
   * grid is replaced instead of the list being updated in place.
   */
  private fun setUpAdapter(brands: List<HomeBrand>) {
    context?.let {
      list.layoutManager = GridLayoutManager(it, 3)
      list.adapter = ShopByBrandsComponentAdapter(
        masterData = masterData,
        brandList = brands,
        fullWidth = true,
        onBrandClick = { brandId: Int ->
          startActivity(
            HomeActivity.createIntentWithContent(it, HomeViewId.SEARCH_RESULT, Bundle().apply {
              putSerializable(SearchArgs.CRITERIA, SearchCriteria.Builder()
                .brandId(listOf(brandId)).build())
              putString(SearchArgs.SEARCH_TYPE, TrackRequest.SearchType.SEARCH_BRAND.name)
            }))
          flux.actionCreator.selectBrand(brandId)
        })
      // Each emission adds a new spacing decoration, so earlier decorations are removed first to
      // keep the margins from stacking up.
      clearItemDecorations()
      // Pixel offsets come from dimension resources, so the 4dp side gap and 16dp bottom gap scale
      // with screen density.
      val marginSide = it.resources.getDimensionPixelOffset(R.dimen.margin_4dp)
      val marginBottom = it.resources.getDimensionPixelOffset(R.dimen.margin_16dp)
      list.addItemDecoration(GridSpaceItemDecoration(marginSide, marginBottom))
    }
  }

  private fun clearItemDecorations() {
    val count = list.itemDecorationCount
    if (count < 1) {
      return
    }
    for (i in 0 until count) {
      list.removeItemDecorationAt(i)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // clear() leaves the container reusable for the subscriptions made when the view is created
    // again.
    disposables.clear()
  }
}
