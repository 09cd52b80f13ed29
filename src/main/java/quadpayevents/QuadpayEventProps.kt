package quadpayevents

import java.io.Serializable

/** Where the payment screen was opened from, for its pay-later selection event. */
data class QuadpayEventProps(
    val pageName: String,
    val pageType: String,
    val componentName: String,
    val componentType: String,
    val actionName: String,
    val actionType: String,
    val extra: String?
) : Serializable
