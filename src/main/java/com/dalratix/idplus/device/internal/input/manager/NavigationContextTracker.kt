/*
 * Watches fragment lifecycles in FragmentActivity instances and picks which resumed fragment names
 * the current screen. registerCallbacks attaches one FragmentResumeListener per activity. Each
 * resume comes back into reportFragment, which skips dialogs and some nested fragments. It passes
 * the chosen fragment's class name, parent and tag to the setter. The companion helpers work
 * without a tracker instance.
 */
package com.dalratix.idplus.device.internal.input.manager

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dalratix.idplus.device.internal.behavior.model.AndroidNavigationContextProperties
import com.dalratix.idplus.device.internal.logger.Logger
import java.util.WeakHashMap

internal class NavigationContextTracker(
    private val setNavigationContext: NavigationContextSetterRef
) {
    /**
     * Weak keys let destroyed activities be collected, and the key check stops a second
     * registration on the same activity.
     */
    private val callbacksByActivity = WeakHashMap<Activity, FragmentManager.FragmentLifecycleCallbacks>()

    fun registerCallbacks(activity: Activity) {
        try {
            val fragmentActivity = activity as? FragmentActivity ?: return
            if (!callbacksByActivity.containsKey(activity)) {
                val callback = FragmentResumeListener(this)
                callbacksByActivity[activity] = callback
                // With recursive registration, resumes of child fragments at any depth are
                // delivered too.
                fragmentActivity.supportFragmentManager.registerFragmentLifecycleCallbacks(callback, /* recursive = */ true)
            }
        } catch (e: NoClassDefFoundError) {
            // androidx.fragment not available — nothing to track.
            Logger.d("NavigationContextAutoTracker", "FragmentActivity not available: ${e.message}")
        } catch (e: Exception) {
            Logger.d("NavigationContextAutoTracker", "Failed to register FragmentLifecycleCallbacks: ${e.message}")
        }
    }

    fun reportFragment(fragment: Fragment) {
        // Dialog fragments leave the context on the screen underneath.
        if (fragment is DialogFragment) {
            return
        }
        val activeChildren = getActiveChildFragments(fragment)
        val childCount = activeChildren.size
        Logger.d("NavigationContextAutoTracker", "Fragment ${fragment::class.java.simpleName} has $childCount active children")
        // A single active child reports itself; a leaf inside a container with several
        // active children leaves the report to that container.
        when (childCount) {
            // The parent's count includes this fragment, so a value of 2 or more means a visible
            // sibling exists. For example, one pane of a two-pane parent returns here. A top-level
            // fragment has no parent, counts 0, and reports.
            0 -> {
                val parentFragment = fragment.parentFragment
                val parentInfo = parentFragment
                    ?.let { getActiveChildFragments(it).size }
                    ?: 0
                if (parentInfo >= 2) {
                    return
                }
            }

            // Two or more children match no branch and fall through, so a multi-pane container
            // reports its own name.
            1 -> {
                return
            }
        }
        // For top-level fragments the parent name falls back to the hosting activity. It is null
        // if neither exists.
        val parentName = fragment.parentFragment?.javaClass?.simpleName ?: fragment.activity?.javaClass?.simpleName
        val properties = AndroidNavigationContextProperties("fragment", parentName, fragment.tag)
        setNavigationContext(fragment::class.java.simpleName, properties)
    }

    companion object {

        fun unregisterCallbacks(activity: Activity, callbacks: FragmentManager.FragmentLifecycleCallbacks) {
            try {
                (activity as? FragmentActivity)?.supportFragmentManager
                    ?.unregisterFragmentLifecycleCallbacks(callbacks)
            } catch (e: Exception) {
                Logger.d("NavigationContextAutoTracker", "Failed to unregister FragmentLifecycleCallbacks: ${e.message}")
            }
        }

        /**
         * Returns false for plain activities, when the fragment library is missing, or on any
         * error.
         */
        fun hasVisibleFragments(activity: Activity): Boolean {
            return try {
                val fragmentActivity = activity as? FragmentActivity ?: return false
                val fragments = fragmentActivity.supportFragmentManager.fragments
                fragments.any { it.isAdded && !it.isDetached && !it.isHidden }
            } catch (e: NoClassDefFoundError) {
                Logger.d("NavigationContextAutoTracker", "FragmentActivity not available, treating as plain activity: ${e.message}")
                false
            } catch (e: Exception) {
                Logger.d("NavigationContextAutoTracker", "Error checking fragments for activity: ${e.message}")
                false
            }
        }

        /**
         * Applies the same visibility filter to direct children only. On failure, for example an
         * IllegalStateException from an unattached fragment, it returns an empty list, so callers
         * treat the fragment as a leaf.
         */
        fun getActiveChildFragments(fragment: Fragment): List<Fragment> {
            return try {
                fragment.childFragmentManager.fragments.filter {
                    it.isAdded && !it.isDetached && !it.isHidden
                }
            } catch (e: IllegalStateException) {
                Logger.d("NavigationContextAutoTracker", "Cannot access childFragmentManager: ${e.message}")
                emptyList()
            } catch (e: Exception) {
                Logger.d("NavigationContextAutoTracker", "Error getting child fragments: ${e.message}")
                emptyList()
            }
        }
    }
}
