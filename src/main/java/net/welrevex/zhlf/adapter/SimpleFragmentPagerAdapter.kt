/*
 * Serves a fixed list of fragments to a ViewPager, with optional matching tab titles, and resumes
 * only the current page's fragment.
 */
package net.welrevex.zhlf.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

open class SimpleFragmentPagerAdapter(
    fm: FragmentManager, private val fragments: List<Fragment>,
    private val titles: List<CharSequence>?
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    init {
        // A null titles list is allowed and makes getPageTitle return null, but a non-null list
        // must pair one title with each fragment.
        if (titles != null && titles.size != fragments.size) {
            throw IllegalArgumentException("Fragments and titles list size must match!")
        }
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemId(position: Int): Long {
        // FragmentPagerAdapter tags cached fragments by this id, so the id follows the fragment
        // object rather than its position.
        return fragments[position].hashCode().toLong()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles?.get(position)
    }
}
