/*
 * Runs a dialog that walks the user through steps of building an item description, one ViewPager
 * page per step. The view model drives the steps: while resumed, each emitted state moves the
 * pager, relabels the buttons and updates the progress dots. Swiping is blocked, so pages change
 * only through the button clicks that go to the view model. When the view model signals done, the
 * fragment fills in four string templates, tracks and saves the resulting description, and
 * dismisses itself.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lordemex.ramen.ActivityModule
import com.lordemex.ramen.R
import com.lordemex.ramen.AppComponent
import com.lordemex.ramen.sell.viewmodel.DescriptionAssistViewModel
import com.lordemex.ramen.sell.viewmodel.DescriptionAssistViewModel.ViewState
import com.lordemex.ramen.service.tracking.Tracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class DescriptionAssistFragment : DialogFragment() {
    @BindView(R.id.pager) lateinit var pager: ViewPager
    @BindView(R.id.dots) lateinit var dots: LinearLayout
    @BindView(R.id.next_button) lateinit var nextButton: TextView
    @BindView(R.id.two_buttons) lateinit var twoButtons: LinearLayout

    @Inject lateinit var tracker: Tracker
    @Inject lateinit var viewModel: DescriptionAssistViewModel

    private var currentPosition: Int = 0

    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection takes place in onAttach, before any view exists, and uses the item id that
        // newInstance stored in the arguments.
        AppComponent.getInstance()
                .newActivityComponent(ActivityModule.create(context), arguments?.getString(ARG_ITEM_ID))
                .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_description_assist, container, false)
        ButterKnife.bind(this, view)

        //Remove white background
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        pager.adapter = DescriptionAssistPagerAdapter(requireContext())

        // Records the visible page so close() can report which step the user left from.
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
            }
        })

        // Hands the item name from the arguments to the view model.
        viewModel.itemName = arguments?.getString(ARG_ITEM_NAME)

        // The pager consumes every touch, so the user cannot swipe; pages change only through
        // setCurrentItem from the view-state stream.
        pager.setOnTouchListener(ConsumeTouchListener)

        return view
    }

    override fun onResume() {
        super.onResume()
        // Subscriptions made here are cleared in onPause, so UI updates run only while the dialog
        // is resumed. Each state's ordinal is used as the page index, so the enum order has to
        // match the pager's page order.
        viewModel.observeViewState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    pager.setCurrentItem(it.ordinal, true)
                    updateButtons(it)
                    updateDots(it)
                }
                .addTo(disposables)
        viewModel.observeDone()
                .subscribe {

                    // The four template strings are passed in order to the view model, which
                    // combines them into the description.
                    val description = viewModel.buildDescription(
                            getString(R.string.description_template_name),
                            getString(R.string.description_template_condition),
                            getString(R.string.description_template_bundle),
                            getString(R.string.description_template_anything_else)
                    )

                    tracker.trackDescriptionAssistDone(description)

                    viewModel.saveDescription(description)

                    dismiss()
                }
                .addTo(disposables)
    }

    private fun updateButtons(state: ViewState) {
        // Both button areas are reset first so each state only changes what differs; Done keeps
        // this reset layout.
        nextButton.visibility = View.VISIBLE
        twoButtons.visibility = View.GONE
        when (state) {
            ViewState.Start -> {
                nextButton.text = getText(R.string.description_start)
            }
            ViewState.Condition -> {
                nextButton.text = getText(R.string.next)
            }
            ViewState.HowManyItems -> {
                nextButton.text = getText(R.string.next)
            }
            ViewState.Bundle -> {
                // The bundle step swaps the single next button for the yes/no pair.
                nextButton.visibility = View.GONE
                twoButtons.visibility = View.VISIBLE
            }
            ViewState.AnythingElse -> {
                nextButton.text = getText(R.string.description_done)
            }
            ViewState.Done -> Unit
        }
    }

    /**
     * Every dot child is cast to ImageView; only the one whose index equals the state's
     * dotPosition gets the active bullet, so with three dots and dotPosition 1 the result is
     * inactive, active, inactive.
     */
    private fun updateDots(state: ViewState) {
        (0..dots.childCount - 1)
                .asSequence()
                .map { dots.getChildAt(it) }
                .forEachIndexed { i, view ->
                    (view as ImageView).setImageDrawable(createBulletDrawable(i == state.dotPosition))
                }
    }

    private fun createBulletDrawable(active: Boolean): Drawable? {
        return ResourcesCompat.getDrawable(resources, if (active) R.drawable.bullet_active_primary else R.drawable.bullet_inactive_grey, null)
    }

    override fun onPause() {
        super.onPause()
        // clear() rather than dispose() keeps the same container usable for the fresh
        // subscriptions made in the next onResume.
        disposables.clear()
    }

    @OnClick(R.id.assist_close) fun close() {
        // Reports the last page reached before dismissing.
        tracker.trackDescriptionAssistClose(currentPosition)
        dismiss()
    }

    @OnClick(R.id.assist_next_button) fun onNextClick() {
        // The sync subscription goes into the same container, so it is dropped if the dialog
        // pauses first.
        viewModel.syncViewState().subscribe().addTo(disposables)
    }

    @OnClick(R.id.assist_yes_button)
    fun onBundleYesClick() {
        // The yes/no answer goes straight to the view model, which moves on from the bundle step.
        viewModel.pushBundleState(true)
    }

    @OnClick(R.id.assist_no_button)
    fun onBundleNoClick() {
        viewModel.pushBundleState(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_ITEM_ID = "itemId"
        private const val ARG_ITEM_NAME = "itemName"

        @JvmStatic
        fun newInstance(itemId: String?, itemName: String?): DescriptionAssistFragment {
            // Either value may be null; onAttach and onCreateView read them back under the same
            // keys.
            val bundle = Bundle()
            bundle.putString(ARG_ITEM_ID, itemId)
            bundle.putString(ARG_ITEM_NAME, itemName)

            val dialogFragment = DescriptionAssistFragment()
            dialogFragment.arguments = bundle

            return dialogFragment
        }
    }

    private object ConsumeTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Returning true for every event marks it handled, which stops the pager from seeing
            // drags.
            return true
        }
    }
}
