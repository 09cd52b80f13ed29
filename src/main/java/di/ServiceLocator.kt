package di

import org.koin.java.KoinJavaComponent

/** The older screens' service locator: hands out from the app's one Koin graph. */
object ServiceLocator {
    @JvmStatic
    fun <T : Any> get(type: Class<T>): T = KoinJavaComponent.get(type)
}
