/*
 * Shows a suspension screen built from an Error carried in the launching intent. onCreate reads
 * the error's UserSuspendedReason, reports it to the view model and loads an optional icon. It
 * then picks one of three layouts: the error's own message with no buttons when the reason equals
 * the default, up to two server-defined buttons, or a single help-center link when the reason
 * lists no buttons. Companion helpers take the activity as a parameter so their click handlers can
 * reach its view model, navigator and help URL builder.
 */
package com.lordemex.ramen.exception.usersuspension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.data.api.proto.DesignSystem
import com.lordemex.ramen.data.api.proto.Error
import com.lordemex.ramen.data.api.proto.UserSuspendedReason
import com.lordemex.ramen.home.HomeNavigator
import com.lordemex.ramen.service.helpcenter.HelpCenterUrlProvider
import com.lordemex.ramen.web.WebActivity
import databinding.ActivityUserSuspendedBinding
import designsystem.applyDesignSystem
import extensions.activityExtra
import extensions.intentExtra
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.lordemex.ramen.R

/**
 * Displays information to the user about why their account is suspended.
 */
class UserSuspendedActivity : BaseActivity() {

    /**
     * Both values come from intent extras, which createIntent sets through the matching
     * Intent.error and Intent.requestUrl properties.
     */
    private val error: Error by activityExtra()
    private val requestUrl: String by activityExtra()
    private val helpCenterRepository: HelpCenterUrlProvider by inject()
    private val navigator = HomeNavigator()
    private val viewModel: UserSuspendedViewModel by viewModel()

    private lateinit var binding: ActivityUserSuspendedBinding

    override val name: String = "Suspended"

    /**
     * Back returns RESULT_CANCELED to a caller that started this screen for a result; the
     * toolbar's navigation icon routes here too.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserSuspendedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        // A blank title leaves the toolbar showing only its navigation icon.
        supportActionBar?.title = ""
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        val userSuspendedReason = error.userSuspendedReason

        // initialize must run before onViewShown; the subject is passed along even when the reason
        // is the default one.
        viewModel.initialize(requestUrl, userSuspendedReason.subject)
        viewModel.onViewShown()

        // The icon loads only when the URL differs from the default constant, otherwise the
        // layout's own image stays.
        if (userSuspendedReason.iconUrl != UserSuspendedReason.DEFAULT_ICON_URL) {
            Glide.with(this)
                .load(userSuspendedReason.iconUrl)
                .into(binding.iconImageView)
        }

        // The whole reason is compared by equality with Error.DEFAULT_USER_SUSPENDED_REASON; on a
        // match, the text shown is error.message, not the reason's fields.
        if (isDefaultReason(userSuspendedReason)) {
            hideButtonsAndShowMessage()
        } else {
            // A blank subject keeps the layout's text, while a blank message hides the message
            // view entirely.
            if (userSuspendedReason.subject.isNotBlank()) {
                binding.subjectTextView.text = userSuspendedReason.subject
            }
            if (userSuspendedReason.message.isNotBlank()) {
                binding.messageTextView.text = userSuspendedReason.message
            } else {
                binding.messageTextView.isVisible = false
            }

            // With an empty buttons list, the only possible action is the help-center link.
            if (hasNoButtons(userSuspendedReason)) {
                bindSecondaryHelpButton(userSuspendedReason)
            } else {
                bindButtons(userSuspendedReason)
            }
        }
    }

    private fun hideButtonsAndShowMessage() {
        binding.primaryButton.isVisible = false
        binding.secondaryButton.isVisible = false
        binding.messageTextView.text = error.message
    }

    /**
     * isArticle chooses an article URL over a category URL; the numeric id is passed as text, so
     * id 42 becomes "42".
     */
    private fun buildHelpUrl(reason: UserSuspendedReason) = when {
        reason.isArticle -> helpCenterRepository.getArticleUrl(reason.helpCenterCategoryId.toString())
        else -> helpCenterRepository.getCategoryUrl(reason.helpCenterCategoryId.toString())
    }

    private fun isDefaultReason(reason: UserSuspendedReason) =
        reason == Error.DEFAULT_USER_SUSPENDED_REASON

    private fun hasNoButtons(reason: UserSuspendedReason) =
        reason.buttons.isEmpty()

    /**
     * Buttons and actions are paired by index. With two buttons and one action, the secondary
     * button is hidden, and entries past index 1 are ignored.
     */
    private fun bindButtons(reason: UserSuspendedReason) {
        bindButton(
            binding.primaryButton,
            this,
            reason.buttons.getOrNull(0),
            reason.buttonActions.getOrNull(0)
        )
        bindButton(
            binding.secondaryButton,
            this,
            reason.buttons.getOrNull(1),
            reason.buttonActions.getOrNull(1)
        )
    }

    /**
     * The primary button is always hidden here, and the secondary button appears only when a
     * non-default help-center category id is set.
     */
    private fun bindSecondaryHelpButton(reason: UserSuspendedReason) {
        binding.primaryButton.isVisible = false
        if (reason.helpCenterCategoryId != UserSuspendedReason.DEFAULT_HELP_CENTER_CATEGORY_ID) {
            binding.secondaryButton.run {
                isVisible = true
                text = getString(R.string.for_more_information)
                setOnClickListener { openHelpCenter(this@UserSuspendedActivity, reason, it) }
            }
        } else {
            binding.secondaryButton.isVisible = false
        }
    }

    companion object {

        private var Intent.error: Error by intentExtra()
        private var Intent.requestUrl: String by intentExtra()

        /**
         * Taken once when the companion is initialised, so every launch of this screen shares the
         * same code.
         */
        val REQUEST_CODE = BaseActivity.nextRequestCode()

        fun createIntent(
            context: Context,
            error: Error,
            requestUrl: String = ""
        ) = Intent(context, UserSuspendedActivity::class.java).apply {
            this.error = error
            this.requestUrl = requestUrl
        }

        private fun bindButton(
            button: Button,
            activity: UserSuspendedActivity,
            text: DesignSystem.Button?,
            action: UserSuspendedReason.ButtonAction?
        ) {
            // Missing either the label or the action hides the button, so a half-defined pair
            // never shows.
            if (text == null || action == null) {
                button.isVisible = false
                return
            }

            // Falls back to the original button when the design system styling yields no view
            (button.applyDesignSystem(text) ?: button).setOnClickListener { view ->
                onButtonClick(activity, action, view)
            }
        }

        private fun onButtonClick(
            activity: UserSuspendedActivity,
            action: UserSuspendedReason.ButtonAction,
            view: View
        ) {
            with(activity) {
                // The click is reported even when the URL is blank; a blank URL then opens
                // nothing.
                viewModel.onButtonClicked()

                val url = action.url
                if (url.isNotBlank()) {
                    navigator.openUri(activity, Uri.parse(url))
                }
            }
        }

        /**
         * Unlike the server buttons, this link always opens in WebActivity rather than going
         * through the navigator.
         */
        private fun openHelpCenter(
            activity: UserSuspendedActivity,
            suspendedReason: UserSuspendedReason,
            view: View
        ) {
            with(activity) {
                startActivity(WebActivity.createIntent(this, buildHelpUrl(suspendedReason)))
            }
        }
    }
}
