package com.lordemex.ramen

import com.lordemex.start.Starter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The start command's runner (README), not a test: boots the program and shows what it shows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() = Starter.boot("com.lordemex.ramen.launch.LaunchActivity")
}
