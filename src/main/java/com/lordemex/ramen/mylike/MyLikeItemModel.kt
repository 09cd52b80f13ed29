/*
 * Renders one liked item as an Epoxy row with an item cell and offer, buy and similar-item
 * buttons. On bind, ButterKnife first attaches the views, then the cell is filled, clicks are
 * routed to the optional listener and button visibility is set from item status, detail and
 * ownership. The like-click subscription is kept in a field so that both a rebind and unbind can
 * dispose of it.
 */
package com.lordemex.ramen.mylike

import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemCondition
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.ItemSize
import com.lordemex.ramen.extension.ItemTrackingUtil
import com.lordemex.ramen.itemcell.ItemCellViewV2
import com.lordemex.ramen.util.ImageUrls as ImageUrl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import decoration.DecorationLabel

/** A liked item's row; MyLikeAdapter sets its attributes through Epoxy's generated MyLikeItemModel_. */
@EpoxyModelClass(layout = R.layout.model_my_like_item)
abstract class MyLikeItemModel : EpoxyModel<MyLikeItemCellView>() {
    /**
     * Both lateinit attributes must be set before bind, or reading them throws.
     */
    @EpoxyAttribute lateinit var item: Item
    @EpoxyAttribute lateinit var itemDetail: ItemDetail
    @EpoxyAttribute @JvmField var itemBadge: DecorationLabel? = null
    @EpoxyAttribute @JvmField var priceDropInfo: DecorationLabel? = null
    @EpoxyAttribute @JvmField var itemStatus: Item.Status? = null
    @EpoxyAttribute @JvmField var position: Int = 0
    /**
     * DoNotHash leaves the listener out of Epoxy's change detection, so passing a new listener
     * instance alone does not count as a model change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) @JvmField var listener: ItemActionListener? = null
    @EpoxyAttribute @JvmField var isOwnItem: Boolean = false
    @EpoxyAttribute @JvmField var size: ItemSize? = null
    @EpoxyAttribute @JvmField var condition: ItemCondition? = null
    @EpoxyAttribute @JvmField var hasNotifyMeCondition: Boolean = false

    /** The signed-in user sells this item: no offer or buy on it. */
    val isTrading: Boolean? get() = isOwnItem

    @BindView(R.id.item_cell) lateinit var itemCell: ItemCellViewV2
    @BindView(R.id.offer_button) lateinit var offerButton: TextView
    @BindView(R.id.buy_button) lateinit var buyButton: TextView
    @BindView(R.id.similar_item_button) lateinit var similarItemButton: TextView

    /**
     * Shared by bindClickListeners, which replaces it, and unbind, which clears it.
     */
    private var subscription: Disposable? = null

    override fun bind(view: MyLikeItemCellView) {
        super.bind(view)
        // Must run first, since every helper below reads the @BindView fields.
        ButterKnife.bind(this, view)
        bindItemCell()
        bindClickListeners()
        updateButtonVisibility()
    }

    override fun unbind(view: MyLikeItemCellView) {
        super.unbind(view)
        subscription?.dispose()
        subscription = null
    }

    private fun bindItemCell() = with(itemCell) {
        // The image is set only when photoUrl is non-null.
        item.photoUrl?.let {
            setImage(ImageUrl.withSquare(ImageUrl.SIZE_CELL, it))
        }
        setItem(item, ItemTrackingUtil.trackingInfo(item))
        setTitle(item.name)
        setLabel(item)
        setSize(size)
        setCondition(condition)
        setOnClickListener {
            // Reports the position captured when the row was bound.
            listener?.onItemClicked(item, position)
        }

        setLikedItem(true)
    }

    private fun updateButtonVisibility() {
        val isOfferable = itemDetail.isOfferable
        // isTrading just mirrors isOwnItem, so this shows the offer button only for an offerable
        // item that the user does not own.
        offerButton.visibility = if (isOfferable && isTrading == false) View.VISIBLE else View.GONE
        // For example, an ON_SALE item the user owns hides both buttons, so the similar-item
        // button shows.
        buyButton.visibility = if (item.status == Item.Status.ON_SALE && isTrading == false) View.VISIBLE else View.GONE
        // The similar-item button only shows when neither offer nor buy is available
        similarItemButton.visibility = if (offerButton.visibility != View.VISIBLE && buyButton.visibility != View.VISIBLE) View.VISIBLE else View.GONE
    }

    private fun bindClickListeners() {
        offerButton.setOnClickListener {
            listener?.onOfferClicked(item, itemDetail)
        }

        buyButton.setOnClickListener {
            listener?.onBuyClicked(item, itemDetail)
        }

        similarItemButton.setOnClickListener {
            listener?.onSimilarItemsClicked(item, itemDetail)
        }

        // Disposing first keeps repeated binds from leaving two subscriptions, each calling
        // onUnlikeClicked.
        subscription?.dispose()
        subscription = itemCell.likeClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    listener?.onUnlikeClicked(LikeItem(item, itemDetail))
                }
    }
}
