/*
 * Lets the user type an invitation code and redeem it, keeping the text field and the view model
 * in sync in both directions. Injection and one-time setup happen in onViewCreated, so viewModel
 * and tracker must be set before onResume subscribes to them. Every stream is subscribed in
 * onResume and cleared in onPause. Redeem outcomes arrive through the redeemSucceeded and
 * redeemErrors streams, not through the redeem call itself.
 */
package com.lordemex.ramen.signup.view

import android.os.Bundle
import com.google.android.material.textfield.TextInputLayout
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Error
import com.lordemex.ramen.rx.LoadingTransformer
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.signup.InvitationCodeListener
import com.lordemex.ramen.signup.di.SignUpComponentProvider
import com.lordemex.ramen.signup.viewmodel.InvitationCodeViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class InvitationCodeFragment : Fragment() {

    @BindView(R.id.invite_code_input_layout)
    lateinit var inputLayout: TextInputLayout

    @BindView(R.id.invite_code_input)
    lateinit var input: EditText

    @BindView(R.id.redeem)
    lateinit var redeemButton: View

    lateinit var viewModel: InvitationCodeViewModel

    lateinit var tracker: Tracker

    /**
     * Cleared rather than disposed in onPause, so the same container is reused on the next resume;
     * this also drops a redeem started by onNextClicked.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_invitation_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        // The host context must be a SignUpComponentProvider; otherwise nothing is injected and
        // the first use of viewModel or tracker throws.
        val component = (context as? SignUpComponentProvider)?.appComponent()
        component?.injectInvitationFragment(this)
        // A null state means first creation, so initialization, showing the keyboard and view
        // tracking are not repeated after recreation.
        if (savedInstanceState == null) {
            disposables.add(viewModel.initialize().subscribe())
            (context as? BaseActivity)?.showKeyboard(input)
            tracker.trackInvitationCodeView()
        }
    }

    override fun onResume() {
        super.onResume()
        // The filter skips codes equal to the current text, so the field is not reset to the same
        // value, which would fire textChanges and feed the code straight back.
        disposables.add(viewModel.invitationCode()
            .filter { it != input.text.toString() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(input::setText))

        // textChanges emits the current text as soon as it is subscribed; skip(1) keeps each
        // resume from pushing unchanged text back to the view model.
        disposables.add(RxTextView.textChanges(input)
            .skip(1)
            .map { it.toString() }
            .flatMapCompletable(viewModel::updateInvitationCode)
            .subscribe())

        disposables.add(viewModel.invalidCode()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { inputLayout.error = if (it) getString(R.string.invite_code_error) else "" })

        disposables.add(viewModel.redeemButtonEnabled()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(redeemButton::setEnabled))

        disposables.add(viewModel.redeemSucceeded()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                (context as? BaseActivity)?.hideKeyboard(input)
                // The dialog cannot be cancelled, so OK is the only way out, and it also leaves
                // this screen.
                AlertDialog.Builder(requireContext())
                    .setMessage(getString(R.string.activate_coupon_message))
                    .setCancelable(false)
                    .setPositiveButton(R.string.button_ok) { _, _ ->
                        dismiss()
                    }
                    .create()
                    .show()
            })

        disposables.add(viewModel.redeemErrors()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { error ->
                handleRedeemError(error)
            })
    }

    override fun onPause() {
        super.onPause()
        disposables.clear()
    }

    @OnClick(R.id.redeem)
    fun onNextClicked() {
        // Success and failure are handled by the redeemSucceeded and redeemErrors streams, so this
        // subscriber only reports errors.
        disposables.add(viewModel.redeem()
            .subscribeOn(Schedulers.io())
            .compose(LoadingTransformer<Any>(requireContext()).withMessage(R.string.loading_process))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, ErrorReporter::report))
    }

    @OnClick(R.id.close)
    fun onCloseClicked() {
        (context as? InvitationCodeListener)?.onInvitationCodeClosed()
        dismiss()
    }

    private fun handleRedeemError(error: ApiException) {
        val apiError = ApiException.errorOf(error)
        // Only duplicated or invalid codes show the server message in a dialog; every other code
        // gets a generic toast.
        when (apiError.code) {
            Error.Code.DUPLICATED_IVCERT, Error.Code.INVALID_IVCODE -> showErrorDialog(apiError.message)
            else -> Toast.makeText(context, getString(R.string.internal_error_dialog_message), Toast.LENGTH_LONG).show()
        }
    }

    private fun showErrorDialog(message: String?) {
        context?.let {
            AlertDialog.Builder(it)
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok_confirm), null)
                .create()
                .show()
        }
    }

    private fun dismiss() {
        // The keyboard is hidden for the focused child before popping, while the view still
        // exists.
        val focussedView = (view as? ViewGroup)?.focusedChild
        focussedView?.let {
            (activity as? BaseActivity)?.hideKeyboard(it)
        }
        // Removes this screen by popping the top entry of the parent back stack.
        parentFragmentManager.popBackStack()
    }
}
