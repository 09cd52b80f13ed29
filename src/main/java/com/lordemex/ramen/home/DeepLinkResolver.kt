package com.lordemex.ramen.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import cart.CartPreferences
import com.lordemex.ramen.chat.view.ChatActivity
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.experiment.ExperimentService
import com.lordemex.ramen.featured.FeaturedPageActivity
import com.lordemex.ramen.search.SearchCriteriaResolver
import repository.LikeRepository
import service.LikeService

/** What a deep link asks HomeActivity to do. */
sealed class DeepLinkAction {
    class StartActivity(val intent: Intent) : DeepLinkAction()
    class StartActivityForResult(val intent: Intent, val requestCode: Int) : DeepLinkAction()
    class ShowContent(val content: HomeMetaContent) : DeepLinkAction()
    class Search(val criteria: SearchCriteria) : DeepLinkAction()
    object SignUp : DeepLinkAction()
}

/**
 * The app's deep links, `zalnodex://<app|user>/<action>?<params>` as the app builds them (the chat
 * notification's openChat, the item screen's openFeaturedPage): what HomeActivity does with each.
 * A link that carries a nested `deeplink` is a deferred one: it goes through sign-up first.
 */
object DeepLinkResolver {
    @Suppress("UNUSED_PARAMETER")
    fun resolve(context: Context, uri: Uri, likeService: LikeService, featureFlags: ExperimentService,
                cartItemIds: Set<String>, likeRepository: LikeRepository, experiments: ExperimentService): DeepLinkAction? {
        if (uri.getQueryParameter("deeplink") != null) return DeepLinkAction.SignUp
        val param = { name: String -> uri.getQueryParameter(name)?.takeIf { it.isNotEmpty() } }
        return when (uri.lastPathSegment) {
            "openChat" -> {
                val itemId = param("item_id")
                val guestId = param("guest_id")
                if (itemId != null && guestId != null) DeepLinkAction.StartActivity(ChatActivity.createIntent(context, guestId, itemId)) else null
            }
            "openFeaturedPage" -> param("id")?.let { DeepLinkAction.StartActivity(FeaturedPageActivity.newIntent(context, it)) }
            "openSearch" -> DeepLinkAction.Search(SearchCriteriaResolver().resolve(param("keyword")))
            "openTab" -> param("tab")?.let { tab -> HomeViewId.values().find { it.name.equals(tab, true) } }
                ?.let { DeepLinkAction.ShowContent(HomeMetaContent(it)) }
            else -> null
        }
    }
}
