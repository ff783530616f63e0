/*
 * Hosts the sport screen: a tab strip of four sport titles drives a ViewPager2 whose pages come
 * from SportViewPagerAdapter, and a history icon opens SportRecordActivity. All wiring happens in
 * initView, which first gets a FlowFitViewModel from a ViewModelProvider owned by the application
 * object, so that instance outlives this fragment. Tabs and pager are kept in step by a selection
 * listener and by TabLayoutMediator, whose attach() rebuilds the tab strip from the adapter and
 * labels each tab from the title array by position.
 */
package com.garvora.flowfit.ui.sport

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseFragment
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import org.jetbrains.anko.startActivity
import pub.devrel.easypermissions.EasyPermissions

class SportFragment : BaseFragment(), EasyPermissions.PermissionCallbacks{
    companion object {
        /**
         * Creates the fragment with no arguments bundle; all setup runs later in initView.
         */
        fun newInstance(): SportFragment {
            val fragment = SportFragment()
            return fragment
        }
    }
    private lateinit var viewModelFactory: ViewModelFactory
    private lateinit var flowFitViewModel: FlowFitViewModel
    /**
     * String resource ids indexed by tab position 0 to 3; the mediator reads this array by
     * position, so the pager adapter must report no more than four pages or it throws an index
     * error.
     */
    private val title = arrayOf(
        R.string.sport_run,
        R.string.sport_walk,
        R.string.sport_cycling,
        R.string.sport_mountain_climbing
    )

    override fun getLayoutResId(): Int {
        return R.layout.fragment_sport
    }

    override fun initData() {
    }

    override fun startObserve() {
    }

    override fun initView() {

        // The cast requires the host application to be LifeFitApplication; any other Application
        // class throws ClassCastException here.
        viewModelFactory = Injection.provideViewModelFactory(requireActivity().application as LifeFitApplication)
        flowFitViewModel = ViewModelProvider(
            requireActivity().application as LifeFitApplication,
            viewModelFactory
        ).get(
            FlowFitViewModel::class.java
        )
        // These four hand-added tabs, the first selected, are replaced when
        // TabLayoutMediator.attach() below clears the strip and recreates tabs from the adapter's
        // item count.
        requireView().findViewById<TabLayout>(R.id.tabLayoutSport).addTab(
            requireView().findViewById<TabLayout>(R.id.tabLayoutSport).newTab().setText(title[0])
            , true
        )
        requireView().findViewById<TabLayout>(R.id.tabLayoutSport).addTab(
            requireView().findViewById<TabLayout>(R.id.tabLayoutSport).newTab().setText(title[1]), false
        )
        requireView().findViewById<TabLayout>(R.id.tabLayoutSport).addTab(
            requireView().findViewById<TabLayout>(R.id.tabLayoutSport).newTab().setText(title[2]), false
        )
        requireView().findViewById<TabLayout>(R.id.tabLayoutSport).addTab(
            requireView().findViewById<TabLayout>(R.id.tabLayoutSport).newTab().setText(title[3]), false
        )
        requireView().findViewById<ViewPager2>(R.id.viewPagerSport).adapter = SportViewPagerAdapter(activity as AppCompatActivity)
        // A limit of 4 keeps up to four pages on each side of the current one, so with four titles
        // every page stays alive once created.
        requireView().findViewById<ViewPager2>(R.id.viewPagerSport).setOffscreenPageLimit(4)
        requireView().findViewById<TabLayout>(R.id.tabLayoutSport).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Moves the pager to the tapped tab's index; tabs and pages share the same 0-based
                // order.
                requireView().findViewById<ViewPager2>(R.id.viewPagerSport).setCurrentItem(tab.getPosition())
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.tabLayoutSport), requireView().findViewById<ViewPager2>(R.id.viewPagerSport),
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.setText(title[position])
            }
        ).attach()

        requireView().findViewById<AppCompatImageView>(R.id.imageHistory).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                requireContext().startActivity<SportRecordActivity>()
            }
        })
    }

    /**
     * Both permission callbacks are empty; they satisfy EasyPermissions.PermissionCallbacks, and
     * this class makes no permission request itself.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }




}
