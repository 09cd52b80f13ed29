/*
 * Wraps an activity as a parameterless callback that calls its showLikedUsers.
 */
package com.lordemex.ramen.detail.v3

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [ItemDetailActivityV3.onLikedUsersListClicked].
 */
private class LikedUsersListClickedReference(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        ItemDetailActivityV3::class.java,
        "onLikedUsersListClicked",
        "onLikedUsersListClicked()V",
        0
    ),
    () -> Any? {
    /**
     * The activity is stored as the receiver, so holding this reference keeps the activity
     * reachable.
     */
    override fun invoke() {
        (receiver as ItemDetailActivityV3).showLikedUsers()
    }
}
