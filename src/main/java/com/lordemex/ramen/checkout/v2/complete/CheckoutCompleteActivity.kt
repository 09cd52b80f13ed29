/*
 * Renders the result of a checkout execution. The DataSet and execution details are read from
 * intent extras and handed, along with this activity as host, to a Koin-injected presenter. Three
 * streams from the presenter's view model drive the screen: the close button, the success layout,
 * and a footer that is a failure, warranty or referral section. Each stream is observed on the
 * main thread and collected in one CompositeDisposable, which is disposed in onDestroy. A result
 * for this screen's own request code finishes the activity.
 */
package com.lordemex.ramen.checkout.v2.complete

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.checkout.v2.complete.warranty.CheckoutCompleteWarrantyView
import com.lordemex.ramen.data.api.proto.CheckoutExecutionItemsDetails
import com.lordemex.ramen.data.api.proto.DataSet
import com.lordemex.styleguide.success.Success
import formatting.toCharSequence
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import itemview.CheckoutItemEpoxyModel
import yc.ErrorLogger
import org.koin.core.parameter.parametersOf
import org.koin.android.ext.android.inject
import com.lordemex.ramen.R

class CheckoutCompleteActivity : BaseActivity(R.layout.activity_checkout_complete), CheckoutCompleteHost {

    override val name = "CheckoutComplete"

    /**
     * onActivityResult compares incoming codes against this value, so only results for code 100
     * close the screen.
     */
    override val requestCode: Int = 100

    override val activity: AppCompatActivity = this

    /**
     * The presenter is created lazily, and the extras are read only then. A missing extra, or one
     * of the wrong type, throws IllegalArgumentException on first access, which happens in
     * onCreate.
     */
    private val presenter by inject<CheckoutCompletePresenter> { parametersOf(this, readDataSet(), readExecutionDetails()) }

    /**
     * Each access goes through the presenter, so the first access creates it.
     */
    private val controller
        get() = presenter.controller

    private val viewModel
        get() = presenter.viewModel

    private val disposables = CompositeDisposable()

    private val closeButton: View
        get() = findViewById(R.id.close)

    private val completeItems: EpoxyRecyclerView
        get() = findViewById(R.id.complete_items)

    private val failedItems: EpoxyRecyclerView
        get() = findViewById(R.id.failed_items)

    private val failureButton: Button
        get() = findViewById(R.id.failure_button)

    private val failureMessage: TextView
        get() = findViewById(R.id.failure_message)

    private val items: View
        get() = findViewById(R.id.items)

    private val referralContainer: View
        get() = findViewById(R.id.referral_container)

    private val referralFrame: View
        get() = findViewById(R.id.referral_frame)

    private val success: Success
        get() = findViewById(R.id.success)

    private val warranty: CheckoutCompleteWarrantyView
        get() = findViewById(R.id.warranty)

    private val warrantyContainer: View
        get() = findViewById(R.id.warranty_container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All three observers are attached before controller.start(), so they are in place once
        // the controller begins producing values.
        observeCloseButton()
        observeSuccessLayout()
        observeFooter()
        controller.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results for any other request code are ignored.
        if (requestCode == this.requestCode) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing drops every subscription, so no handler touches views after destruction.
        disposables.dispose()
    }

    /**
     * Makes the items section visible and fills two lists: the items that completed, and the
     * failed items under the failure message.
     */
    private fun bindFailure(footer: CheckoutComplete.Footer.Failure) {
        items.visibility = View.VISIBLE
        // withModels rebuilds the list's models on each call, so a new footer replaces the earlier
        // entries rather than appending to them.
        completeItems.withModels { addItemModels(this, footer.completedItems) }
        failureMessage.text = footer.failure.message
        failedItems.withModels { addItemModels(this, footer.failure.items) }

        val buttonViewModel = footer.failure.button
        failureButton.text = buttonViewModel.text
        failureButton.setOnClickListener { buttonViewModel.onClick() }
    }

