/*
 * Runs card verification as a two-page pager that the view model drives: viewState picks the page
 * or ends the screen, and errorState opens an error dialog. onCreate sets the adapter and
 * subscribes to both streams. Only after that does it pick the target card, fetch the payment
 * methods and pass on the checking flag. All subscriptions share one CompositeDisposable, which
 * onDestroy disposes.
 */
package com.lordemex.ramen.paymentverification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import butterknife.ButterKnife
import com.lordemex.ramen.AppComponent
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.DoubleApp
import com.lordemex.ramen.R
import com.lordemex.ramen.dagger.component.FragmentComponentHolder
import com.lordemex.ramen.data.api.proto.PaymentMethod
import com.lordemex.ramen.view.NoSwipeViewPager
import config.ConfigRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import yc.ErrorLogger

/**
 * Card verification: the start page asks the backend to charge the card two small amounts, the
 * input page takes the amounts read off the statement. [EXTRA_CHECKING] opens the input page at
 * once (a verification already started). The card is the given one, else the user's default card.
 */
class PaymentVerificationActivity : BaseActivity(), FragmentComponentHolder.ComponentProvider {

    /**
     * The first read is in onCreate, right after ButterKnife.bind. Any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var verifyViewPager: NoSwipeViewPager

    /**
     * Resolved when the activity object is constructed, whereas config is resolved on first use.
     */
    private val viewModel: PaymentVerificationViewModel = get()
    private val config by inject<ConfigRepository>()
    private val disposables = CompositeDisposable()

    override val name = "PaymentVerification"

    /**
     * A component obtained here carries this activity's own view model instance.
     */
    override fun component(): AppComponent = DoubleApp.get(this).component().plus(viewModel)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_verification)
        ButterKnife.bind(this)
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches RESUMED.
        verifyViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = 2

            // Any position other than 0 gives the input page, and getCount limits positions to 0
            // and 1.
            override fun getItem(position: Int): Fragment =
                if (position == 0) PaymentVerificationStartFragment.newInstance() else PaymentVerificationInputFragment.createFragment()
        }

        // Observed on the main thread because the handler moves the pager and shows a toast.
        viewModel.viewState.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = ErrorLogger::onError) { state ->
            when (state) {
                PaymentVerificationViewModel.State.ASK_VERIFICATION -> verifyViewPager.currentItem = 0
                PaymentVerificationViewModel.State.CHECK_VERIFICATION -> verifyViewPager.currentItem = 1
                PaymentVerificationViewModel.State.VERIFICATION_SUCCESS -> {
                    Toast.makeText(this, R.string.payment_verification_success, Toast.LENGTH_LONG).show()
                    setResult(RESULT_VERIFIED)
                    finish()
                }
            }
        }.addTo(disposables)
        viewModel.errorState.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = ErrorLogger::onError) { error ->
            showErrorDialog(when (error.error) {
                // Only the missing-card case gets a local string; every other error shows its own
                // message.
                PaymentVerificationViewModel.ErrorType.NO_TARGET_PAYMENT -> getString(R.string.payment_verification_no_card)
                else -> error.message
            })
        }.addTo(disposables)

        (intent.getSerializableExtra(EXTRA_PAYMENT_METHOD) as? PaymentMethod)?.let(viewModel::setTargetPayment)
            ?: viewModel.setDefaultPaymentAsTarget().subscribe({}, ErrorLogger::onError).addTo(disposables)
        // Failures here and in the default-card lookup are only logged, and the screen stays open.
        viewModel.fetchPaymentMethods().subscribe({}, ErrorLogger::onError).addTo(disposables)
        viewModel.updateViewState(intent.getBooleanExtra(EXTRA_CHECKING, false))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops every stream subscribed in onCreate, so no handler runs after the screen
        // is destroyed.
        disposables.dispose()
    }

    fun close() {
        finish()
    }

    fun openHelpCenter() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(config.getHelpArticleUrl(HELP_ARTICLE))))
    }

    companion object {
        /**
         * RESULT_FIRST_USER is 1, so this is 2, which differs from RESULT_OK (-1) and
         * RESULT_CANCELED (0).
         */
        const val RESULT_VERIFIED = Activity.RESULT_FIRST_USER + 1
        private const val EXTRA_CHECKING = "checking"
        private const val EXTRA_PAYMENT_METHOD = "payment_method"
        private const val HELP_ARTICLE = "payment_verification"

        @JvmStatic
        fun createIntent(context: Context, checking: Boolean): Intent =
            Intent(context, PaymentVerificationActivity::class.java).putExtra(EXTRA_CHECKING, checking)

        /**
         * This also carries the card, which onCreate makes the target instead of looking up the
         * default card.
         */
        @JvmStatic
        fun createIntent(context: Context, checking: Boolean, method: PaymentMethod, allowedTypes: List<PaymentMethod.Method>): Intent =
            createIntent(context, checking).putExtra(EXTRA_PAYMENT_METHOD, method)
    }
}
