/*
 * Supplies a fixed list of prebuilt fragments to a pager by position. getItem returns the same
 * instances held in items rather than creating new ones, and the page count is the list size.
 */
package com.garvora.flowfit.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.garvora.flowfit.base.BaseFragment

class HomeAdapter(fm : FragmentManager,val items: List<BaseFragment>) :  FragmentStatePagerAdapter(fm,1) {

    override fun getItem(position: Int): Fragment {
        return items[position]
    }

    override fun getCount(): Int {
        return items.size
    }
}
