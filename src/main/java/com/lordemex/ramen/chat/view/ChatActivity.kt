/*
 * Hosts a chat screen whose state arrives entirely through Intent extras. Callers build the Intent
 * with createIntent; the activity reads each extra lazily and, on first creation only, passes them
 * to a ChatFragment placed in the fragment container. Back presses go first to registered
 * listeners, each returning whether it handled the press, and only fall through to the default
 * behaviour when none did.
 */
package com.lordemex.ramen.chat.view

import com.lordemex.ramen.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.chat.model.ChatType

class ChatActivity : BaseActivity() {

    companion object {
        /**
         * Only guestId and itemId are required; the optional values default to null and are still
         * written as extras, so reading them back yields null.
         */
        fun createIntent(
            context: Context,
            guestId: String,
            itemId: String,
            searchId: String? = null,
            type: TrackRequest.SearchType? = null,
            criteria: SearchCriteria? = null,
            messageItem: ChatType? = null,
            placeheldMessage: String? = null,
            initialPostMessage: String? = null
        ): Intent {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra(GUEST_ID, guestId)
            intent.putExtra(ITEM_ID, itemId)
            intent.putExtra(SEARCH_ID, searchId)
            intent.putExtra(SEARCH_TYPE, type)
            intent.putExtra(SEARCH_CRITERIA, criteria)
            intent.putExtra(TYPE, messageItem)
            intent.putExtra(PLACEHELD_MESSAGE, placeheldMessage)
            intent.putExtra(INITIAL_POST_MESSAGE, initialPostMessage)
            return intent
        }

        private const val GUEST_ID = "GUEST_ID"
        private const val ITEM_ID = "ITEM_ID"
        private const val SEARCH_ID = "SEARCH_ID"
        private const val SEARCH_TYPE = "SEARCH_TYPE"
        private const val SEARCH_CRITERIA = "SEARCH_CRITERIA"
        private const val TYPE = "TYPE"
        private const val PLACEHELD_MESSAGE = "placeheld_message"
        private const val INITIAL_POST_MESSAGE = "InitialPostMessage"
        private const val SEARCH_RESULT_ITEM_TAP_TRACKING_VALUE = "searchResultItemTapTrackingValue"
    }

    /**
     * Lazy because the activity's intent is only usable after the activity is attached, not at
     * construction; the !! throws on first access if the Intent was not built with a guest id.
     */
    private val guestId by lazy {
        intent.getStringExtra(GUEST_ID)!!
    }

    private val itemId by lazy {
        intent.getStringExtra(ITEM_ID)!!
    }

    private val searchId by lazy {
        intent.getStringExtra(SEARCH_ID)
    }

    private val searchCriteria by lazy {
        // The safe cast yields null both when the extra is absent and when it holds another type.
        intent.getSerializableExtra(SEARCH_CRITERIA) as? SearchCriteria
    }

    private val searchType by lazy {
        intent.getSerializableExtra(SEARCH_TYPE) as? TrackRequest.SearchType
    }

    private val type by lazy {
        intent.getSerializableExtra(TYPE) as? ChatType
    }

    private val placeheldMessage by lazy {
        intent.getStringExtra(PLACEHELD_MESSAGE)
    }

    private val initialPostMessage by lazy {
        intent.getStringExtra(INITIAL_POST_MESSAGE)
    }

    /**
     * A set, so adding the same lambda instance twice stores it once; removal needs that same
     * instance.
     */
    private val listeners = mutableSetOf<() -> Boolean>()

    override val name = "ChatActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)

        // On recreation the fragment manager restores the existing fragment, so creating one again
        // here would replace it and lose its state.
        if (savedInstanceState == null) {
            val item = ChatFragment.newInstance(
                guestId,
                itemId,
                searchId,
                searchType,
                searchCriteria,
                type,
                placeheldMessage
            )

            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, item).commit()
        }
    }

    override fun onBackPressed() {
        // map invokes every listener before folding, so all run even after one returns true; e.g.
        // results [true, false] fold to true and consume the press, while an empty set folds to
        // false.
        if (listeners.map { it.invoke() }.fold(false) { acc, b -> acc || b }) {
            // A listener has consumed the back press.
        } else {
            super.onBackPressed()
        }
    }

    fun addListener(listener: () -> Boolean) {
        listeners.add(listener)
    }

    fun removeListener(listener: () -> Boolean) {
        listeners.remove(listener)
    }

}
