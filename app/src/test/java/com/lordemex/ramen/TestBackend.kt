package com.lordemex.ramen

import com.lordemex.backend.Backend
import com.lordemex.ramen.di.API_URL_PROPERTY

/** The backend stand-in a test class starts before its tests, with the app's base URL setting pointed at it. */
object TestBackend {
    lateinit var backend: Backend
        private set

    fun start() {
        backend = Backend().start()
        System.setProperty(API_URL_PROPERTY, backend.url)
    }

    fun stop() {
        backend.close()
        System.clearProperty(API_URL_PROPERTY)
    }
}
