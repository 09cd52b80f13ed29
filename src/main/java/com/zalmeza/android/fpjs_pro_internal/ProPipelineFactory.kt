/*
 * Builds a fresh ResponseFetcher from a Configuration and the application context each time
 * invoke() runs. A DependencyContainer is created first, and every other part reads from it. Those
 * parts are a network client and a request object built over an executor that reports to an
 * EventRelay, a signal provider builder fed by many device readers, and an identification source
 * built over a second executor with no observer. Three objects are created through cached
 * reflective constructors, so each parameter type array must match its argument array exactly.
 * maxMemorySample() is a separate cached reading of the heap limit.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.zalmeza.android.fpjs_pro.Configuration

import java.lang.reflect.Constructor

class ProPipelineFactory(
    private val holder: AppContextHolder,
    private val configuration: Configuration
) : Function0<ResponseFetcher> {

    companion object {
        @JvmField
        var sampleCount: Int = 0

        @JvmField
        var cachedMaxMemory: Int = 0

        // Refreshes the cached value only once every 9249533 calls.
        @JvmStatic
        fun maxMemorySample(): Int {
            val count = sampleCount
            // The first call (count 0) reads the heap limit; the next 9249532 calls return the
            // cached value.
            val remainder = count % 9249533
            sampleCount = count + 1
            if (remainder != 0) {
                return cachedMaxMemory
            }
            // maxMemory() returns a Long, and toInt() keeps only its low 32 bits.
            cachedMaxMemory = Runtime.getRuntime().maxMemory().toInt()
            return cachedMaxMemory
        }
    }

    fun createPipeline(): ResponseFetcher {
        // The primary endpoint comes first in urls, followed by the fallbacks in their configured
        // order.
        val contentHash = DependencyContainer(
            appContext = holder.context,
            urls = listOf(configuration.endpointUrl) + configuration.fallbackEndpointUrls,
            apiKey = configuration.apiKey,
            extendedResponseFormat = configuration.extendedResponseFormat,
            integrationInfo = configuration.integrationInfo,
            locationEnabled = configuration.allowUseOfLocationData,
            locationTimeoutMillis = configuration.locationTimeoutMillis,
        )

        val endpointUrls = contentHash.endpointUrls
        val apiKey = contentHash.apiKey
        val extendedResponseFormat = contentHash.extendedResponseFormat
        val integrationInfo = contentHash.integrationInfo
        val clientVersion = contentHash.clientVersion
        // Same property as extendedResponseFormat above, read again for the network client.
        val responseFormatFlag = contentHash.extendedResponseFormat
        val runtimeConfig = contentHash.runtimeConfig
        // The relay receives the same eventHub as both of its first two arguments.
        val observer = EventRelay(contentHash.eventHub, contentHash.eventHub, true)
        // This executor reports to the relay; the executor built later for identification gets
        // null instead.
        val executor = RequestExecutors.create(runtimeConfig, observer)
        val networkClient = NetworkClientImpl(
            executor,
            responseFormatFlag,
            contentHash.connectivityManager,
            contentHash.context
        )
        val clientName = contentHash.clientName
        val connectivityManager = contentHash.connectivityManager
        val context = contentHash.context

        // Constructed reflectively; a failure rethrows its cause when there is one.
        val request = try {
            // The order and count here must match the nine parameter types below, because
            // newInstance binds arguments by position. Boolean::class.java is the primitive
            // boolean type, which matches the unboxed extendedResponseFormat.
            val args = arrayOf<Any?>(
                networkClient,
                endpointUrls,
                apiKey,
                clientName,
                clientVersion,
                extendedResponseFormat,
                integrationInfo,
                connectivityManager,
                context
            )
            // A cached constructor under this key is used directly. Only on a miss is resolve()
            // called with the computed arguments and the type list.
            val cached = ConstructorRegistry.cached(-292239814)
            ((cached ?: ConstructorRegistry.resolve(
                (android.os.Process.getThreadPriority(0) + 20 shr 6).toChar(),
                TextUtils.indexOf("", "") + 191,
                View.resolveSize(0, 0) + 78,
                1486437404,
                false,
                null,
                arrayOf<Class<*>>(
                    NetworkClient::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.java,
                    List::class.java,
                    ConnectivityManager::class.java,
                    Context::class.java
                )
            )) as Constructor<*>).newInstance(*args)
        } catch (e: Throwable) {
            // Constructor.newInstance wraps exceptions thrown by the constructor in
            // InvocationTargetException, so unwrapping gives callers the constructor's own
            // exception.
            throw e.cause ?: e
        }

        // One ContentResolver is shared by the settings, secure settings and global settings
        // readers.
        val contentResolver = contentHash.contentResolver
        val digestSource = DigestSource(DigestProvider())
        val settingsReader = SettingsReader(contentResolver)
        val buildPropsReader = BuildPropsReader()
        val systemPropsReader = SystemPropsReader()
        val secureSettingsReader = SecureSettingsReader(contentResolver)
        val globalSettingsReader = GlobalSettingsReader(contentHash.contentResolver)
        val packageReader = PackageReader(contentHash.packageManager)
        val sensorReader = SensorReader(contentHash.sensorManager, contentHash.versionInfo)
        val userReader = UserReader(contentHash.userManager)
        val clockReader = ClockReader()

        // The builder takes its readers by position, so reordering these arguments changes which
        // reader fills which parameter.
        val builder = SignalProviders.Builder(
            packageReader,
            sensorReader,
            userReader,
            contentHash.clientVersion,
            contentHash.batteryInfo,
            contentHash.cameraInfo,
            digestSource,
            settingsReader,
            buildPropsReader,
            systemPropsReader,
            secureSettingsReader,
            globalSettingsReader,
            contentHash.versionInfo,
            contentHash.codecInfo,
            contentHash.cpuInfo,
            contentHash.inputDeviceInfo,
            contentHash.displayInfo,
            contentHash.permissionChecker,
            contentHash.memoryInfo,
            contentHash.storageInfo,
            contentHash.locationInfo,
            contentHash.fingerprinter,
            contentHash.deviceIdProvider,
            contentHash.keyguardInfo,
            contentHash.localeInfo,
            contentHash.audioInfo,
            contentHash.developerInfo,
            contentHash.rootInfo,
            contentHash.emulatorInfo,
            contentHash.appInfo,
            contentHash.connectionInfo,
            contentHash.timeInfo,
            contentHash.screenInfo,
            contentHash.fontInfo,
            clockReader,
            contentHash.vpnInfo,
            contentHash.proxySettings,
            contentHash.gpuInfo,
            contentHash.simInfo,
            contentHash.webViewInfo,
            contentHash.bluetoothInfo,
            contentHash.inputMethods,
        )

        // Uses the same runtime config as the first executor, but is built without an observer.
        val plainExecutor = RequestExecutors.create(contentHash.runtimeConfig, null)
        val clientInfo = ClientInfo(
            contentHash.platformName,
            contentHash.apiKey,
            contentHash.clientName,
            contentHash.versionRange
        )
        val identificationRequest = try {
            val args = arrayOf<Any?>(plainExecutor, clientInfo)
            // Follows the same cache-then-resolve pattern, here for a two-parameter constructor.
            val cached = ConstructorRegistry.cached(855209138)
            ((cached ?: ConstructorRegistry.resolve(
                (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                56 - ExpandableListView.getPackedPositionChild(0L),
                TextUtils.lastIndexOf("", '0', 0, 0) + 56,
                -2064347500,
                false,
                null,
                arrayOf<Class<*>>(RequestExecutor::class.java, ClientInfo::class.java)
            )) as Constructor<*>).newInstance(*args)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        val storage = contentHash.storage
        val eventSource = contentHash.eventHub
        val observerInstance = try {
            val args = arrayOf<Any?>(eventSource)
            // Looked up in ConstructorTable rather than ConstructorRegistry, with the same
            // cache-then-load pattern.
            val cached = ConstructorTable.lookup(2032163298)
            ((cached ?: ConstructorTable.load(
                (View.getDefaultSize(0, 0) + 40804).toChar(),
                1192 - (ViewConfiguration.getLongPressTimeout() shr 16),
                52 - TextUtils.getCapsMode("", 0, 0),
                1621207396,
                false,
                null,
                arrayOf<Class<*>>(EventSource::class.java)
            )) as Constructor<*>).newInstance(*args)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // A ClassCastException here means the constructed object is not an EventObserver.
        val eventObserver = observerInstance as EventObserver
        val eventStream = EventStreamImpl(eventObserver)
        val identificationSource = IdentificationSourceImpl(
            identificationRequest,
            storage,
            eventStream,
            contentHash.versionInfo,
            contentHash.encodedStrings
        )
        // The fetcher combines the reflectively built request, the signal builder and the
        // identification source with the runtime config and location info.
        return ResponseFetcherImpl(
            request,
            builder,
            identificationSource,
            contentHash.runtimeConfig,
            contentHash.locationInfo
        )
    }

    /**
     * Each call builds a new pipeline, including a new DependencyContainer; nothing is kept
     * between calls.
     */
    override fun invoke(): ResponseFetcher {
        return createPipeline()
    }
}
