/*
 * Shows a bottom sheet offering a choice between public and private promotion of a listing, with a
 * preview of users who liked it. newInstance stores the item ID, a serializable copy of the liked
 * users and an overflow flag in the arguments; the getters read them back, and setupDialog
 * inflates the layout and fills a horizontal list from them. Each choice, the close button and
 * cancelling log a tracker event keyed by the item ID when present, then forward to the listener
 * found on the host activity or parent fragment. None of these handlers dismisses the sheet
 * itself.
 */
package com.lordemex.ramen.promote

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lordemex.ramen.DoubleApp
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.detail.LikedUserAdapter
import com.lordemex.ramen.detail.SpacingItemDecoration
import com.lordemex.ramen.service.tracking.Tracker
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/** プロモート方法を選択するモーダル. */
class PromoteMethodSelectionBottomSheet: BottomSheetDialogFragment() {

    @Inject lateinit var tracker: Tracker

    @BindView(R.id.more_icon) lateinit var moreIcon: View
    @BindView(R.id.likers_list) lateinit var likedUsersList: RecyclerView

    /** リスナを取得する. */
    private val listener: PromoteMethodSelectionListener? get() {
        return if (activity is PromoteMethodSelectionListener) {
            activity as PromoteMethodSelectionListener
        } else if (parentFragment is PromoteMethodSelectionListener) {
            parentFragment as PromoteMethodSelectionListener
        } else {
            null
        }
    }

    /** 対象の出品ID. */
    private val itemId: String? get() {
        return arguments?.getString(ITEM_ID)
    }

    /** いいねしたユーザリスト. */
    private val likedUsers: ArrayList<User> get() {
        // The unchecked cast falls back to an empty list when the key is missing or holds another
        // type; each access reads the arguments again.
        return arguments?.getSerializable(LIKED_USERS) as? ArrayList<User> ?: arrayListOf()
    }

    /** いいねしたユーザが表示上限数を超えているかのフラグ. */
    private val isMoreThanMaxDisplayLikedUsers: Boolean get() {
        return arguments?.getBoolean(IS_MORE_THAN_MAX_DISPLAY_LIKED_USERS) ?: false
    }

    private val disposables = CompositeDisposable()
    private lateinit var likedUsersAdapter: LikedUserAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DoubleApp.get(context).component().inject(this)

        // Logged only on first creation, so recreation from saved state does not count another
        // show.
        if (savedInstanceState == null) {
            itemId?.let { tracker.logPromoteMethodSelectionShow(it) }
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_promote_method_select, null)
        ButterKnife.bind(this, contentView)
        dialog.setContentView(contentView)

        // The adapter is only created when a context exists; the lines after this block use
        // likedUsersAdapter and would throw if it was never assigned.
        context?.let {
            likedUsersAdapter = LikedUserAdapter(it, 8, LikedUserAdapter.IconSize.WIDTH_32DP)
            likedUsersList.adapter = likedUsersAdapter
            // reverseLayout is true, so the first user is placed at the end of the row instead of
            // the start.
            likedUsersList.layoutManager = LinearLayoutManager(likedUsersList.context, LinearLayoutManager.HORIZONTAL, true)
            likedUsersList.addItemDecoration(SpacingItemDecoration(16f))
        }
        // An empty list hides the row entirely.
        likedUsersList.visibility = if (likedUsers.isEmpty()) View.GONE else View.VISIBLE
        likedUsersAdapter.clearUsers()
        likedUsersAdapter.addUsers(likedUsers.toList())
        likedUsersAdapter.notifyDataSetChanged()
        // The more icon follows only the flag passed to newInstance, not the size of the list.
        moreIcon.visibility = if (isMoreThanMaxDisplayLikedUsers) View.VISIBLE else View.GONE
    }

    /**
     * A back press or outside tap is treated as a close tap, logging the close event and calling
     * onCloseSelected.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCloseClicked()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /** バツボタン押下. */
    @OnClick(R.id.promotion_select_close)
    fun onCloseClicked() {
        itemId?.let { tracker.logPromoteMethodSelectionCloseTap(it) }
        listener?.onCloseSelected()
    }

    /** パブリックなプロモートの選択. */
    @OnClick(R.id.promote_area_public)
    fun onPublicPromoteClicked() {
        itemId?.let { tracker.logPromoteMethodSelectionPublicTap(it) }
        listener?.onPublicPromoteSelected()
    }

    /** プライベートなプロモートの選択. */
    @OnClick(R.id.promote_area_private)
    fun onPrivatePromoteClicked() {
        // The private tap also logs how many liked users were passed in, e.g. 3 for a three-user
        // list.
        itemId?.let { tracker.logPromoteMethodSelectionPrivateTap(it, likedUsers.size) }
        listener?.onPrivatePromoteSelected()
    }

    /** リスナー. */
    interface PromoteMethodSelectionListener {
        fun onCloseSelected()
        fun onPublicPromoteSelected()
        fun onPrivatePromoteSelected()
    }

    companion object {

        private const val ITEM_ID: String = "itemId"
        private const val LIKED_USERS: String = "likedUsers"
        private const val IS_MORE_THAN_MAX_DISPLAY_LIKED_USERS: String = "isMoreThanMaxDisplayLikedUsers"

        /**
         * Users are copied into an ArrayList because putSerializable needs a Serializable value
         * and List is only an interface; the return type is the base class, so callers must cast
         * to reach this class's members.
         */
        fun newInstance(itemId: String, likedUsers: List<User>, isMoreThanMaxDisplayLikedUsers: Boolean): BottomSheetDialogFragment {
            return PromoteMethodSelectionBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ITEM_ID, itemId)
                    putSerializable(LIKED_USERS, ArrayList(likedUsers))
                    putBoolean(IS_MORE_THAN_MAX_DISPLAY_LIKED_USERS, isMoreThanMaxDisplayLikedUsers)
                }
            }
        }
    }
}