    private fun observeCloseButton() {
        // Errors are passed to ErrorLogger rather than thrown, and each emitted value rebinds the
        // close button.
        viewModel.closeButton
            .observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = ErrorLogger::onError, onNext = ::setupCloseButton)
            .addTo(disposables)
    }

    private fun observeSuccessLayout() {
        viewModel.successLayout
            .observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = ErrorLogger::onError, onNext = ::setupSuccessLayout)
            .addTo(disposables)
    }

    private fun observeFooter() {
        viewModel.footer
            .observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = ErrorLogger::onError, onNext = ::setupFooter)
            .addTo(disposables)
    }

    /**
     * Each emission replaces the previous click listener.
     */
    private fun setupCloseButton(buttonViewModel: CheckoutComplete.ButtonViewModel) {
        closeButton.setOnClickListener { buttonViewModel.onClick() }
    }

    private fun setupSuccessLayout(successLayoutViewModel: CheckoutComplete.SuccessViewModel) {
        success.setBody(successLayoutViewModel.body.toCharSequence(this))

        // The primary button is made visible only when a view model is present; when it is null,
        // its visibility is not changed here.
        successLayoutViewModel.primaryButton?.let { buttonViewModel ->
            success.setPrimaryButtonIsVisible(true)
            success.primaryButtonOnClickListener = View.OnClickListener { buttonViewModel.onClick() }
        }
    }

    private fun setupFooter(viewModel: CheckoutComplete.Footer) {
        // Each emission reveals exactly one section. Sections shown by earlier emissions are not
        // hidden again.
        when (viewModel) {
            is CheckoutComplete.Footer.Failure -> bindFailure(viewModel)
            is CheckoutComplete.Footer.Warranty -> showWarranty(viewModel)
            is CheckoutComplete.Footer.Referral -> showReferral(viewModel)
        }
    }

    fun showWarranty(warrantyViewModel: CheckoutComplete.Footer.Warranty) {
        warrantyContainer.visibility = View.VISIBLE
        warranty.bind(warrantyViewModel)
    }

    fun showReferral(referralViewModel: CheckoutComplete.Footer.Referral) {
        referralContainer.visibility = View.VISIBLE
        referralFrame.setOnClickListener { referralViewModel.button.onClick() }
    }

    /**
     * A missing extra, a null intent, or a value of another type all collapse to null, and then to
     * an IllegalArgumentException with no message.
     */
    private fun readDataSet() = intent?.extras?.get(EXTRA_DATA_SET).let { dataSet ->
        if (dataSet is DataSet) dataSet else null
    } ?: throw IllegalArgumentException()

    private fun readExecutionDetails() = intent?.extras?.get(EXTRA_CHECKOUT_EXECUTION_ITEM_DETAILS).let { executionItemDetails ->
        if (executionItemDetails is CheckoutExecutionItemsDetails) executionItemDetails else null
    } ?: throw IllegalArgumentException()

    /**
     * Positions restart at zero for each list; for example, three failed items get positions 0, 1
     * and 2.
     */
    private fun addItemModels(controller: EpoxyController, models: List<CheckoutComplete.Footer.Item>) {
        models.forEachIndexed { index, item ->
            controller.add(
                CheckoutItemEpoxyModel().also {
                    it.position(index)
                    it.thumbnail(item.thumbnail)
                    it.title(item.title)
                    it.subtitle(item.subtitle)
                }
            )
        }
    }

    companion object {

        private const val EXTRA_DATA_SET = "dataSet"
        private const val EXTRA_CHECKOUT_EXECUTION_ITEM_DETAILS = "checkoutExecutionItemDetails"

        fun createIntent(
            dataSet: DataSet,
            checkoutExecutionItemsDetails: CheckoutExecutionItemsDetails,
            context: Context
        ): Intent {
            return Intent(context, CheckoutCompleteActivity::class.java).also {
                it.putExtra(EXTRA_DATA_SET, dataSet)
                it.putExtra(EXTRA_CHECKOUT_EXECUTION_ITEM_DETAILS, checkoutExecutionItemsDetails)
                // CLEAR_TOP removes any activities above an existing instance of this screen in
                // its task. NEW_TASK allows the intent to be started from a context that is not an
                // activity.
                it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
    }
}
