/*
 * Shows a dialog of paged image tips with a row of dot indicators and a close button. setupDialog
 * inflates the layout, binds the views, attaches the pager adapter and a page listener, and draws
 * the dots; each page change then updates currentPage and redraws them. currentPage is saved in
 * onSaveInstanceState and read back in onCreate, which runs before setupDialog, so a recreated
 * dialog reopens on the same page. On dismissal, the parent fragment and the activity are each
 * notified if they implement DismissCallback.
 */
package com.lordemex.ramen.camera

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lordemex.ramen.R

class ImageTipsDialogFragment : DialogFragment() {

    @BindView(R.id.view_pager)
    lateinit var viewPager: ViewPager
    @BindView(R.id.indicator)
    lateinit var indicator: LinearLayout
    @BindView(R.id.close_button)
    lateinit var closeButton: TextView

    private var adapter: ImageTipsAdapter = ImageTipsAdapter()
    /**
     * Bundle key shared by the save and the restore of currentPage.
     */
    private var currentPageKey = "currentPage"
    /**
     * Selected page index; starts at 0 and decides which dot is drawn as on.
     */
    private var currentPage = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The bundle is null on a first creation, so the page stays at 0.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt(currentPageKey)
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        // Inflated with a null parent, so the root's XML layout params are not applied; the view
        // is attached later through setContentView.
        val contentView = LayoutInflater.from(context).inflate(R.layout.fragment_image_tips, null)
        contentView?.let { contentView ->
            ButterKnife.bind(this, contentView)

            viewPager.adapter = adapter
            // Set after the adapter because ViewPager ignores currentItem while it has no adapter.
            viewPager.currentItem = currentPage
            // Added after currentItem is set, so restoring the page does not call onPageSelected.
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    currentPage = position
                    buildIndicator()
                }
            })

            closeButton.setOnClickListener { dismiss() }

            // Draws the first dots itself, since the listener did not fire for the restored page.
            buildIndicator()

            dialog?.setContentView(contentView)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(currentPageKey, currentPage)
    }

    /**
     * The parent fragment is told first, then the activity; if both implement DismissCallback,
     * both are called.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? DismissCallback)?.onDismissed()
        (activity as? DismissCallback)?.onDismissed()
    }

    /**
     * Clears the container, then adds one inflated dot per adapter page, with the on image only at
     * currentPage; with 4 pages and currentPage 1 it adds off, on, off, off.
     */
    private fun buildIndicator() {
        indicator.removeAllViews()

        for (i in 0 until adapter.count) {
            val dot = LayoutInflater.from(context).inflate(R.layout.view_camera_tips_indicator_dot, null)
            dot?.let {
                val dotImageView = it.findViewById<ImageView>(R.id.dot)
                val dotIcon = if (i == currentPage) R.drawable.camera_tips_indicator_on else R.drawable.camera_tips_indicator_off
                dotImageView.setImageResource(dotIcon)
                indicator.addView(dot)
            }
        }
    }

    interface DismissCallback {
        fun onDismissed()
    }
}
