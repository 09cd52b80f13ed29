/*
 * Connects the doc finder extraction to the controller by building a client from the stored doc
 * finder settings and an overlay from the mobile context. The plugin is usable only when the CDN
 * feature model has the corner detection model and the extraction mode enables doc finder.
 * Preloading fetches the corner detection model within the CDN timeout, and fetches the classifier
 * model only when analytics is enabled. Analytics events mark a missing model and any model served
 * from an asset file.
 */
package com.ixrerex.core.extraction.docfinder

import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.core.Controller
import com.ixrerex.core.MobileContext
import com.ixrerex.core.cdn.CDNFeatureModel
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient
import com.ixrerex.core.extraction.docfinder.overlay.DocFinderOverlay
import com.ixrerex.core.models.DocfinderSettingsModel
import com.ixrerex.core.models.ExtractionModeModel
import com.ixrerex.core.models.SettingsModel
import com.ixrerex.core.models.TimeoutModel
import com.ixrerex.core.overlay.Overlay
import com.ixrerex.core.plugins.ExtractionPlugin

class DocFinderPlugin : ExtractionPlugin {
    override fun getExtractionClient(controller: Controller): ExtractionClient = DocFinderClient(
        controller.context,
        controller.dataManager.get(DocfinderSettingsModel::class.java))

    override fun getOverlay(mobileContext: MobileContext): Overlay = DocFinderOverlay(mobileContext)

    override fun getVersion(): String = version

    /**
     * The && short-circuits, so the extraction mode is read only when the corner model is present;
     * either failing check records the same not-available event.
     */
    override fun isUsable(controller: Controller): Boolean {
        return if (controller.dataManager.get(CDNFeatureModel::class.java).has(CORNER_DETECTION_MODEL) &&
            controller.dataManager.get(ExtractionModeModel::class.java).docFinderEnabled) {
            true
        } else {
            Analytics.add(MobileEvents.misc("docFinderModelNotAvailable"))
            false
        }
    }

    @Throws(IllegalAccessException::class, InstantiationException::class, InterruptedException::class)
    override fun preload(controller: Controller) {
        super.preload(controller)
        val timeoutModel = controller.dataManager.get(TimeoutModel::class.java)
        val cdnFeatureModel = controller.dataManager.get(CDNFeatureModel::class.java)
        // get runs after load, and a null result from get skips the event instead of failing.
        cdnFeatureModel.load(CORNER_DETECTION_MODEL, timeoutModel.cdn)
        cdnFeatureModel.get(CORNER_DETECTION_MODEL)?.let {
            if (it.isAssetFile) {
                Analytics.add(MobileEvents.misc("docFinderInBundle"))
            }
        }
        // With analytics disabled the classifier model is never loaded here, so only the corner
        // model is preloaded.
        if (controller.dataManager.get(SettingsModel::class.java).isAnalyticsEnabled) {
            cdnFeatureModel.load(CLASSIFIER_MODEL, timeoutModel.cdn)
            cdnFeatureModel.get(CLASSIFIER_MODEL)?.let {
                if (it.isAssetFile) {
                    Analytics.add(MobileEvents.misc("classifierOnDeviceInBundle"))
                }
            }
        }
    }

    companion object {
        const val CORNER_DETECTION_MODEL = "docfinderModel"
        const val CLASSIFIER_MODEL = "classifierOnDeviceV2"
    }
    /**
     * Returned unchanged by getVersion.
     */
    private val version = "4.10.0 (7)"
}
