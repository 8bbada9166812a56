package com.jalvinex.ai.commonui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 adapter over fragments added in page order.
 */
class PageAdapter<F : Fragment>(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val fragments = mutableListOf<F>()

    fun addFragment(fragment: F) {
        fragments.add(fragment)
        notifyItemInserted(fragments.size - 1)
    }

    /**
     * Index of the first page of the class, or -1.
     */
    fun indexOfFragment(clazz: Class<out Fragment>): Int = fragments.indexOfFirst { it.javaClass == clazz }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
