package qf

import ag.ListEntry
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.data.api.proto.UserProfileResponse
import com.lordemex.ramen.search.result.FacetDisplayModel

/** A user's items as the profile shows them: the cells and the facets above them. */
data class ItemsResult(val items: List<ListEntry>, val facets: List<FacetDisplayModel>)

/**
 * What the public profile shows: the user with the profile (null until loaded), whether the viewer
 * follows them (null when they can't be followed, e.g. one's own profile), and their items.
 */
data class PublicProfileState(
    val profile: UserProfileResponse? = null,
    val followState: Boolean? = null,
    val itemsResult: ItemsResult? = null,
    val itemsTotal: Int = 0,
    val isOwnProfile: Boolean = false,
    val isLoading: Boolean = false
) {
    val userProfile: User? get() = profile?.user
    val hasNoItems: Boolean get() = itemsResult != null && itemsTotal == 0
    val isContentVisible: Boolean get() = !isLoading
}
