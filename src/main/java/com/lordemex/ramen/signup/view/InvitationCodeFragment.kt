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

    @BindView
    lateinit var redeemButton: View

    lateinit var viewModel: InvitationCodeViewModel

    lateinit var tracker: Tracker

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
        // When the context is not a SignUpComponentProvider, injection is skipped and the first
        // use of viewModel or tracker throws, since both are lateinit.
        val component = (context as? SignUpComponentProvider)?.appComponent()
        component?.injectInvitationFragment(this)
        // Initializing, showing the keyboard and tracking the view run only on first creation, not
        // when the fragment is restored from saved state.
        if (savedInstanceState == null) {
            disposables.a(viewModel.initialize().subscribe())
            (context as? BaseActivity)?.showKeyboard(input)
            tracker.trackInvitationCodeView()
        }
    }

    /**
     * All view-model subscriptions are made here so that they pair with onPause and are set up
     * again on every resume.
     */
    override fun onResume() {
        super.onResume()
        // Values equal to the field's current text are dropped, so setText runs only when the
        // stored code differs from what is shown.
        disposables.a(viewModel.invitationCode()
            .filter { it != input.text.toString() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(input::setText))

        disposables.a(RxTextView.c(input)
            .skip(1)
            .map { it.toString() }
            .flatMapCompletable(viewModel::updateInvitationCode)
            .subscribe())

        disposables.a(viewModel.invalidCode()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { inputLayout.error = if (it) getString(R.string.invite_code_error) else "" })

        disposables.a(viewModel.redeemButtonEnabled()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(redeemButton::setEnabled))

        disposables.a(viewModel.redeemSucceeded()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                (context as? BaseActivity)?.hideKeyboard(input)
                AlertDialog.Builder(requireContext())
                    .b(getString(R.string.activate_coupon_message))
                    .a(false)
                    .a(R.string.button_ok) { _, _ ->
                        dismiss()
                    }
                    .b()
                    .show()
            })

        disposables.a(viewModel.redeemErrors()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { error ->
                handleRedeemError(error)
            })
    }

    override fun onPause() {
        super.onPause()
        disposables.c()
    }

    @OnClick(R.id.redeem)
    fun onNextClicked() {
        disposables.a(viewModel.redeem()
            .subscribeOn(Schedulers.b())
            .compose(LoadingTransformer(context).withMessage(R.string.loading_process))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe())
    }

    @OnClick(R.id.close)
    fun onCloseClicked() {
        (context as? InvitationCodeListener)?.onInvitationCodeClosed()
        dismiss()
    }

    private fun handleRedeemError(error: ApiException) {
        val apiError = ApiException.toError(error)
        // Only a duplicated certificate or an invalid code shows the server's message in a dialog;
        // any other code gets a generic toast.
        when (apiError.code) {
            Error.Code.DUPLICATED_IVCERT, Error.Code.INVALID_IVCODE -> showErrorDialog(apiError.message)
            else -> Toast.makeText(context, getString(R.string.internal_error_dialog_message), Toast.LENGTH_LONG).show()
        }
    }

    private fun showErrorDialog(message: String?) {
        // With no context, as after detaching, no dialog is shown.
        context?.let {
            AlertDialog.Builder(it)
                .b(message)
                .a(getString(R.string.ok_confirm), null)
                .b()
                .show()
        }
    }

    private fun dismiss() {
        // The keyboard is hidden only if a child of the root view holds focus.
        val focussedView = (view as? ViewGroup)?.focusedChild
        focussedView?.let {
            (activity as? BaseActivity)?.hideKeyboard(it)
        }
        fragmentManager?.c()
    }
}
