package com.zalnodex.lordemex

import com.lordemex.start.Starter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The start command's runner (README), not a test: boots the program and shows what it shows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartOldApp {
    companion object {
        /** The JSON API stand-in, set as the API base URL before ThisApplication starts. */
        val server = com.lordemex.stubs.oldapp.ApiServer().also {
            System.setProperty("com.zalnodex.lordemex.api.baseUrl", it.baseUrl())
        }
    }

    @Test
    fun start() = Starter.boot("com.zalnodex.lordemex.activity.SplashActivity")
}
