/*
 * Shows the contacts screen: initView gets a FlowFitViewModel from the application-wide store,
 * then fills a ViewPager with one ContactsDataFragment under one tab title. Results delivered to
 * the activity are passed on to whichever fragment the pager currently shows, so the fragment list
 * and the pager pages must stay in the same order.
 */
package com.garvora.flowfit.ui.contact

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseActivity
import com.garvora.flowfit.base.BaseFragment
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.ui.adapter.DialPageAdapter
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import kotlinx.android.synthetic.main.activity_contact.*

class ContactActivity : BaseActivity(),ContactsFragment.Callbacks {

    private lateinit var pageTitleArray : Array<String>                  //子标题数据
    private lateinit var viewFragmentList: List<BaseFragment>             //Fragment数据
    private lateinit var viewModelFactory: ViewModelFactory
    private lateinit var flowFitViewModel : FlowFitViewModel
    override fun getLayoutResId():Int  = R.layout.activity_contact

    override fun initData() {
    }

    override fun initView() {
        viewModelFactory = Injection.provideViewModelFactory(this.application)
        // Using the application as the ViewModelStoreOwner shares one FlowFitViewModel beyond this
        // screen's lifecycle; the cast fails if the application is not a LifeFitApplication.
        flowFitViewModel = ViewModelProvider(this.getApplication() as LifeFitApplication, viewModelFactory).get(
            FlowFitViewModel::class.java)
        textTitle.text = getString(R.string.user_meun_contacts_label)
        viewPager.offscreenPageLimit = 2
        // Titles and fragments are matched by index, so adding a tab means adding to both lists in
        // the same position.
        pageTitleArray =  arrayOf(getString(R.string.tab_local))
        viewFragmentList = listOf(ContactsDataFragment.newInstance())
        viewPager.adapter = DialPageAdapter(supportFragmentManager,viewFragmentList)

        imageBack.setOnClickListener {
            finish()
        }
    }

    override fun startObserve() {
    }

    override fun sendDatas(data: String) {
    }
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            // currentItem indexes viewFragmentList, so page 0 sends the result to the
            // ContactsDataFragment; results with null data stop here.
            viewFragmentList[viewPager!!.currentItem].onActivityResult(requestCode, resultCode, data);
        }
    }
}
