/*
 * Forwards each fragment resume from a FragmentManager to the NavigationContextTracker, which
 * decides whether that fragment names the current screen.
 */
package com.dalratix.idplus.device.internal.input.manager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dalratix.idplus.device.internal.logger.Logger

internal class FragmentResumeListener(
    private val tracker: NavigationContextTracker
) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
        // Exceptions from reporting are logged instead of propagating into fragment lifecycle
        // dispatch.
        try {
            tracker.reportFragment(fragment)
        } catch (e: Exception) {
            Logger.d("NavigationContextAutoTracker", "Error processing fragment resumed: ${e.message}")
        }
    }
}
