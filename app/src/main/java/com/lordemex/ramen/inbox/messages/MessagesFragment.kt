/*
 * Shows the filtered chats in a RecyclerView driven by MessageController, which onCreateView
 * builds with two callbacks. On each resume the topics are fetched on an io thread and delivered
 * on the main thread. The list and whether it is empty are then handed to the controller before it
 * is asked to rebuild. onPause clears the pending request, so a response never lands on a paused
 * screen.
 */
package com.lordemex.ramen.inbox.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.chat.view.ChatActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import yc.ErrorLogger

/** The inbox's messages tab (HomeActivity hosts it): the user's chats of the filter, latest first; a tap opens the chat. */
class MessagesFragment : Fragment() {
    companion object {
        private const val FILTER = "FILTER"

        @JvmStatic
        fun newInstance(filter: MessagesFilter) = MessagesFragment().apply {
            arguments = Bundle().apply { putString(FILTER, filter.value) }
        }
    }

    private val api: MessagesApi by inject()
    private val disposables = CompositeDisposable()
    private lateinit var controller: MessageController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The first callback starts the app's own launch activity when the package manager finds
        // one. The second opens the chat for the row's item, by its guest id and item id.
        controller = MessageController(resources,
            { requireContext().packageManager.getLaunchIntentForPackage(requireContext().packageName)?.let(::startActivity) },
            { startActivity(ChatActivity.createIntent(requireContext(), it.topic.item.guestId, it.topic.item.id)) })
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = controller.adapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Topics load again on every resume; a missing filter argument falls back to all chats.
        api.getTopics(requireArguments().getString(FILTER) ?: MessagesFilter.ALL.value)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = ErrorLogger::onError, onSuccess = { response ->
                controller.isEmpty = response.topics.isEmpty()
                controller.messages = response.topics.map(MessageItem::of)
                controller.requestModelBuild()
            })
            .addTo(disposables)
    }

    override fun onPause() {
        super.onPause()
        disposables.clear()
    }
}
