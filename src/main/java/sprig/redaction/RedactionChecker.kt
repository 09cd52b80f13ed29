/*
 * Marks a view for redaction when it is an EditText, or a TextView whose transformation method or
 * input type shows it is a password field.
 */
package sprig.redaction

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView

/** Decides which views keep their content out of a replay: text the user types, passwords above all. */
object RedactionChecker {
    fun isPasswordField(view: View): Boolean {
        if (view !is TextView) return false
        // Only the class and variation bits are kept, so extra flags do not block a match. For
        // example, text, password variation and the no-suggestions flag together reduce to the
        // plain text-password value.
        val variation = view.inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)
        return view.transformationMethod is PasswordTransformationMethod ||
            variation == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD ||
            variation == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD ||
            variation == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
            variation == InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
    }

    /**
     * Every EditText is redacted whatever its input type. Any other TextView is redacted only when
     * it is a password field.
     */
    fun isRedacted(view: View): Boolean = view is EditText || isPasswordField(view)
}
