package com.lordemex.ramen

import com.lordemex.backend.Backend
import com.lordemex.ramen.di.API_URL_PROPERTY
import com.lordemex.start.Starter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command's runner (README), not a test: boots the program with the backend stand-in
 * running (the app's base URL setting points at it) and shows what it shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() = Backend().start().use { backend ->
        System.setProperty(API_URL_PROPERTY, backend.url)
        println("START backend stand-in: ${backend.url}")
        try {
            Starter.boot("com.lordemex.ramen.launch.LaunchActivity")
        } finally {
            System.clearProperty(API_URL_PROPERTY)
        }
    }
}
