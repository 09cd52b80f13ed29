/*
 * Builds a RecyclerView around a NotificationController and refills it each time the fragment
 * resumes. On resume it fetches the notifications on the io scheduler. On the main thread it
 * splits them by age, wraps each in a NotificationItem and asks the controller to rebuild. Pausing
 * clears the subscription, so an answer that arrives later no longer touches the controller.
 */
package com.lordemex.ramen.inbox.notifications

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.lordemex.ramen.service.tracking.Tracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import yc.ErrorLogger

/**
 * The inbox's notifications tab (HomeActivity hosts it): the user's stored notifications, those of
 * the last day under "new", the older ones under "earlier"; a tap opens the notification's link.
 */
class NotificationsFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance() = NotificationsFragment()

        /**
         * One day in seconds (86400), in the same unit as InAppNotification.created.
         */
        private const val NEW_FOR_SECONDS = 24 * 60 * 60
    }

    private val api: InboxNotificationApi by inject()
    private val tracker: Tracker by inject()
    private val disposables = CompositeDisposable()
    private lateinit var controller: NotificationController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The controller receives two actions. The first opens this app's launcher activity, if
        // the package manager returns one. The second opens a URI with ACTION_VIEW.
        controller = NotificationController(requireContext(),
            { requireContext().packageManager.getLaunchIntentForPackage(requireContext().packageName)?.let(::startActivity) },
            { startActivity(Intent(Intent.ACTION_VIEW, it)) })
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = controller.adapter
            // The tracker delivers Epoxy visibility events to the rows, and those events are what
            // fire the rows' shown callbacks.
            EpoxyVisibilityTracker().attach(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the tab fetches again. Errors are only logged,
        // and the list keeps its last contents.
        api.getNotifications()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = ErrorLogger::onError, onSuccess = { response ->
                val since = System.currentTimeMillis() / 1000 - NEW_FOR_SECONDS
                val (new, earlier) = response.notifications.partition { it.created >= since }
                controller.isEmpty = response.notifications.isEmpty()
                controller.newNotifications = new.map { NotificationItem(it, tracker) }
                controller.earlierNotifications = earlier.map { NotificationItem(it, tracker) }
                controller.requestModelBuild()
            })
            .addTo(disposables)
    }

    override fun onPause() {
        super.onPause()
        // clear, unlike dispose, leaves the container usable, so the next onResume can add a fresh
        // subscription to it.
        disposables.clear()
    }
}
