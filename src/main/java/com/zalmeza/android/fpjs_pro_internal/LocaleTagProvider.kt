/*
 * Gives the JVM default locale as a BCP 47 language tag, such as en-US.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext
import java.util.Locale

internal fun provideLocaleTag(context: SafeWithTimeoutProContext): String {
    return Locale.getDefault().toLanguageTag()
}
