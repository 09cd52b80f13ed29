/*
 * Backs the developer-support screen with one BehaviorRelay per debug setting, each seeded from
 * SharedPreferences when the model is built. Every setter writes the preference and then pushes
 * the same value to its relay, so observers see the change without reading the store again. The
 * experiment list is rebuilt whenever the filter or a change signal emits, and it reads each
 * variant from the preferences at that moment. The check methods build a build-specific URL from
 * the current PR number and open an HTTP connection only when subscribed.
 */
package com.lordemex.ramen.devsupport

import android.content.SharedPreferences
import com.jakewharton.rxrelay2.BehaviorRelay
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.experiment.ExperimentKey
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import login.LoginStateSource
import uc.TokenStore
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/**
 * The developer-support screen's model: the debug settings (staging, regression test, rooted
 * device, the pull-request builds of the API, web and React and the API origin to use) kept in
 * the app's settings, the signed-in user, this install's uuid, the push token and the experiment
 * variants. A check asks the chosen build's server and answers its status.
 */
class OfferModel(
    private val settings: SharedPreferences,
    loginState: LoginStateSource,
    tokenStore: TokenStore,
    baseUrl: String,
) {
    /**
     * Seeded from the stored settings, with false or an empty string when nothing is stored.
     */
    private val staging = flag(USE_STAGING)
    private val regressionTest = flag(REGRESSION_TEST)
    private val rootedDevice = flag(ROOTED_DEVICE)
    private val apiPrNumber = text(API_PR)
    private val webPrNumber = text(WEB_PR)
    private val lordemexPrNumber = text(LORDEMEX_PR)
    private val reactPrNumber = text(REACT_PR)
    private val apiOriginNumber = text(API_ORIGIN)
    /**
     * An empty filter matches every key, because any string contains "".
     */
    private val experimentFilter = BehaviorRelay.createDefault("")
    /**
     * A seeded value makes combineLatest emit at once; each later accept forces the list to be
     * read again.
     */
    private val experimentChanges = BehaviorRelay.createDefault(Unit)

    val isUseStaging: Observable<Boolean> = staging
    val isRootedDevice: Observable<Boolean> = rootedDevice
    val apiUrl: Observable<String> = Observable.just(baseUrl)
    /**
     * Emissions with no signed-in user are dropped, so this emits only actual users.
     */
    val user: Observable<User> = loginState.observeUser().filter { it.isPresent }.map { it.get() }
    val uuid: Observable<String> = Observable.fromCallable {
        // The first subscription creates and stores a random uuid; later ones read the stored
        // value.
        settings.getString(UUID_KEY, null) ?: UUID.randomUUID().toString().also { settings.edit().putString(UUID_KEY, it).apply() }
    }
    val apiPr: Observable<String> = apiPrNumber
    val webPr: Observable<String> = webPrNumber
    val webPrUrl: Observable<String> = webPrNumber.map { prUrl("web", it) }
    val lordemexPr: Observable<String> = lordemexPrNumber
    val reactPr: Observable<String> = reactPrNumber
    /**
     * The token is read on each subscription; a missing token shows as an empty string.
     */
    val firebaseId: Observable<String> = Observable.fromCallable { tokenStore.getToken() ?: "" }
    val apiOriginNum: Observable<String> = apiOriginNumber
    val apiOriginUrl: Observable<String> = apiOriginNumber.map { prUrl("api-origin", it) }
    /**
     * For example, the filter "offer" keeps only keys containing "offer"; a variant that was never
     * stored shows as "".
     */
    val experimentProps: Observable<List<ExperimentProp>> =
        Observable.combineLatest(experimentFilter, experimentChanges) { filter, _ ->
            ExperimentKey.values().filter { it.key.contains(filter) }
                .map { ExperimentProp(it.key, settings.getString(it.key, null) ?: "") }
        }

    fun observeIsRegressionTest(): Observable<Boolean> = regressionTest

    fun setUseStaging(value: Boolean) = save(USE_STAGING, value, staging)
    fun setRegressionTest(value: Boolean) = save(REGRESSION_TEST, value, regressionTest)
    fun setRootedDevice(value: Boolean) = save(ROOTED_DEVICE, value, rootedDevice)
    fun updateApiPr(value: String) = save(API_PR, value, apiPrNumber)
    fun updateWebPr(value: String) = save(WEB_PR, value, webPrNumber)
    fun updateLordemexApiPr(value: String) = save(LORDEMEX_PR, value, lordemexPrNumber)
    fun updateReactPr(value: String) = save(REACT_PR, value, reactPrNumber)
    fun updateApiOriginNum(value: String) = save(API_ORIGIN, value, apiOriginNumber)

    /** Shows only the experiments whose key holds the text. */
    fun updateExperiments(filter: String) = experimentFilter.accept(filter)

    fun updateExperimentProp(prop: ExperimentProp) {
        settings.edit().putString(prop.key, prop.value).apply()
        experimentChanges.accept(Unit)
    }

    fun resetExperiments() {
        // All experiment keys are removed in one edit, and then the list is refreshed.
        settings.edit().apply { ExperimentKey.values().forEach { remove(it.key) } }.apply()
        experimentChanges.accept(Unit)
    }

    /**
     * The relays always hold a value, so !! does not throw. An empty PR number gives an empty URL,
     * which the URL constructor rejects, so the Single errors.
     */
    fun checkAPIVersion(): Single<String> = check(prUrl("api", apiPrNumber.value!!))
    fun checkOriginAPI(): Single<String> = check(prUrl("api-origin", apiOriginNumber.value!!))
    fun checkLordemexApi(): Single<String> = check(prUrl("lordemex-api", lordemexPrNumber.value!!))
    fun checkWebPr(): Single<String> = check(prUrl("web", webPrNumber.value!!))
    /**
     * The React check completes whatever status code comes back, and errors only when the request
     * itself fails.
     */
    fun fetchReact(): Completable = check(prUrl("react", reactPrNumber.value!!)).ignoreElement()

    /** Nothing is called until the check is subscribed to; a server that can't be reached fails it. */
    private fun check(url: String): Single<String> = Single.fromCallable {
        // openConnection does not contact the server; reading responseCode below sends the
        // request.
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            "${connection.responseCode} $url"
        } finally {
            // finally disconnects even when reading the response throws.
            connection.disconnect()
        }
    }

    /**
     * The build name and the number become part of the host; an empty number gives an empty string
     * instead of a URL.
     */
    private fun prUrl(build: String, number: String) =
        if (number.isEmpty()) "" else "https://$build-pr-$number.marketplace.example/"

    private fun flag(key: String) = BehaviorRelay.createDefault(settings.getBoolean(key, false))
    private fun text(key: String) = BehaviorRelay.createDefault(settings.getString(key, null) ?: "")

    /**
     * apply writes in the background, but the relay is updated at once, so observers never wait
     * for the disk write.
     */
    private fun save(key: String, value: Boolean, relay: BehaviorRelay<Boolean>) {
        settings.edit().putBoolean(key, value).apply()
        relay.accept(value)
    }

    private fun save(key: String, value: String, relay: BehaviorRelay<String>) {
        settings.edit().putString(key, value).apply()
        relay.accept(value)
    }

    /**
     * Preference keys for the debug settings; the uuid key is private to this model.
     */
    companion object {
        const val USE_STAGING = "debug_use_staging"
        const val REGRESSION_TEST = "debug_regression_test"
        const val ROOTED_DEVICE = "debug_rooted_device"
        const val API_PR = "debug_api_pr"
        const val WEB_PR = "debug_web_pr"
        const val LORDEMEX_PR = "debug_lordemex_api_pr"
        const val REACT_PR = "debug_react_pr"
        const val API_ORIGIN = "debug_api_origin_num"
        private const val UUID_KEY = "uuid"
    }
}
