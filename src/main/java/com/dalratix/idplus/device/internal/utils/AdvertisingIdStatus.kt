package com.dalratix.idplus.device.internal.utils

/** How the advertising id was had, or why not. */
enum class AdvertisingIdStatus { AVAILABLE, MANUAL, TRACKING_LIMITED, NO_LIBRARY, NO_PERMISSION, OTHER }
