package com.lordemex.ramen.newllister

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.view.LightDotsView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import yc.ErrorLogger
import com.lordemex.ramen.R
import gi.SpannableBuilder
import com.lordemex.ramen.util.PriceFormatter
import viewext.clickStream

class NewListerTutorialActivity : BaseActivity() {
    override val name = "NewListerTutorial"

    /**
     * Holds all three click subscriptions so that one dispose call in onDestroy cancels them
     * together.
     */
    private val disposables = CompositeDisposable()
    /**
     * A getter rather than a stored value, so localListingService is read again on every access.
     */
    private val tracker get() = localListingService

    /**
     * These look the view up on each call, so they only work after setContentView in onCreate.
     */
    private fun findHelpMeButton(): View = findViewById<View>(R.id.help_me_find_items_to_sell)
    private fun findIKnowButton(): View = findViewById<View>(R.id.i_know_what_to_sell)
    private fun findDotsView(): LightDotsView = findViewById<LightDotsView>(R.id.dots)
    private fun findViewPager(): ViewPager2 = findViewById<ViewPager2>(R.id.view_pager)
    private fun findCloseButton(): View = findViewById<View>(R.id.close)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_lister_tutorial)

        // One span instance, applied only to the formatted price in the page-1 title.
        val indigoSpan = TextAppearanceSpan(this, R.style.nlo_tutorial_highlight)

        // Each Page takes a drawable, a title, a description and three more strings; page 3 fills
        // those with its first note, second description and second note, while pages 1 and 2 pass
        // empty strings.
        val pages = listOf(
            TutorialAdapter.Page(
                R.drawable.nlo_tutorial_page1,
                SpannableBuilder()
                    .append(getString(R.string.nlo_tutorial_page1_title))
                    .append(" ")
                    .startSpan(indigoSpan)
                    .append(PriceFormatter.formatPrice(100_000)).endSpan()
                    .append(".").build(),
                getString(R.string.nlo_tutorial_page1_description_1), "", "", ""
            ),
            TutorialAdapter.Page(
                R.drawable.nlo_tutorial_page2,
                getString(R.string.nlo_tutorial_page2_title),
                getString(R.string.nlo_tutorial_page2_description_1), "", "", ""
            ),
            TutorialAdapter.Page(
                R.drawable.nlo_tutorial_page3,
                getString(R.string.nlo_tutorial_page3_title), getString(R.string.nlo_tutorial_page3_description_1),
                getString(R.string.nlo_tutorial_page3_note_1),
                getString(R.string.nlo_tutorial_page3_description_2), getString(R.string.nlo_tutorial_page3_note_2)
            )
        )

        findViewPager().adapter = TutorialAdapter(pages)
        // The position is zero-based, so swiping to the third page passes 2 to the dot view.
        findViewPager().registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                findDotsView().setSelectedIndex(position)
            }
        })

        // Taken from pages.size (3), so the dots always match the adapter's page count.
        findDotsView().setDotCount(pages.size)
        // After onError logs a failure, the stream ends and further taps on this button do
        // nothing.
        findHelpMeButton().clickStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = ErrorLogger::onError,
                onNext = {
                    tracker.trackHelpMeFindItemsToSellTap()
                    startActivityForResult(
                        FirstListingSuggestionActivity.newIntent(this),
                        FirstListingSuggestionActivity.requestCode
                    )
                }
            )
            .addTo(disposables)

        findIKnowButton().clickStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = ErrorLogger::onError,
                onNext = {
                    setResult(1)
                    finish()
                }
            )
            .addTo(disposables)

        // No setResult call, so the caller gets Activity's default RESULT_CANCELED.
        findCloseButton().clickStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = ErrorLogger::onError,
                onNext = {
                    finish()
                }
            )
            .addTo(disposables)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing detaches the click subscriptions so they no longer hold this activity.
        disposables.dispose()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes are left to the base class.
        if (requestCode != FirstListingSuggestionActivity.requestCode) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        // Passes the suggestion screen's outcome on to the caller under this screen's result codes
        when (resultCode) {
            // The mapping is 1 to 2, 2 to 3 and 3 to 1. Any other code, such as RESULT_CANCELED
            // when the user backs out, falls to super and the tutorial stays open.
            1 -> {
                setResult(2)
                finish()
            }
            2 -> {
                setResult(3)
                finish()
            }
            3 -> {
                setResult(1)
                finish()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Carries no extras; this screen needs no input.
         */
        fun createIntent(context: Context): Intent = Intent(context, NewListerTutorialActivity::class.java)

        /**
         * Generated once, when the companion is first initialised, and exposed to Java as a plain
         * static field.
         */
        @JvmField
        val requestCode = BaseActivity.generateRequestCode()
    }
}
