/*
 * Shows a paged list of downloadable watch dials for the screen size saved in preferences, and
 * marks the dial the connected watch reports as current. initView sets up the list adapter and a
 * SmartRefreshLayout whose load-more listener increments page and calls loadData. startObserve
 * appends each page DialViewModel returns and ends the refresh or load-more state, with loadType
 * telling which one. When BleContants.IC_BT is set, onResume asks the watch for its dial index,
 * and the READ_MORE_DIALS_INDEX notification sets isSelected on every dial of every row.
 * setNetWorkDialIndex sends dialInfo's number to the watch.
 */
package com.garvora.flowfit.ui.dial

import android.Manifest
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMFragment
import com.garvora.flowfit.base.NetWorkUtils
import com.garvora.flowfit.base.model.bean.Dial
import com.garvora.flowfit.base.model.bean.Row
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.entity.ProductInfo
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.ui.adapter.NetworkDialFragmentAdapter
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfitsdk.ble.control.CmdHelper
import com.garvora.flowfitsdk.ble.data.BleCommandType
import com.garvora.flowfitsdk.ble.data.BleData
import com.garvora.flowfitsdk.ble.data.BleDataHelper
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.util.BleContants
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.StringUtil
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.orhanobut.logger.Logger
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements PermissionCallbacks so that results forwarded through EasyPermissions in
 * onRequestPermissionsResult arrive at onPermissionsGranted and onPermissionsDenied.
 */
