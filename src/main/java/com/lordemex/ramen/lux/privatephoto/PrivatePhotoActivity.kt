/*
 * Host screen for the private photo flow. createIntent packs the photos, item, item detail and
 * criteria into serializable extras, and onCreate reads them back lazily to build
 * PrivatePhotoFragment inside the container. The fragment is added only on a fresh start. After
 * recreation the fragment manager restores the existing fragment, and the extras are not read
 * again.
 */
package com.lordemex.ramen.lux.privatephoto

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.AuthenticItemCriteria
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail

class PrivatePhotoActivity : BaseActivity() {

  /**
   * Stored as an ArrayList because createIntent copies the list into one; the cast back does not
   * check the element type.
   */
  private val assessmentPhotos: ArrayList<PrivatePhotoDisplayModel> by lazy {
    intent.getSerializableExtra(PRIVATE_PHOTOS) as ArrayList<PrivatePhotoDisplayModel>
  }

  private val authenticItemCriteria: AuthenticItemCriteria by lazy {
    intent.getSerializableExtra(AUTHENTIC_ITEM_CRITERIA) as AuthenticItemCriteria
  }

  private val item: Item by lazy {
    intent.getSerializableExtra(ITEM) as Item
  }

  private val itemDetail: ItemDetail by lazy {
    intent.getSerializableExtra(ITEM_DETAIL) as ItemDetail
  }

  override val name = "PrivatePhotoViewModel"

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.private_photo_activity)
    if (savedInstanceState == null) {
      supportFragmentManager
          .beginTransaction()
          .add(
              R.id.privatePhotoFragmentContainer,
              PrivatePhotoFragment.newInstance(
                  assessmentPhotos,
                  item,
                  itemDetail,
                  authenticItemCriteria
              )
          )
          .commit()
    }
  }

  companion object {

    private const val PRIVATE_PHOTOS = "PRIVATE_PHOTOS"
    /**
     * Each key must match between createIntent and the lazy readers above, or the read returns
     * nothing for that extra.
     */
    private const val AUTHENTIC_ITEM_CRITERIA = "AUTHENTIC_ITEM_CRITERIA"
    private const val ITEM = "ITEM"
    private const val ITEM_DETAIL = "ITEM_DETAIL"

    fun createIntent(
      context: Context,
      assessmentPhotos: List<PrivatePhotoDisplayModel>,
      item: Item,
      itemDetail: ItemDetail,
      authenticItemCriteria: AuthenticItemCriteria
    ): Intent {
      val intent = Intent(context, PrivatePhotoActivity::class.java).apply {
        putExtra(
            PRIVATE_PHOTOS,
            ArrayList(assessmentPhotos)
        )
        putExtra(ITEM, item)
        putExtra(ITEM_DETAIL, itemDetail)
        putExtra(AUTHENTIC_ITEM_CRITERIA, authenticItemCriteria)
      }
      return intent
    }
  }
}
