/*
 * Lets the user pick SKUs from one group and returns the chosen list to the caller as a
 * serializable extra. The starting selection arrives in the launching intent and is pushed into an
 * injected store. Browse and search fragments report taps through the listener methods, which
 * forward them to the store's actions. Three store streams are observed only between resume and
 * pause, and they drive the counter, the horizontal preview list, its visibility and the
 * max-selection dialog. Leaving ends in one of two ways: a cancel, or a result built from the
 * store's current selection.
 */
package com.lordemex.ramen.sku.browse

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordemex.ramen.R
import com.airbnb.epoxy.EpoxyRecyclerView
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.data.api.proto.SkuItem
import com.lordemex.rx.util.Functions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject
import sku.SkuBrowseFragment
import sku.SkuItemModel
import sku.SkuSelectionStore
import com.lordemex.ramen.util.DisplayUtil as DensityUtils

/**
 * A screen for selecting SKUs.
 */
class SkuSelectionActivity : BaseActivity(), SkuBrowseFragment.Listener {

  private val viewModel: SkuSelectionStore by inject()

  /**
   * Missing extras, including the nulls that createIntent may put for the token and keyword,
   * become empty strings, so later calls always get a non-null value.
   */
  private val skuGroupId: String by lazy { intent.getStringExtra(EXTRA_SKU_GROUP_ID) ?: "" }
  private val skuGroupTitle: String by lazy { intent.getStringExtra(EXTRA_SKU_GROUP_TITLE) ?: "" }
  private val exhibitToken: String by lazy { intent.getStringExtra(EXTRA_EXHIBIT_TOKEN) ?: "" }
  private val searchKeyword: String by lazy { intent.getStringExtra(EXTRA_SEARCH_KEYWORD) ?: "" }

  private val disposables = CompositeDisposable()
  override val name = "SkuSelection"

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Populate store from activity parameters
    intent.getSerializableExtra(EXTRA_SELECTED_SKUS)?.let {
      if (it is ArrayList<*>) {
        // Runs before setContentView, so the store already holds the incoming selection when the
        // first subscription in onResume emits.
        getSelectionActions().setSelectedSkus(it as List<SkuItem>)
      }
    }

    // Initialize views
    setContentView(R.layout.l_sku_selection)
    setSupportActionBar(findToolbar())
    supportActionBar?.run {
      setDisplayHomeAsUpEnabled(true)
      setHomeButtonEnabled(true)
    }

    findTitle().text = getString(R.string.sku_title, skuGroupTitle)
    findApplyButton().setOnClickListener { onApplyClick() }

    setupSelectedSkusList()

    supportFragmentManager.addOnBackStackChangedListener { onBackStackChanged() }
    // After recreation the fragment manager restores the tagged browse fragment itself, and this
    // check keeps a second copy from being stacked on top.
    if (supportFragmentManager.findFragmentByTag("browse") == null) {
      supportFragmentManager
          .beginTransaction()
          .add(R.id.fragment_container, createBrowseFragment(), "browse")
          .addToBackStack("browse")
          .commit()
    }
    // Logs the view once per launch and not again after recreation.
    if (savedInstanceState == null) {
      localListingService.trackSkuSelectionView(skuGroupId, exhibitToken)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem) =
      when (item.itemId) {
        android.R.id.home -> {
          onBackPressed()
          true
        }
        else -> super.onOptionsItemSelected(item)
      }

