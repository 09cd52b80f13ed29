package com.lordemex.ramen.rx

/** The app-wide events RxEventBus carries. */
enum class EventName { REFRESH_HOME }

/** One event on RxEventBus. */
data class RxEvent(val eventName: EventName)
