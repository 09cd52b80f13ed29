/*
 * Collects the profile count, the managed-profile flag and the system-user flag from UserManager
 * into a ValueTriple.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Build
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext

internal fun interface UserProfileInfoLookup : (SafeWithTimeoutProContext) -> ValueTriple
{
    class Impl(private val owner: CounterSource) : UserProfileInfoLookup
    {
        override fun invoke(ctx: SafeWithTimeoutProContext): ValueTriple = getUserProfileInfo(ctx)

        fun getUserProfileInfo(ctx: SafeWithTimeoutProContext): ValueTriple
        {
            return ValueTriple(
                owner.userManager!!.userProfiles.size,
                if (Build.VERSION.SDK_INT >= 30) owner.userManager.isManagedProfile else null,
                owner.userManager.isSystemUser
            )
        }
    }
}
