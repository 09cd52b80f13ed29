/*
 * Shows the sign-up step where the user picks a gender, mirrors SignUpViewModel's state in the two
 * buttons, and saves the choice before moving on. Dependencies are injected and views are bound in
 * onViewCreated, so both exist before onResume subscribes to the view model streams. Every
 * subscription, including those started by clicks, goes into one CompositeDisposable that onPause
 * clears. Streams therefore run only while the fragment is resumed and are rebuilt on each resume.
 * Skip and a completed save both advance through SignUpNavigator with SignUpMethod.GENDER.
 */
package com.lordemex.ramen.signup.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.core.content.res.ResourcesCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Gender
import com.lordemex.ramen.rx.LoadingTransformer
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.signup.SignUpMethod
import com.lordemex.ramen.signup.SignUpNavigator
import com.lordemex.ramen.signup.component.SignUpComponentHolder
import com.lordemex.ramen.signup.viewmodel.SignUpViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class GenderSelectFragment : Fragment() {
    /**
     * Set by signUpComponent().inject(this) in onViewCreated; reading either field before that
     * throws.
     */
    lateinit var viewModel: SignUpViewModel
    lateinit var tracker: Tracker

    /**
     * These views are filled by ButterKnife.bind in onViewCreated.
     */
    @BindView(R.id.male)
    lateinit var maleButton: RelativeLayout
    @BindView(R.id.male_check)
    lateinit var maleCheck: View
    @BindView(R.id.male_text)
    lateinit var maleText: TextView
    @BindView(R.id.female)
    lateinit var femaleButton: RelativeLayout
    @BindView(R.id.female_check)
    lateinit var femaleCheck: View
    @BindView(R.id.female_text)
    lateinit var femaleText: TextView
    @BindView(R.id.done_gender_select_button)
    lateinit var doneButton: View
    @BindView(R.id.invitation_area)
    lateinit var invitationArea: View
    @BindView(R.id.name)
    lateinit var userName: TextView

    /**
     * onPause calls clear rather than dispose, so the container still accepts new subscriptions on
     * the next resume.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_gender_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (context as SignUpComponentHolder).signUpComponent().inject(this)

        ButterKnife.bind(this, view)

        // Tracking only on a fresh creation avoids counting the view again after it is recreated
        // from saved state.
        if (savedInstanceState == null) {
            tracker.trackGenderSelectView()
        }
    }

    override fun onResume() {
        super.onResume()

        // Both gender streams read observeGender, and each is reduced to whether its own button is
        // the chosen one, so one emitted gender updates both buttons. An invitation-hidden value
        // of true maps to GONE.
        disposables.addAll(
                viewModel.observeGender()
                        .map { it == Gender.FEMALE }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onFemaleSelectedStateChanged),
                viewModel.observeGender()
                        .map { it == Gender.MALE }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onMaleSelectedStateChanged),
                viewModel.observeDoneEnabled()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(doneButton::setEnabled),
                viewModel.observeInvitationHidden()
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { if (it) View.GONE else View.VISIBLE }
                        .subscribe(invitationArea::setVisibility),
                viewModel.observeUserName()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(userName::setText)
        )
    }

    override fun onPause() {
        super.onPause()

        disposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    @OnClick(R.id.female)
    fun onFemaleButtonClicked() {
        // The subscription joins the shared disposables, so onPause cancels it if it has not yet
        // finished.
        disposables.add(viewModel.selectGender(Gender.FEMALE).subscribe())
    }

    @OnClick(R.id.male)
    fun onMaleButtonClicked() {
        disposables.add(viewModel.selectGender(Gender.MALE).subscribe())
    }

    @OnClick(R.id.skip)
    fun onSkipClicked() {
        // Skipping moves on without calling saveGender.
        navigateToNextStep()
    }

    @OnClick(R.id.done_gender_select_button)
    fun onDoneClicked() {
        // Saving runs on the io scheduler behind a loading message, and errors pass through
        // ErrorReporter. Navigation happens only when the save completes.
        disposables.add(
            viewModel.saveGender()
                .subscribeOn(Schedulers.io())
                .compose(LoadingTransformer<Any>(requireContext()).withMessage(R.string.loading_process))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ErrorReporter.transformer())
                .doOnComplete{ navigateToNextStep() }
                .subscribe()
        )
    }

    /**
     * The safe cast makes this a no-op when the host activity is not a SignUpNavigator.
     */
    private fun navigateToNextStep() {
        (activity as? SignUpNavigator)?.moveToNext(SignUpMethod.GENDER)
    }

    /**
     * Unlike navigateToNextStep, this casts context rather than activity, and it does nothing if
     * that context is not a SignUpNavigator.
     */
    @OnClick(R.id.invitation_area)
    fun onInvitationLinkClicked() {
        (context as? SignUpNavigator)?.openInvitation()
    }

    /**
     * A selected button shows its check mark, takes the selected state and uses white text;
     * otherwise the check is GONE and the text is dark grey. The male handler below does the same.
     */
    private fun onFemaleSelectedStateChanged(isSelected: Boolean) {
        femaleCheck.visibility = if (isSelected) View.VISIBLE else View.GONE
        femaleButton.isSelected = isSelected
        femaleText.setTextColor(ResourcesCompat.getColor(resources, if (isSelected) R.color.white else R.color.text_dark_grey, null))
    }

    private fun onMaleSelectedStateChanged(isSelected: Boolean) {
        maleCheck.visibility = if (isSelected) View.VISIBLE else View.GONE
        maleButton.isSelected = isSelected
        maleText.setTextColor(ResourcesCompat.getColor(resources, if (isSelected) R.color.white else R.color.text_dark_grey, null))
    }
}
