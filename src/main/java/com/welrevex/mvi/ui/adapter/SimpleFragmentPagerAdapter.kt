/*
 * Serves a fixed list of fragments to a ViewPager, with optional page titles paired by index.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page.
 */
package com.welrevex.mvi.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

open class SimpleFragmentPagerAdapter(
        manager: FragmentManager,
        val fragments: List<Fragment>,
        val titles: List<CharSequence?>? = null
) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    init {
        // For example, three fragments with two titles throw here, so getPageTitle never reads
        // past the end of titles.
        if (titles != null && titles.size != fragments.size) {
            throw IllegalArgumentException("Fragments and titles list size must match!")
        }
    }

    override fun getCount(): Int = fragments.size

    override final fun getItem(i: Int): Fragment {
        return fragments[i]
    }

    override final fun getItemId(position: Int): Long {
        // The id comes from the fragment's hash code, so it is fixed for each fragment instance.
        return fragments[position].hashCode().toLong()
    }

    override final fun getPageTitle(position: Int): CharSequence? {
        return titles?.get(position)
    }
}
