package quadpayevents

import java.io.Serializable

/** Where the pay-later option was chosen from (page, component, action), for its selection event. */
data class QuadpayEventProps(
    val pageName: String?,
    val pageType: String?,
    val componentName: String?,
    val componentType: String?,
    val actionName: String?,
    val actionType: String?,
    val extra: String?
) : Serializable
