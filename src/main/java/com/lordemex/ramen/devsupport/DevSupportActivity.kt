/*
 * Shows a developer settings screen that mirrors values held in OfferModel and writes user edits
 * back to it. Text fields are wired both ways: watchers added in onResume and removed in onPause
 * push edits into the model, while Rx subscriptions made in onStart and cleared in onStop write
 * model values back into the views. Toggles follow the same round trip through RxBinding change
 * streams. Button handlers run model checks on the io scheduler and report results or errors on
 * the main thread, mostly through snackbars.
 */
package com.lordemex.ramen.devsupport

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.jakewharton.rxbinding3.widget.textChanges
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.util.ActivityLifecycle
import databinding.NotificationData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import yc.ErrorLogger
import org.koin.android.ext.android.inject
import com.lordemex.ramen.R

class DevSupportActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, DevSupportActivity::class.java)
        }
    }

    /**
     * Assigned in onCreate; every other lifecycle method and handler reads it, so none of them may
     * run before onCreate.
     */
    lateinit var binding: NotificationData

    /**
     * These five watchers are created on every onResume and detached in onPause, so each field
     * holds only the watcher currently attached and a resume never stacks a second listener on the
     * same field.
     */
    private lateinit var reactTextWatcher: TextWatcher
    private lateinit var apiPrTextWatcher: TextWatcher
    private lateinit var webPrTextWatcher: TextWatcher
    private lateinit var apiPrOriginNumTextWatcher: TextWatcher
    private lateinit var lordemexApiPrTextWatcher: TextWatcher

    /**
     * Koin resolves this lazily, on first access, which is after onCreate.
     */
    private val viewModel: OfferModel by inject()
    private val disposables = CompositeDisposable()

    override val name: String = "devsupport"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NotificationData.inflate(layoutInflater)
        setContentView(binding.root)
        // These three sections start hidden, and nothing in this class makes them visible again.
        binding.apiPrContainer.visibility = View.GONE
        binding.apiOriginContainer.visibility = View.GONE
        binding.regressionTestContainer.visibility = View.GONE

        // The click only shows a notice; the new checked state reaches the model separately
        // through the checkedChanges subscription in onStart.
        binding.stagingToggle.setOnClickListener { showRestartMessage() }
        binding.uuidText.setOnClickListener { copyUuid() }
        binding.firebaseTokenText.setOnClickListener { copyFirebaseToken() }
        binding.fetchReactButton.setOnClickListener { fetchReact() }
        binding.checkApiVersionButton.setOnClickListener { checkApiVersion() }
        binding.checkOriginApiButton.setOnClickListener { checkOriginApi() }
        binding.openUrlButton.setOnClickListener { openUrl() }
        binding.resetExperimentsButton.setOnClickListener { resetExperiments() }
        binding.checkLordemexApiButton.setOnClickListener { checkLordemexApi() }
        binding.checkWebPrButton.setOnClickListener { checkWebPr() }
    }

    override fun onResume() {
        super.onResume()

        // reactPr input
        reactTextWatcher = binding.reactPrText.onTextChanged(this::updateReactPrInput)

        // apiPr input
        apiPrTextWatcher = binding.apiPrText.onTextChanged(this::updateApiPrInput)

        // webPr input
        webPrTextWatcher = binding.webPrText.onTextChanged(this::updateWebPrInput)

        // apiOriginNum input
        apiPrOriginNumTextWatcher = binding.apiOriginNumText.onTextChanged(this::updateApiOriginNumInput)

        // lordemexApiPR input
        lordemexApiPrTextWatcher = binding.lordemexApiPrText.onTextChanged(this::updateLordemexApiPrInput)
    }

    /**
     * Detaching here pairs with the attach in onResume, which always runs first, so the lateinit
     * watchers are set by then.
     */
    override fun onPause() {
        super.onPause()
        binding.reactPrText.removeTextChangedListener(reactTextWatcher)
        binding.apiPrText.removeTextChangedListener(apiPrTextWatcher)
        binding.webPrText.removeTextChangedListener(webPrTextWatcher)
        binding.apiOriginNumText.removeTextChangedListener(apiPrOriginNumTextWatcher)
        binding.lordemexApiPrText.removeTextChangedListener(lordemexApiPrTextWatcher)
    }

    override fun onStart() {
        super.onStart()

        // skip(1) ignores the toggles' initial checked state
        binding.stagingToggle
                .checkedChanges()
                .skip(1)
                .subscribeBy { viewModel.setUseStaging(it) }
                .addTo(disposables)
        // Like the staging toggle, this skips the initial state, so only user changes reach the
        // model.
        binding.regressionTestToggle
                .checkedChanges()
                .skip(1)
                .subscribeBy { viewModel.setRegressionTest(it) }
                .addTo(disposables)
        binding.rootedDeviceToggle
                .checkedChanges()
                .skip(1)
                .subscribeBy { viewModel.setRootedDevice(it) }
                .addTo(disposables)
        // textChanges emits the current text on subscribe and this chain has no skip(1), so every
        // onStart pushes the field's present text to the model.
        binding.experimentsEditText
                .textChanges()
                .subscribeBy { viewModel.updateExperiments(it.toString()) }
                .addTo(disposables)

        // distinctUntilChanged drops repeated values, so a value echoed back after the toggle's
        // own checkedChanges update is not written to the toggle again.
        viewModel.isUseStaging
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe { binding.stagingToggle.isChecked = it }
                .addTo(disposables)
        viewModel.isRootedDevice
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe { binding.rootedDeviceToggle.isChecked = it }
                .addTo(disposables)
        // Unlike the other model streams, this one has an error handler, so failures are logged
        // instead of going unhandled.
        viewModel.observeIsRegressionTest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = ErrorLogger::onError, onNext = { binding.regressionTestToggle.isChecked = it })
                .addTo(disposables)
        viewModel.apiUrl
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { binding.apiUrlText.setText(it) }
                .addTo(disposables)
        // Formats the user as name followed by id in parentheses; a user named X with id 7 is
        // shown as "X (7)".
        viewModel.user
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { binding.userText.setText("${it.name} (${it.id})") }
                .addTo(disposables)
        viewModel.uuid
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { binding.uuidText.setText(it) }
                .addTo(disposables)
        // The filter skips writing text the field already shows, so a value the model echoes back
        // from the field's own watcher does not reset the field while the user types.
        viewModel.apiPr
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .filter { binding.apiPrText.text.toString() != it }
                .subscribe { binding.apiPrText.asTextView().text = it }
                .addTo(disposables)
        viewModel.webPr
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .filter { binding.webPrText.text.toString() != it }
                .subscribe { binding.webPrText.asTextView().text = it }
                .addTo(disposables)
        viewModel.webPrUrl
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { binding.webPrUrlPreviewText.setText(it) }
                .addTo(disposables)

        viewModel.lordemexPr
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .filter { binding.lordemexApiPrText.text.toString() != it }
                .subscribe { binding.lordemexApiPrText.asTextView().text = it }
                .addTo(disposables)

        viewModel.reactPr
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .filter { binding.reactPrText.text.toString() != it }
                .subscribe { binding.reactPrText.asTextView().text = it }
                .addTo(disposables)
        viewModel.firebaseId
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { binding.firebaseTokenText.setText(it) }
                .addTo(disposables)
        // Here distinctUntilChanged runs before the switch to the main thread rather than after,
        // but the field is still only written when its text differs.
        viewModel.apiOriginNum
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .filter { binding.apiOriginNumText.text.toString() != it }
                .subscribe { binding.apiOriginNumText.asTextView().text = it }
                .addTo(disposables)
        viewModel.apiOriginUrl
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { binding.apiOriginPreviewText.setText(it) }
                .addTo(disposables)
        // Each emission rebuilds the whole experiment list through renderExperimentProps.
        viewModel.experimentProps
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = ErrorLogger::onError, onNext = { this.renderExperimentProps(it) })
                .addTo(disposables)
    }

    /**
     * clear() disposes the current subscriptions but leaves the CompositeDisposable usable, so the
     * next onStart can add new ones to it.
     */
    override fun onStop() {
        super.onStop()
        disposables.clear()
    }

    /**
     * Each of these input handlers converts the CharSequence to a String, because the model
     * setters take String values.
     */
    private fun updateApiOriginNumInput(text: CharSequence) {
        viewModel.updateApiOriginNum(text.toString())
    }

    private fun updateApiPrInput(text: CharSequence) {
        viewModel.updateApiPr(text.toString())
    }

    private fun updateLordemexApiPrInput(text: CharSequence) {
        viewModel.updateLordemexApiPr(text.toString())
    }

    private fun updateReactPrInput(text: CharSequence) {
        viewModel.updateReactPr(text.toString())
    }

    private fun updateWebPrInput(text: CharSequence) {
        viewModel.updateWebPr(text.toString())
    }

    private fun copyFirebaseToken() {
        // Copies whatever the token field shows at the time of the click, under the label
        // "firebase token", then confirms with a snackbar.
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText("firebase token", binding.firebaseTokenText.text))
        Snackbar.make(binding.root, "Copied", Snackbar.LENGTH_SHORT).show()
    }

    /**
     * The model call emits one string, shown as a snackbar on success; errors go to
     * ActivityLifecycle.handleError. The disposable is added to the set, so onStop cancels any
     * call still in flight.
     */
    private fun checkLordemexApi() {
        viewModel.checkLordemexApi()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { ActivityLifecycle.handleError(this, it) },
                        onSuccess = { Snackbar.make(binding.root, it, Snackbar.LENGTH_SHORT).show() })
                .addTo(disposables)
    }

    /**
     * Same flow as checkLordemexApi, for the origin API check.
     */
    private fun checkOriginApi() {
        viewModel.checkOriginAPI()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { ActivityLifecycle.handleError(this, it) },
                        onSuccess = { Snackbar.make(binding.root, it, Snackbar.LENGTH_SHORT).show() })
                .addTo(disposables)
    }

    /**
     * Same flow as checkLordemexApi, for the API version check.
     */
    private fun checkApiVersion() {
        viewModel.checkAPIVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { ActivityLifecycle.handleError(this, it) },
                        onSuccess = { Snackbar.make(binding.root, it, Snackbar.LENGTH_SHORT).show() })
                .addTo(disposables)
    }

    /**
     * The model returns a completion-only result: success shows a fixed message, and failure shows
     * "Failed." followed by the error message on a second line.
     */
    private fun fetchReact() {
        viewModel.fetchReact()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { Snackbar.make(binding.root, "Failed. \n${it.message}", Snackbar.LENGTH_SHORT).show() },
                        onComplete = { Snackbar.make(binding.root, "Fetched react successfully", Snackbar.LENGTH_SHORT).show() })
                .addTo(disposables)
    }

    private fun resetExperiments() = viewModel.resetExperiments()

    /**
     * Opens whatever text the URL field holds as an ACTION_VIEW intent, so the system picks the
     * handling app.
     */
    private fun openUrl() =
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(binding.urlText.text.toString())))

    private fun showRestartMessage() =
            Snackbar.make(binding.root, "Restart app to apply change", Snackbar.LENGTH_SHORT).show()

    /**
     * Same as copyFirebaseToken, but for the uuid field under the label "uuid".
     */
    private fun copyUuid() {
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText("uuid", binding.uuidText.text))
        Snackbar.make(binding.root, "Copied", Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Runs the same success and error reporting as the other checks, but the returned disposable
     * is not added to the set.
     */
    private fun checkWebPr() {
        viewModel.checkWebPr()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { ActivityLifecycle.handleError(this, it) },
                        onSuccess = { Snackbar.make(binding.root, it, Snackbar.LENGTH_SHORT).show() })
    }

    /**
     * Removing all views first makes each call a full rebuild; an empty list leaves the container
     * empty.
     */
    private fun renderExperimentProps(props: List<ExperimentProp>) {
        binding.experimentsContainer.removeAllViews()

        // The parent is passed only so layout params are resolved; attachToRoot is false because
        // the view is added explicitly after it is set up.
        props.forEach { prop ->
            val propView = layoutInflater.inflate(
                    R.layout.experiment_prop_view,
                    binding.experimentsContainer,
                    false) as ExperimentPropView
            propView.setProp(prop)
            // The edited value is sent as a new ExperimentProp that keeps the original key and
            // carries the new text as its value.
            propView.setListener { viewModel.updateExperimentProp(ExperimentProp(prop.key, it.toString())) }
            binding.experimentsContainer.addView(propView)
        }
    }
}
