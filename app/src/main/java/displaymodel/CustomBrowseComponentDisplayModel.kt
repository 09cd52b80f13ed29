package displaymodel

import com.lordemex.ramen.data.api.proto.CustomBrowseComponent

/** The header of a search's results: one custom browse component of the backend, by its browse type. */
sealed class CustomBrowseComponentDisplayModel {
    abstract val component: CustomBrowseComponent

    data class ConfigurableCustomBrowseComponentDisplayModel(override val component: CustomBrowseComponent) : CustomBrowseComponentDisplayModel()
    data class CanonicalCustomBrowseComponentDisplayModel(override val component: CustomBrowseComponent) : CustomBrowseComponentDisplayModel()
    data class SkuSubGroupCustomBrowseComponentDisplayModel(override val component: CustomBrowseComponent) : CustomBrowseComponentDisplayModel()
    data class LocalDeliveryHeaderDisplayModel(override val component: CustomBrowseComponent) : CustomBrowseComponentDisplayModel()
}
