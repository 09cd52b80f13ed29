/*
 * Gives the tutorial pager one fragment per Tutorial constant, in declaration order. Only the
 * visible page's fragment is resumed; the other pages are held at started.
 */
package com.lordemex.ramen.tutorial

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** One TutorialFragment a page, for each [Tutorial] in order. */
class TutorialPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount() = Tutorial.values().size

    override fun getItem(position: Int): Fragment = TutorialFragment.newInstance(Tutorial.values()[position])
}
