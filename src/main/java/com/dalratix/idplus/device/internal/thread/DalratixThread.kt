package com.dalratix.idplus.device.internal.thread

import android.os.HandlerThread

/** The SDK's event thread. */
abstract class DalratixThread(name: String) : HandlerThread(name)
