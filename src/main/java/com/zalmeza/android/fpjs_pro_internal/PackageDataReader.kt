package com.zalmeza.android.fpjs_pro_internal

import android.content.pm.PackageManager

/** What [ValueSource] reads an installed package's data directory through: the package manager, if any. */
internal class PackageDataReader(val packageManager: PackageManager?)

/** An installed package's name and its data directory. */
internal data class PackageDataDir(val packageName: String, val dataDir: String?)
