package com.lordemex.ramen.exception.usersuspension

import androidx.lifecycle.ViewModel
import com.lordemex.ramen.service.tracking.Tracker

/** The suspension screen's tracking: the request that was refused and the reason's subject go with each event. */
class UserSuspendedViewModel(private val tracker: Tracker) : ViewModel() {
    private var requestUrl = ""
    private var subject = ""

    fun initialize(requestUrl: String, subject: String) {
        this.requestUrl = requestUrl
        this.subject = subject
    }

    fun onViewShown() = tracker.trackUserSuspendedView(requestUrl, subject)

    fun onButtonClicked() = tracker.trackUserSuspendedButtonTap(requestUrl, subject)
}
