/*
 * Resolves a ConnectivityManager from a supplied Context by looking up a system service whose name
 * is decoded at call time, then passing the result through provideManager. Shared static state
 * lives in the companion object and is filled once, when the class is first loaded: two setup
 * routines run, their counters are reset, and a character table and seed are stored.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.net.ConnectivityManager
import java.nio.ByteBuffer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ConnectivityManagerProvider(private val context: Context) :
    Lambda<ConnectivityManager?>(1), Function1<Context, ConnectivityManager?> {
    override fun invoke(
        p: Context
    ): ConnectivityManager? {
        // The cast is to a non-null type, so a lookup returning null throws before provideManager
        // is reached.
        return provideManager(p.getSystemService(EncodedString(0.77307236f, -545676397).decode("BXSi")) as ConnectivityManager)
    }

    companion object {
        private var tableBytes: ByteArray? = null
        private var tableSize: Int = 0
        private var extraBytes: ByteArray? = null
        private var extraSize: Int = 0
        private var initCounter: Int = 0
        private var initStep: Int = 0
        private var decodeCounter: Int = 0
        private var decodeStep: Int = 0
        private var charTable: CharArray? = null
        private var charSeed: Long = 0L

        init {
            initPrimary()
            // These values are assigned after initPrimary returns, so whatever that routine left
            // in them is replaced by 0 and 1.
            initCounter = 0
            initStep = 1
            initSecondary()
            decodeCounter = 0
            decodeStep = 1
            // Character table packed as ISO-8859-1 bytes, read back as UTF-16 chars
            val cs = CharArray(2156)
            // asCharBuffer reads two bytes per char in big-endian order, so filling 2156 chars
            // takes 4312 bytes.
            ByteBuffer.wrap(""
                .toByteArray(charset("ISO-8859-1"))).asCharBuffer().get(cs, 0, 2156)
            charTable = cs
            charSeed = 9063325016478143338L
        }
    }
}
