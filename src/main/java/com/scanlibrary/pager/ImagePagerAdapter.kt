/*
 * Supplies one CropImageFragment per image to a ViewPager, with the page count taken from the size
 * of the list passed in. It also keeps a map from page position to the live fragment. getItem
 * records each fragment it creates and destroyItem removes it, so getFragment can only reach pages
 * the pager currently holds.
 */
package com.scanlibrary.pager

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.scanlibrary.view.CropImageFragment

class ImagePagerAdapter(fragmentManager: FragmentManager, numberOfImages: ArrayList<Int>) :
    FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var imageCounts: ArrayList<Int>
    private val fragments: MutableMap<Int, Fragment>
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
        Log.d("SCANPOS", position.toString())
        fragments.remove(position)
    }

    override fun getCount(): Int {
        Log.d("SCANCOUNT PG", imageCounts.toString())
        return imageCounts.size
    }

    override fun getItem(position: Int): Fragment {



            val fragment: Fragment = CropImageFragment.newInstance(position)
            fragments[position] = fragment
            return fragment

    }

    fun getFragment(position: Int): CropImageFragment {
        Log.d("SCANNON", fragments.isEmpty().toString())
        // The cast throws if the map has no fragment at that position, for example a page the
        // state adapter has already destroyed.
        return fragments[position] as CropImageFragment
    }

    init {
        fragments = LinkedHashMap()
        imageCounts = numberOfImages
    }

}
