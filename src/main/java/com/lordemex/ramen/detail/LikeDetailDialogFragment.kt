/*
 * Bottom-sheet dialog that lists the users who liked an item. setupDialog inflates the content and
 * wires the adapter. onCreateDialog sets a 300dp peek height and dismisses the fragment once the
 * sheet is swiped fully hidden. onActivityCreated injects the view model through the host's
 * component, then loads the first list of like details off the main thread and shows it. Row taps
 * and follow actions go to the view model and to an optional Listener set with setListener.
 */
package com.lordemex.ramen.detail

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.di.component.ItemDetailComponent
import com.lordemex.ramen.util.DisplayUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class LikeDetailDialogFragment : BottomSheetDialogFragment() {

    /**
     * Bound by `ButterKnife.bind` in setupViews, which runs from setupDialog.
     */
    @BindView(R.id.liked_user_detail_list) lateinit var likedUserList: RecyclerView

    private val adapter = LikeDetailAdapter()

    /**
     * Holds the details subscription until onDestroy clears it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Injected in onActivityCreated. Reading it earlier throws. The adapter lambdas only read it
     * when a tap happens, so wiring them first in setupViews is fine.
     */
    lateinit var viewModel: LikeDetailViewModel

    override fun setupDialog(dialog: Dialog, style: Int) {
        // The parent is null because the dialog supplies its own container through
        // `setContentView`.
        val contentView = LayoutInflater.from(context).inflate(R.layout.fragment_like_detail_dialog, null)
        setupViews(contentView)
        dialog.setContentView(contentView)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val sheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Converted to pixels once, using the current display density, before the dialog is shown.
        val peekHeight = DisplayUtil.dpToPx(300f, requireContext())
        sheetDialog.setOnShowListener {
            val dialog = it as BottomSheetDialog
            // `design_bottom_sheet` is the id of the Material container that BottomSheetDialog
            // wraps around the content; its behavior exists only once the dialog is shown.
            val behavior = BottomSheetBehavior.from(dialog.findViewById(R.id.design_bottom_sheet))
            behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // A full swipe down hides the sheet. Calling dismiss also removes the
                    // fragment, so no hidden dialog stays attached.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                    }
                }
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
            behavior.peekHeight = peekHeight.toInt()
        }
        return sheetDialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast requires the hosting context to implement ComponentHolder. If `component()`
        // returns null, injection is skipped, and the `viewModel` read below throws.
        val itemComponent = (context as ItemDetailComponent.ComponentHolder).component()
        itemComponent?.inject(this)

        // `firstElement` takes only the first emission as a Maybe. If the source completes without
        // emitting, neither callback runs and the list stays empty.
        val likeUsersObservable = viewModel.observeDetails()
                .firstElement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // `addTo` ties the subscription to `disposables`, so onDestroy stops any result still in
        // flight.
        likeUsersObservable
                .subscribeBy(onError = ErrorReporter::onError, onSuccess = { likeDetails ->
                    adapter.items.addAll(likeDetails)
                    adapter.notifyDataSetChanged()
                })
                .addTo(disposables)
    }

    override fun onDestroy() {
        super.onDestroy()
        // `clear` disposes the current subscriptions but leaves the container usable.
        disposables.clear()
    }

    fun setupViews(view: View) {
        ButterKnife.bind(this, view)
        val linearLayoutManager = LinearLayoutManager(context)

        // A follow tap always reaches the view model; the host Listener is told only if one was
        // set.
        adapter.followListener = { user: User ->
            viewModel.follow(user)
            listener?.onFollowUserClicked(user)
        }
        adapter.itemClickListener = { user: User ->
            listener?.onUserClicked(user)
        }
        likedUserList.adapter = adapter
        likedUserList.layoutManager = linearLayoutManager
    }

    @OnClick(R.id.close_dialog)
    fun onCloseDialogTapped() {
        dismiss()
    }

    companion object {
        /**
         * The item id is stored under "item_id" in the fragment arguments.
         */
        fun newInstance(itemId: String): LikeDetailDialogFragment {
            val arguments = Bundle()
            arguments.putString("item_id", itemId)
            val fragment = LikeDetailDialogFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    /** The host's taps on a liker: follow, or open the user. */
    interface Listener {
        fun onFollowUserClicked(user: User)
        fun onUserClicked(user: User)
    }

    /**
     * Stays null until setListener is called; until then, taps only reach the view model.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }
}
