/*
 * Returns the user service from the application context on each call. The hard cast throws rather
 * than returning null if the lookup fails to give a UserManager.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.os.UserManager
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext

internal class UserManagerProvider(private val appContext: Context) : (SafeWithTimeoutProContext) -> UserManager {

    override fun invoke(context: SafeWithTimeoutProContext): UserManager = run {
        appContext.getSystemService(Context.USER_SERVICE) as UserManager
    }
}
