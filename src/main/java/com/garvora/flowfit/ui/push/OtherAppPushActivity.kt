/*
 * Shows other apps' push settings as a list of switches and saves each toggle through
 * PushViewModel. Stored settings are requested with fetchAllOtherPush and arrive through
 * getAllOtherPush. They are then passed to getLocalPackage, whose result LiveData drives a loading
 * dialog and fills OtherPushAdapter. A switch tap flips the row's isOpen, writes it back with
 * updateOtherPush and refreshes that row. The lateinit appPush field is shared by initData and the
 * first observer, so it must be assigned before that observer sees a success.
 */
package com.garvora.flowfit.ui.push

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.db.data.push.AppPush
import com.garvora.flowfit.entity.OtherAppPush
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.ui.DialogUtil
import com.garvora.flowfit.utilities.ListPaddingDecoration
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import org.koin.androidx.viewmodel.ext.android.getViewModel

class OtherAppPushActivity: BaseVMActivity<PushViewModel>() {

    private lateinit var otherPushAdapter: OtherPushAdapter
    private lateinit var flowFitViewModel: FlowFitViewModel
    private lateinit var viewModelFactory: ViewModelFactory
    private lateinit var appPush :List<AppPush>

    override fun initVM(): PushViewModel {
        return getViewModel()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_other_app_push
    }

    override fun initView() {
        viewModelFactory = Injection.provideViewModelFactory(application)
        // Passing the application as the ViewModelStoreOwner scopes FlowFitViewModel to the
        // application, so this instance outlives the activity; the cast requires
        // LifeFitApplication to be a store owner.
        flowFitViewModel = ViewModelProvider(application as LifeFitApplication, viewModelFactory).get(FlowFitViewModel::class.java)
        val textTitle = findViewById<AppCompatTextView>(R.id.textTitle)
        textTitle.text = getString(R.string.title_push_setting)
        // The connection flag is read only once, here, so the adapter keeps this enabled state
        // even if the connection changes while the screen is open.
        otherPushAdapter = OtherPushAdapter(flowFitViewModel.isConnected, null)
        val recyclerOtherPush = findViewById<RecyclerView>(R.id.recyclerOtherPush)
        recyclerOtherPush.layoutManager = LinearLayoutManager(this)
        val topOffset = recyclerOtherPush.resources.getDimension(R.dimen.dp15).toInt()
        val bottomOffset = recyclerOtherPush.resources.getDimension(R.dimen.dp15).toInt()
        recyclerOtherPush.addItemDecoration(ListPaddingDecoration(this,topOffset,bottomOffset))
        recyclerOtherPush.adapter = otherPushAdapter
        otherPushAdapter.setOnItemChildClickListener(object : OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The cast holds because this adapter stores only OtherAppPush items.
                val item = adapter.data[position] as OtherAppPush
                when(view.id){
                    R.id.switchPush ->{
                        // Toggles the state: 1 becomes 0 and any other value becomes 1, so a row
                        // at 0 turns on.
                        item.isOpen = if (item.isOpen == 1)0 else 1
                        saveOtherPushSetting(AppPush(item.packages, item.name, item.isOpen))
                        otherPushAdapter.notifyItemChanged(position,item)
                    }
                }
            }

        })
        //返回
        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // Starts as an empty list so the success branch below always has a list to pass on.
        appPush = listOf()
        getLocalOtherPushSetting()
    }

    override fun startObserve() {
        mViewModel.getAllOtherPush().observe(this, Observer {resource ->
            when(resource.status){
                Status.SUCCESS ->{
                    resource.data?.let {
                        // An empty or null result keeps the earlier list, which on first load is
                        // the empty list from initData.
                        if (it.isNotEmpty()){
                            appPush = it
                        }
                    }
                    // Runs on every success, so getLocalPackage receives either the last non-empty
                    // list or an empty one.
                    mViewModel.getLocalPackage(this,appPush)
                }
                else ->{}
            }
        })

        mViewModel.getLocalPackageResult().observe(this, Observer {resource ->
            when(resource.status){
                Status.LOADING ->{
                    DialogUtil.getInstance().showLoadingDialog(this,getString(R.string.label_loading))

                }
                Status.SUCCESS ->{

                    // Both success and error dismiss the dialog shown while loading.
                    DialogUtil.getInstance().hideLoadingDialog()
                    otherPushAdapter.setList(resource.data)
                }
                Status.ERROR ->{
                    DialogUtil.getInstance().hideLoadingDialog()
                }
            }
        })
    }

    /**
     * 获取本地的推送配置
     */
    private fun getLocalOtherPushSetting(){
        mViewModel.fetchAllOtherPush()
    }

    /**
     * 保存推送配置到本地
     */
    private fun saveOtherPushSetting(appPush: AppPush){
        mViewModel.updateOtherPush(appPush)
    }
}