  /**
   * Subscriptions live only while resumed, so no rendering or dialog happens while the activity is
   * in the background.
   */
  override fun onResume() {
    super.onResume()
    getStore().selectedSkus.observe()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ renderSelectedSkus(it) }, Functions::onError)
        .addTo(disposables)

    getStore().isSelectionPreviewVisible.observe()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ setPreviewVisible(it) }, Functions::onError)
        .addTo(disposables)

    getStore().showSkuSelectionReachedMax.observe()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ showMaxSelectionDialog(it) }, Functions::onError)
        .addTo(disposables)
  }

  override fun onPause() {
    super.onPause()
    // clear, unlike dispose, leaves the container usable, so the next onResume can add new
    // subscriptions to it.
    disposables.clear()
  }

  override fun onBackPressed() {
    // The browse fragment is the first entry, so a count above one means search is on top and the
    // normal back pops it.
    if (supportFragmentManager.backStackEntryCount > 1) {
      super.onBackPressed()
    } else {
      val selectedSkus: List<SkuItem> = getStore().selectedSkus.value ?: listOf()
      // The store starts with the caller's selection, so reopening with earlier picks always asks
      // before discarding.
      if (selectedSkus.isEmpty()) {
        finishWithResult()
      } else {
        showDiscardDialog()
      }
    }
  }

  override fun onAttachFragment(fragment: Fragment) {
    super.onAttachFragment(fragment)
    // Also runs for fragments restored after recreation, so they get the listener again.
    if (fragment is SkuBrowseFragment) {
      fragment.setListener(this)
    }
  }

  override fun onSkuSelectionChanged(sku: SkuItem, selected: Boolean) {
    if (selected) {
      localListingService.trackSkuSelect(sku.id, skuGroupId, exhibitToken)
      // The current list, or an empty one, is passed so the actions can compute the new selection
      // from it.
      getSelectionActions().select(sku, getStore().selectedSkus.value ?: listOf())
    } else {
      getSelectionActions().unselect(sku, getStore().selectedSkus.value ?: listOf())
    }
  }

  override fun getSelectedSkus(): List<SkuItem> = getStore().selectedSkus.value ?: listOf()

  override fun observeSelectedSkus(): Observable<List<SkuItem>> = getStore().selectedSkus.observe()

  override fun onSearchClicked() = showSearchFragment("")
  override fun onDone() {
    localListingService.trackSkuSelectionDone(skuGroupId, exhibitToken)
    submitSelection()
  }

  override fun onApply() {
    updateSelectedSkus()
    submitSelection()
  }

  private fun onBackStackChanged() {
    // Search pops back to one entry and the hidden toolbar returns, while zero entries means the
    // browse fragment itself is gone and the screen closes.
    when (supportFragmentManager.backStackEntryCount) {
      0 -> finish()
      1 -> setToolbarVisible(true)
    }
  }

  private fun onApplyClick() {
    updateSelectedSkus()
    submitSelection()
  }

  /**
   * The button arguments are ignored, and confirming discard takes the same cancel path as backing
   * out with nothing selected.
   */
  private fun onDiscardConfirmed(dialog: DialogInterface, which: Int) {
    finishWithResult()
  }

  private fun finishWithResult() {
    localListingService.trackSkuSelectionCancel(skuGroupId, exhibitToken)
    setResult(RESULT_CANCELED)
    finish()
  }

  private fun updateSelectedSkus() {
    // Only ids are tracked; with no store value an empty list is sent.
    val skuIds = getStore().selectedSkus.value?.map { it.id } ?: listOf()
    localListingService.trackSkuSelectionApply(skuIds, skuGroupId, exhibitToken)
  }

  private fun submitSelection() {
    // Copies the store list into an ArrayList so it can go into the intent as a serializable
    // extra; with no value the result carries an empty list.
    val selectedSkus = arrayListOf<SkuItem>().apply {
      getStore().selectedSkus.value?.let { addAll(it) }
    }
    val data = Intent().apply {
      putExtra(EXTRA_SELECTED_SKUS, selectedSkus)
    }
    setResult(2, data)
    finish()
  }

  private fun renderSelectedSkus(skus: List<SkuItem>) {
    findSelectedSkusNum().text = getString(R.string.sku_selection_tab_selected, skus.size)
    // Epoxy rebuilds all models on each emission, and the model id equals the SKU id so items can
    // be matched between builds.
    findSelectedSkusList().withModels {
      skus.map(this@SkuSelectionActivity::createItemModel).forEach { it.addTo(this) }
    }
  }

  private fun createItemModel(skuItem: SkuItem) = SkuItemModel().apply {
    id(skuItem.id)
    sku(skuItem)
    // Removal from the preview logs its own event and then takes the same unselect path as a tap
    // in the fragment.
    onRemoveClicked {
      localListingService.trackSkuPreviewRemove(it.id, skuGroupId, exhibitToken)
      onSkuSelectionChanged(it, false)
    }
  }

  private fun showSearchFragment(keyword: String) {
    if (supportFragmentManager.findFragmentByTag("search") == null) {
      supportFragmentManager
          .beginTransaction()
          .add(R.id.fragment_container, createSearchFragment(keyword), "search")
          .addToBackStack("search")
          .commit()
      // Search takes the whole screen, so the toolbar hides, and onBackStackChanged shows it again
      // when search is popped.
      setToolbarVisible(false)
    }
  }

  private fun setToolbarVisible(visible: Boolean) {
    // Animates only on a real change; asking for visible when it already shows does nothing, so no
    // animation replays.
    if ((findToolbar().visibility == View.VISIBLE) != visible) {
      findToolbar().visibility = if (visible) View.VISIBLE else View.GONE
      findToolbar().startAnimation(createToolbarAnimation(visible))
    }
  }

  private fun setPreviewVisible(visible: Boolean) {
    if ((findSelectedSkusPreview().visibility == View.VISIBLE) != visible) {
      findSelectedSkusPreview().visibility = if (visible) View.VISIBLE else View.GONE
      findSelectedSkusPreview().startAnimation(createPreviewAnimation(visible))
    }
  }

  /**
   * The browse fragment gets the keyword from the launching intent, while search fragments get
   * their own keyword and the complete flag.
   */
  private fun createBrowseFragment() = SkuBrowseFragment.newInstance(
      skuGroupTitle,
      skuGroupId,
      exhibitToken,
      searchKeyword)

  private fun createSearchFragment(keyword: String) = SkuBrowseFragment.newInstance(
      skuGroupTitle,
      skuGroupId,
      exhibitToken,
      keyword,
      showComplete = true)

  private fun setupSelectedSkusList() {
    findSelectedSkusList().layoutManager =
        LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    findSelectedSkusList().addItemDecoration(object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
      override fun getItemOffsets(
          outRect: Rect,
          itemPosition: Int,
          parent: androidx.recyclerview.widget.RecyclerView
      ) {
        // 8dp on both sides, so neighbouring chips sit 16dp apart and the outer ones 8dp from the
        // edges.
        outRect.right = DensityUtils.dpToPx(8f, this@SkuSelectionActivity).toInt()
        outRect.left = outRect.right
      }
    })
  }

  private fun createPreviewAnimation(visible: Boolean) =
      AnimationUtils.loadAnimation(this, if (visible) R.anim.sku_slide_up else R.anim.sku_slide_down)

  private fun createToolbarAnimation(visible: Boolean) =
      AnimationUtils.loadAnimation(this, if (visible) R.anim.sku_fade_in else R.anim.sku_fade_out)

  /**
   * The negative button has no handler, so cancel only closes the dialog and the screen stays
   * open.
   */
  private fun showDiscardDialog() = AlertDialog.Builder(this)
      .setMessage(R.string.sku_discard_changes_message)
      .setPositiveButton(R.string.ok) { dialog, which -> onDiscardConfirmed(dialog, which) }
      .setNegativeButton(R.string.cancel, null)
      .show()

  /**
   * The count shown comes from the store's emission.
   */
  private fun showMaxSelectionDialog(maxSkuSelectionCount: Int) = AlertDialog.Builder(this)
      .setMessage(getString(R.string.sku_reach_max_selection, maxSkuSelectionCount))
      .setPositiveButton(R.string.ok, null)
      .setCancelable(true)
      .show()

  private fun getSelectionActions() = viewModel.actions
  private fun getStore() = viewModel.store

  private fun findToolbar() = findViewById<Toolbar>(R.id.toolbar)
  private fun findTitle() = findViewById<TextView>(R.id.title)
  private fun findApplyButton() = findViewById<TextView>(R.id.apply)
  private fun findSelectedSkusPreview() =
      findViewById<ConstraintLayout>(R.id.selected_skus_preview)

  private fun findSelectedSkusList() = findViewById<EpoxyRecyclerView>(R.id.selected_skus_list)
  private fun findSelectedSkusNum() = findViewById<TextView>(R.id.selected_skus_num)

  companion object {

    private const val EXTRA_SKU_GROUP_TITLE = "skuGroupTitle"
    private const val EXTRA_SKU_GROUP_ID = "skuGroupId"
    private const val EXTRA_SELECTED_SKUS = "selectedSkus"
    private const val EXTRA_EXHIBIT_TOKEN = "exhibitToken"
    private const val EXTRA_SEARCH_KEYWORD = "searchKeyword"

    // Builds the launch intent read by the lazy fields and onCreate.
    fun createIntent(
        context: Context,
        skuGroupTitle: String,
        skuGroupId: String,
        selectedSkus: List<SkuItem>,
        searchKeyword: String?,
        exhibitToken: String?): Intent {
      return Intent(context, SkuSelectionActivity::class.java).apply {
        putExtra(EXTRA_SKU_GROUP_TITLE, skuGroupTitle)
        putExtra(EXTRA_SKU_GROUP_ID, skuGroupId)
        // The list is copied into an ArrayList, a Serializable type, because onCreate only accepts
        // the extra when it is an ArrayList.
        putExtra(EXTRA_SELECTED_SKUS, ArrayList<SkuItem>()
        .apply { addAll(selectedSkus) })
        putExtra(EXTRA_EXHIBIT_TOKEN, exhibitToken)
        putExtra(EXTRA_SEARCH_KEYWORD, searchKeyword)
      }
    }
  }
}
