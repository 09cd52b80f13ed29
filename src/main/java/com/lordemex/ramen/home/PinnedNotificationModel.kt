/*
 * Turns a chat deep link into a DeepLinkResult holding the intent for that chat, or null for any
 * other link.
 */
package com.lordemex.ramen.home

import android.content.Context
import android.net.Uri
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.experiment.ExperimentService
import config.ConfigRepository
import id.InviteRepository

/** Resolves a push's deep link to what it opens: `zalnodex://app/openChat?guest_id=&item_id=` (as DeepLinkResolver reads it), the chat. */
object PinnedNotificationModel {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun resolve(context: Context, uri: Uri, config: ConfigRepository, featureFlags: ExperimentService, user: User,
                invites: InviteRepository, experiments: ExperimentService): DeepLinkResult? {
        // Only the last path segment is checked, so any host or earlier path ending in openChat
        // matches. For example, openChat?guest_id=7 with no item_id, or with item_id empty,
        // returns null.
        if (uri.lastPathSegment != "openChat") return null
        val guestId = uri.getQueryParameter("guest_id")?.takeIf { it.isNotEmpty() } ?: return null
        val itemId = uri.getQueryParameter("item_id")?.takeIf { it.isNotEmpty() } ?: return null
        return DeepLinkResult.MessageItem(invites.createChatIntent(context, guestId, itemId, null, null, null))
    }
}
