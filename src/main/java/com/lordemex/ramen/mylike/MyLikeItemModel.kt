package com.lordemex.ramen.mylike

import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.airbnb.epoxy.o
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemCondition
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.ItemSize
import com.lordemex.ramen.tracking.ItemTrackingUtil
import com.lordemex.ramen.itemcell.ItemCellViewV2
import com.lordemex.ramen.util.ImageUrl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

abstract class MyLikeItemModel(val item: Item,
                               val itemDetail: ItemDetail,
                               val position: Int,
                               val listener: ItemActionListener?,
                               val isTrading: Boolean?,
                               val size: ItemSize?,
                               val condition: ItemCondition?)
    : o<MyLikeItemCellView>() {

    @BindView(R.id.item_cell) lateinit var itemCell: ItemCellViewV2
    @BindView(R.id.offer_button) lateinit var offerButton: TextView
    @BindView(R.id.buy_button) lateinit var buyButton: TextView
    @BindView(R.id.similar_item_button) lateinit var similarItemButton: TextView

    private var subscription: Disposable? = null

    override fun a(view: MyLikeItemCellView) {
        super.a(view)
        // Must run before the helpers below, which read the lateinit views and would throw if they
        // were unbound.
        ButterKnife.bind(this, view)
        bindItemCell()
        bindClickListeners()
        updateButtonVisibility()
    }

    /**
     * Drops the like-click subscription so a later like tap on this view no longer reports this
     * model's item.
     */
    override fun b(view: MyLikeItemCellView) {
        super.b(view)
        subscription?.dispose()
        subscription = null
    }

    private fun bindItemCell() = with(itemCell) {
        // setImage is skipped when photoUrl is null.
        item.photoUrl?.let {
            setImage(ImageUrl.withSquare(ImageUrl.SIZE_CELL, it))
        }
        setItem(item, ItemTrackingUtil.from(item))
        setTitle(item.name)
        setLabel(item.itemDecorations)
        setSize(size)
        setCondition(condition)
        setOnClickListener {
            listener?.onItemClick(item, position)
        }

        setLikedItem(true)
    }

    /**
     * A null isTrading hides offer and buy, the same as true. The similar-item rule reads the
     * offer and buy visibility, so it must stay after them.
     */
    private fun updateButtonVisibility() {
        val isOfferable = itemDetail.isOfferable
        offerButton.visibility = if (isOfferable && isTrading == false) View.VISIBLE else View.GONE
        buyButton.visibility = if (item.status == Item.Status.ON_SALE && isTrading == false) View.VISIBLE else View.GONE
        // The similar-item button only shows when neither offer nor buy is available
        similarItemButton.visibility = if (offerButton.visibility != View.VISIBLE && buyButton.visibility != View.VISIBLE) View.VISIBLE else View.GONE
    }

    private fun bindClickListeners() {
        offerButton.setOnClickListener {
            listener?.onOfferClick(item, itemDetail)
        }

        buyButton.setOnClickListener {
            listener?.onBuyClick(item, itemDetail)
        }

        similarItemButton.setOnClickListener {
            listener?.onSimilarItemsClick(item, itemDetail)
        }

        // Any earlier subscription is disposed first, so running this again does not stack a
        // second like handler.
        subscription?.dispose()
        subscription = itemCell.likeClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    listener?.onLikeClick(LikeItem(item, itemDetail))
                }
    }
}
