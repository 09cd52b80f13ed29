/*
 * Looks up the data directory of the installed package called name through the owner's
 * PackageManager and pairs it with that name in a PackageDataDir.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.pm.PackageManager
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext

internal class ValueSource(private val owner: PackageDataReader, private val name: String) : (SafeWithTimeoutProContext) -> PackageDataDir {
    override fun invoke(input: SafeWithTimeoutProContext): PackageDataDir {
        return createSessionIdentity(input)
    }

    fun createSessionIdentity(pkgCtx: SafeWithTimeoutProContext): PackageDataDir {
        // getApplicationInfo throws PackageManager.NameNotFoundException when no installed package
        // has this name, so that error reaches the caller.
        return PackageDataDir(
            name,
            owner.packageManager!!.getApplicationInfo(name, PackageManager.GET_META_DATA).dataDir
        )
    }
}
