/*
 * Shows the user-suspended screen from an Error passed as a serializable intent extra, which
 * createIntent stores under a private key. onCreate sets the layout, binds views, then reads that
 * extra. If the error carries a suspension reason, its subject and message replace the layout
 * text. When its help center category differs from the default, a learn-more button is revealed
 * that opens either an article or a category page in WebActivity. Without a reason, only the
 * error's plain message is shown.
 */
package com.lordemex.ramen.exception

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.ButterKnife
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Error
import com.lordemex.ramen.data.api.proto.UserSuspendedReason
import com.lordemex.ramen.service.helpcenter.HelpCenterUrlProvider
import com.lordemex.ramen.util.OptionalValueConverter
import com.lordemex.ramen.web.WebActivity
import org.koin.android.ext.android.inject

class UserSuspendedActivity: BaseActivity() {

    private val helpCenterUrls: HelpCenterUrlProvider by inject()

    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var learnMoreBtn: TextView

    lateinit var suspendTitle: TextView

    lateinit var suspendMessage: TextView

    override val name: String
        get() = "Suspended"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_suspended)
        ButterKnife.bind(this)
        // If the extra is missing, the cast of null to the non-null Error type throws.
        val error = intent.getSerializableExtra(suspendedReasonKey) as Error
        if (error.userSuspendedReason != null) {
            val reason = error.userSuspendedReason
            val categoryId = reason.helpCenterCategoryId
            val article = reason.isArticle
            val subject = reason.subject
            val message = reason.message
            // A blank subject keeps the layout's default title. The message check only rejects
            // null or empty, so a whitespace-only message still replaces the text.
            if (!subject.isNullOrBlank()) {
                suspendTitle.text = subject
            }
            if (!message.isNullOrEmpty()) {
                suspendMessage.text = message
            }
            // The default category id means there is no help page, so the button keeps the
            // layout's visibility.
            if (categoryId != UserSuspendedReason.DEFAULT_HELP_CENTER_CATEGORY_ID) {
                learnMoreBtn.visibility = View.VISIBLE
                // The article flag chooses the URL type. The URL is built once here and captured
                // by the click listener.
                val url = if (OptionalValueConverter.isTrue(article)) {
                    helpCenterUrls.getArticleUrl(categoryId.toString())
                } else {
                    helpCenterUrls.getCategoryUrl(categoryId.toString())
                }
                learnMoreBtn.setOnClickListener {
                    startActivity(WebActivity.createIntent(this, url))
                }
            }
        } else {
            suspendMessage.text = error.message
        }
    }

    fun close() = finish()

    companion object {

        // Shared by createIntent and onCreate; both must use the same key for the extra to be
        // found.
        private val suspendedReasonKey = "key_suspended_reason"

        fun createIntent(context: Context, error: Error): Intent {
            val intent = Intent(context, UserSuspendedActivity::class.java)
            intent.putExtra(suspendedReasonKey, error)
            return intent
        }
    }
}