class NetworkDialFragment : BaseVMFragment<DialViewModel>(),
    EasyPermissions.PermissionCallbacks {

    override fun getLayoutResId(): Int = R.layout.fragment_dial

    private lateinit var netWorkDialAdapter: NetworkDialFragmentAdapter
    /**
     * True when the last successful page held at least 10 items, and the load-more listener
     * requests another page only while it is true.
     */
    private  var isMore = false
    /**
     * Dial index last reported by the watch or sent to it, or -1 until one is known; it is
     * compared as text with each dial's dialNo.
     */
    var dialogIndex = -1
    /**
     * One-based page number sent with each request, reset to 1 when the list is refreshed.
     */
    private var page      = 1
    /**
     * 1 means a refresh and 2 means a load-more; starting at 2 makes the first load finish through
     * the load-more branch of the observer.
     */
    private var loadType  = 2
    /**
     * Must be set, with a numeric dialNo, before setNetWorkDialIndex is called, which
     * force-unwraps both.
     */
    var dialInfo: Dial? = null
    private var viewModelFactory: ViewModelFactory? = null
    private var flowFitViewModel: FlowFitViewModel? = null
    /**
     * Ensures onPermissionsDenied asks for the permissions again only once.
     */
    private var permissionRetried = false



    override fun initView() {
        netWorkDialAdapter =
            NetworkDialFragmentAdapter(null,this)
        requireView().findViewById<RecyclerView>(R.id.recyclerDial).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerDial).adapter =
            netWorkDialAdapter

        requireActivity().window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        viewModelFactory = Injection.provideViewModelFactory(requireActivity().application as LifeFitApplication)
        // The application object acts as the ViewModel store owner, so this FlowFitViewModel lives
        // as long as the application; startObserve, onResume and setNetWorkDialIndex force-unwrap
        // it.
        flowFitViewModel = ViewModelProvider(requireActivity().application as LifeFitApplication, viewModelFactory!!).get(
            FlowFitViewModel::class.java)

        // Pull-to-refresh is off, so the list grows only through load-more unless a refresh is
        // started in code.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setDisableContentWhenRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setDisableContentWhenLoading(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableClipHeaderWhenFixedBehind(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableClipFooterWhenFixedBehind(false)
        // Load-more stays off while the rows do not fill the screen.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMoreWhenContentNotFull(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableFooterFollowWhenLoadFinished(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(requireContext()) as RefreshFooter?)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    loadType = 1
                    page = 1
                    // Emptying the adapter first makes the observer call setList for page 1
                    // instead of appending to old rows.
                    netWorkDialAdapter.replaceData(ArrayList())
                    loadData()

                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadType = 2
                    // For example, when page 1 returned 10 items, page becomes 2 and is fetched;
                    // when it returned 7, the footer shows that no more data exists.
                    if (isMore) {
                        page++
                        loadData()
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }



                }
            })


    }

    override fun initData() {

        loadData()

    }


    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {


    }

    /**
     * Sends no request when no product info is saved, and then nothing finishes the refresh or
     * load-more state. For a screen of 240 by 280 on page 2, the request carries "240", "280" and
     * "2"; the result arrives later through dialStyleData.
     */
    private fun loadData() {
        try {
            if (!StringUtils.isTrimEmpty(AppPreferences.productInfo)) {
                val productInfo = Gson().fromJson(AppPreferences.productInfo.toString(), ProductInfo::class.java)
                Logger.i("屏幕尺寸:  ${productInfo.screenWidth} == ${productInfo.screenHeight} ")
                mViewModel.getDialStyleSelect(
                    if (BleContants.IC_BT) "BT" else "SYD",
                    productInfo.screenWidth.toString(),
                    productInfo.screenHeight.toString(),
                    page.toString(),
                )
            }


        } catch (e: Exception) {
            // A malformed productInfo JSON ends up here, and no request is sent.
            e.printStackTrace()

        }


    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Lets EasyPermissions check the results and call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)

    }

    override fun startObserve() {
        // Each emission holds one page of rows or an error.
        mViewModel.dialStyleData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let {data->
                        isMore =
                            data.size >= 10
                        // An empty adapter, on the first load or after a refresh, gets the page as
                        // its list; otherwise the page is appended.
                        if (netWorkDialAdapter.data.isNullOrEmpty()) {
                            netWorkDialAdapter.setList(data)
                        } else {
                            netWorkDialAdapter.addData(data)
                        }
                        netWorkDialAdapter.notifyDataSetChanged()
                        // After a refresh only the header is finished; after a load-more the
                        // footer is finished and marked exhausted when the page was short.
                        if (loadType == 1) {
                            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        } else {
                            if (isMore) {
                                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(isMore)
                            } else {
                                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
                            }
                        }
                    }
                }

                Status.ERROR -> {
                    // Both finish calls are made because either a refresh or a load-more may be
                    // pending when the error arrives.
                    isMore = false
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
                }

                else -> {}

            }

        }
        flowFitViewModel!!.notifyState.observe(viewLifecycleOwner) { bleData: BleData ->
            when (bleData.type) {
                BleCommandType.CHANG_MTU -> Logger.i("mtu 改变")
                BleCommandType.READ_MORE_DIALS_INDEX -> {
                    val byteArray = bleData.data.value
                    // Only the BT path is handled, and at least 6 bytes are needed so that indices
                    // 3 to 5 can be read.
                    if (BleContants.IC_BT && byteArray!=null && byteArray.size>5) {
                        // byte 3 flags the dial as shown, bytes 4..5 hold the dial index
                        val isShow =  byteArray[3].toInt().and(0xFF) == 0x01
                        dialogIndex = BleDataHelper.byteArrayToInt(byteArrayOf(byteArray[4], byteArray[5]))
                        Logger.i("获取在线表盘索引 ${dialogIndex} $isShow ${StringUtil.getInstance().bytesToHexString(byteArray, byteArray.size)}")
                        // Every dial is reset, and only the one whose dialNo equals the index as
                        // text gets selected. For an index of 12, only dialNo "12" is selected,
                        // and none is selected when isShow is false.
                        if (dialogIndex > -1) {
                            for (i in 0 until netWorkDialAdapter.data.size) {
                                val row: Row = netWorkDialAdapter.data[i]
                                for (j in row.tdialCenterList.indices) {
                                    val dial = row.tdialCenterList[j]
                                    dial.isSelected = StringUtils.equalsIgnoreCase(dialogIndex.toString(), dial.dialNo) && isShow
                                }

                            }
                            netWorkDialAdapter.notifyDataSetChanged()
                        }

                    }
                }
                else -> {}
            }
        }


    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String?>) {
        // Stops when a retry has already been made or when a permission was permanently denied,
        // since asking again would show nothing.
        if (permissionRetried || EasyPermissions.somePermissionPermanentlyDenied(this, perms.filterNotNull())) {
            return
        }
        permissionRetried = true
        // From Android 13 the media read permissions replace the storage permissions, so the set
        // requested depends on the SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            EasyPermissions.requestPermissions(this, getString(R.string.label_permission), 105,
                Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO,Manifest.permission.READ_MEDIA_AUDIO )
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.label_permission), 105,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE )


        }
    }


    /**
     * Builds the empty view for the offline case, whose button calls loadData again.
     */
    private fun getNotNetworkView(): View {
        val view = LayoutInflater.from(requireContext()).inflate(
            R.layout.layout_disconnect_network, null
        )
        view.findViewById<AppCompatButton>(R.id.btnRefresh).setOnClickListener {
            loadData()
        }
        return view
    }
    private fun getEmptyView(): View {
        val view = LayoutInflater.from(requireContext()).inflate(
            R.layout.layout_dial_empty, null
        )

        return view
    }

   /**
    * Whenever the fragment becomes visible, the empty view is chosen by the current network state,
    * so a later change of connection shows up on the next visit.
    */
   override fun setUserVisibleHint(isVisibleToUser: Boolean) {
       super.setUserVisibleHint(isVisibleToUser)
       Logger.i("isVisibleToUser   $isVisibleToUser")
       if (isVisibleToUser){
           if (!NetWorkUtils.isNetworkAvailable(requireContext())){
               netWorkDialAdapter.setEmptyView(getNotNetworkView())
           }else{
               netWorkDialAdapter.setEmptyView(getEmptyView())

           }
       }

    }


    override fun initVM(): DialViewModel  =
        getViewModel<DialViewModel>()


    companion object {
        fun newInstance(): NetworkDialFragment {

            return NetworkDialFragment()
        }
    }

    /**
     * Integer.parseInt throws when dialNo is not numeric. dialogIndex is updated at once, so later
     * index matching uses the new value without waiting for the watch to report it, and the
     * MessageEvent informs EventBus subscribers elsewhere.
     */
    fun setNetWorkDialIndex() {

        Logger.i(" 设置在线表盘索引   ${dialInfo!!.dialNo} ")
        CmdHelper.setNetWorkDialIndex(Integer.parseInt(dialInfo!!.dialNo!!), flowFitViewModel!!)
        dialogIndex = Integer.parseInt(dialInfo!!.dialNo!!)

        EventBus.getDefault().post(MessageEvent("clearLocaDial",""))


    }

    override fun onResume() {
        super.onResume()
        if (BleContants.IC_BT){
            // Asks again on every resume; the answer arrives as READ_MORE_DIALS_INDEX in the
            // notifyState observer.
            CmdHelper.getNetWorkDialIndex(flowFitViewModel!!)
        }

    }


}
