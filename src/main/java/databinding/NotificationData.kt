/*
 * Inflates the developer-support layout and looks up its controls once into typed properties. The
 * properties cover containers, toggles, read-only texts, editable fields and action buttons. A
 * missing id or a view of another type throws while the binding is built, so the layout and these
 * lookups must change together.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.lordemex.ramen.R

/** The view binding of the developer-support screen (layout activity_dev_support). */
class NotificationData private constructor(val root: View) {
    /**
     * These containers group the related fields so that the screen can show or hide each group as
     * a whole.
     */
    val apiPrContainer: View = root.findViewById(R.id.api_pr_container)
    val apiOriginContainer: View = root.findViewById(R.id.api_origin_container)
    val regressionTestContainer: View = root.findViewById(R.id.regression_test_container)
    /**
     * The toggles are typed as CompoundButton, so the layout may use a switch or a checkbox for
     * each of them.
     */
    val stagingToggle: CompoundButton = root.findViewById(R.id.staging_toggle)
    val regressionTestToggle: CompoundButton = root.findViewById(R.id.regression_test_toggle)
    val rootedDeviceToggle: CompoundButton = root.findViewById(R.id.rooted_device_toggle)
    /**
     * Plain TextViews hold values the screen only displays. The EditTexts below take typed input,
     * and each preview text sits beside the field it echoes.
     */
    val apiUrlText: TextView = root.findViewById(R.id.api_url_text)
    val userText: TextView = root.findViewById(R.id.user_text)
    val uuidText: TextView = root.findViewById(R.id.uuid_text)
    val firebaseTokenText: TextView = root.findViewById(R.id.firebase_token_text)
    val reactPrText: EditText = root.findViewById(R.id.react_pr_text)
    val apiPrText: EditText = root.findViewById(R.id.api_pr_text)
    val webPrText: EditText = root.findViewById(R.id.web_pr_text)
    val webPrUrlPreviewText: TextView = root.findViewById(R.id.web_pr_url_preview_text)
    val lordemexApiPrText: EditText = root.findViewById(R.id.lordemex_api_pr_text)
    val apiOriginNumText: EditText = root.findViewById(R.id.api_origin_num_text)
    val apiOriginPreviewText: TextView = root.findViewById(R.id.api_origin_preview_text)
    val urlText: EditText = root.findViewById(R.id.url_text)
    val experimentsEditText: EditText = root.findViewById(R.id.experiments_edit_text)
    /**
     * This is a LinearLayout rather than a plain View, so rows can be added to it.
     */
    val experimentsContainer: LinearLayout = root.findViewById(R.id.experiments_container)
    /**
     * Each button is bound here, but its click handling is set elsewhere.
     */
    val fetchReactButton: Button = root.findViewById(R.id.fetch_react_button)
    val checkApiVersionButton: Button = root.findViewById(R.id.check_api_version_button)
    val checkOriginApiButton: Button = root.findViewById(R.id.check_origin_api_button)
    val checkLordemexApiButton: Button = root.findViewById(R.id.check_lordemex_api_button)
    val checkWebPrButton: Button = root.findViewById(R.id.check_web_pr_button)
    val openUrlButton: Button = root.findViewById(R.id.open_url_button)
    val resetExperimentsButton: Button = root.findViewById(R.id.reset_experiments_button)

    companion object {
        // The layout is inflated without a parent, so the returned root is not yet attached to
        // anything.
        fun inflate(inflater: LayoutInflater) = NotificationData(inflater.inflate(R.layout.activity_dev_support, null, false))
    }
}
