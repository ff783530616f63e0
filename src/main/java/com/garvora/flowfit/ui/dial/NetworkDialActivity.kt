/*
 * Shows a paged three-column grid of `DialInfo` entries for one style and marks the one the
 * connected device reports as its active dial. `initView` reads the title and style id from the
 * intent extras and wires up the grid and refresh layout. `initData` then requests page 1 from
 * `NetworkDialViewModel`, using the screen size parsed from the saved product info. `startObserve`
 * merges each returned page into the adapter and tracks whether more pages may follow. It also
 * listens on a shared `FlowFitViewModel` for device replies that update `dialogIndex` and the
 * selection marks; `onResume` asks for that index whenever `BleContants.IC_BT` is set.
 */
package com.garvora.flowfit.ui.dial

import android.Manifest
import android.os.Build
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.base.model.bean.DialInfo
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.entity.ProductInfo
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.ui.adapter.NetworkDialAdapter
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
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import kotlinx.android.synthetic.main.activity_network_dial.*
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel
import pub.devrel.easypermissions.EasyPermissions

class NetworkDialActivity : BaseVMActivity<NetworkDialViewModel>(),
    EasyPermissions.PermissionCallbacks {
    /**
     * Filled from the "id" extra, or left empty when it is absent or null; sent as the second
     * argument of every `loadDialType` call.
     */
    private var styleId: String = ""

    private lateinit var dialAdapter: NetworkDialAdapter

    /**
     * 1 after a refresh and 2 for the first load or a load-more. The page observer reads it to
     * pick `finishRefresh` or the load-more finish calls, so the first page closes through the
     * load-more path.
     */
    private var loadType: Int = 2

    /**
     * Set by the page observer: true only when the last page had at least 30 entries. Load-more
     * advances `page` only while it is true.
     */
    private var isMore: Boolean = false

    /**
     * Dial index the device last reported, or the one this screen last sent; -1 until either
     * happens.
     */
    private var dialogIndex = -1

    /**
     * Item tapped last; `setNetWorkDialIndex` dereferences it with `!!`, so it must be set before
     * that call.
     */
    private var dialInfo: DialInfo? = null

    /**
     * 蓝牙
     */
    private var flowFitViewModel: FlowFitViewModel? = null
    /**
     * Lets `onPermissionsDenied` ask again at most once for the life of this activity.
     */
    private var permissionRetried = false
    private var viewModelFactory: ViewModelFactory? = null


    /**
     * One-based page number passed to the view model as a string.
     */
    private var page = 1

    override fun getLayoutResId(): Int {
        return R.layout.activity_network_dial
    }

    override fun initView() {
        imageBack.setOnClickListener { finish() }
        var pageTitle = getString(R.string.dial_center)
        val bundle = intent.extras
        if (bundle != null) {
            if (bundle.containsKey("dial_page_name")) {
                pageTitle = bundle.getString("dial_page_name") ?: getString(R.string.dial_center)
            }
            if (bundle.containsKey("id")) {
                styleId = bundle.getString("id") ?: ""
            }
        }
        textTitle.text = pageTitle

        dialAdapter = NetworkDialAdapter(null)
        recyclerDial.run {
            val gridLayoutManager = GridLayoutManager(context, 3)
            layoutManager = gridLayoutManager
        }
        // The tapped item counts as current when its code equals `dialogIndex` as text, ignoring
        // case. Example: `dialogIndex` 12 and code "12" re-send the index and mark the item
        // selected. Code "7" opens the download dialog instead. Only the tapped item's flag is
        // changed here.
        dialAdapter.setOnItemClickListener { adapter, _, position ->
            dialInfo = adapter.data[position] as DialInfo

            var isCurrent = StringUtils.equalsIgnoreCase(
                    dialogIndex.toString(),
                    dialInfo?.code
            )
            Logger.i("表盘索引存在 $isCurrent   $dialogIndex    --  ${dialInfo?.code}")
            if (isCurrent) {
                dialInfo?.isSelected = isCurrent

                setNetWorkDialIndex()
                adapter.notifyDataSetChanged()
            } else {
                DialDownloadDialogFragment.newInstance(dialInfo!!).show(supportFragmentManager, null)
            }
        }
        recyclerDial.adapter = dialAdapter

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The view model is obtained with the application as its owner, so this screen shares one
        // `FlowFitViewModel` instance with anything else that does the same.
        viewModelFactory = Injection.provideViewModelFactory((application as LifeFitApplication))
        flowFitViewModel =
                ViewModelProvider((application as LifeFitApplication), viewModelFactory!!)
                        .get(FlowFitViewModel::class.java)



        // Pull-to-refresh is off, so pages normally arrive only through load-more.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setDisableContentWhenRefresh(true)
        refreshLayout.setDisableContentWhenLoading(true)
        refreshLayout.setEnableClipHeaderWhenFixedBehind(false)
        refreshLayout.setEnableClipFooterWhenFixedBehind(false)

        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout.setEnableFooterFollowWhenLoadFinished(false)
        refreshLayout.setRefreshFooter(ClassicsFooter(applicationContext))
        // Clearing the adapter before reloading makes the page observer take its `setList` branch
        // for page 1.
        refreshLayout.setOnRefreshListener { refreshLayout ->
            loadType = 1
            page = 1
            dialAdapter.replaceData(ArrayList())
            loadData()
        }
        // When no more pages are expected, the footer is closed at once and no request is made.
        refreshLayout.setOnLoadMoreListener { refreshLayout ->
            loadType = 2
            if (isMore) {
                page += 1
                loadData()
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }


    }

    override fun initData() {
        loadData()
    }

    /**
     * Requests the current page only when product info is saved and not blank; otherwise nothing
     * is asked for. A JSON parse failure is caught and printed, and no request is sent. The first
     * argument is "BT" or "SYD` depending on `BleContants.IC_BT`.
     */
    private fun loadData() {
        try {
            if (!StringUtils.isTrimEmpty(AppPreferences.productInfo)) {
                var gson = Gson()
                var productInfo: ProductInfo =
                        gson.fromJson(
                                AppPreferences.productInfo.toString(), ProductInfo::class.java
                        )
                Logger.i("屏幕尺寸:  " + productInfo.screenWidth + " == " + productInfo.screenHeight + " ")
                mViewModel.loadDialType(
                    if (BleContants.IC_BT) "BT" else "SYD",
                    styleId,
                    productInfo.screenWidth.toString(),
                    productInfo.screenHeight.toString(),
                    page.toString()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hands the result to EasyPermissions so that it calls back `onPermissionsGranted` or
     * `onPermissionsDenied`.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }


    override fun startObserve() {
        mViewModel.dialLiveData.observe(
                this,
                Observer<Resource<List<DialInfo>>> {
                    when (it.status) {
                        Status.LOADING -> {
                        }
                        // After an error no further pages are requested and both footer and header
                        // are closed.
                        Status.ERROR -> {
                            isMore = false
                            refreshLayout.finishRefresh()
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                        Status.SUCCESS -> {
                            it.data?.let { innerData ->

                                // a full page means more pages may follow
                                var count = 30
                                isMore = innerData.size >= count

                                // Clears every flag up to the first item whose numeric code equals
                                // `dialogIndex`, marks that one and stops. Items after it keep the
                                // flag they already had. A code that is not a number makes `toInt`
                                // throw.
                                for (dial in innerData) {
                                    dial.isSelected = false
                                    if (dial.code.toInt() == dialogIndex) {
                                        dial.isSelected = true
                                        break
                                    }
                                }

                                // Fills an empty adapter, otherwise appends, so pages accumulate
                                // in request order.
                                var oldData = dialAdapter.data
                                if (oldData.isNullOrEmpty()) {
                                    dialAdapter.setList(innerData)
                                } else {
                                    dialAdapter.addData(innerData)
                                }
                                dialAdapter.notifyDataSetChanged()

                                // A refresh only closes the header; a load-more keeps the footer
                                // open while more pages may follow.
                                if (loadType == 1) {
                                    refreshLayout.finishRefresh()
                                } else {
                                    if (isMore) {
                                        refreshLayout.finishLoadMore(isMore)
                                    } else {
                                        refreshLayout.finishLoadMoreWithNoMoreData()
                                    }
                                }
                            }
                        }
                    }
                }
        )
        flowFitViewModel!!.notifyState.observe(this,
                Observer<BleData> {
                    when (it.type) {
                        BleCommandType.CHANG_MTU -> {
                            Logger.i("mtu 改变")
                        }
                        // The reply is read only for the `IC_BT` device type and when it has at
                        // least 6 bytes, since bytes 3 to 5 are read. Byte 3 is masked to 0..255
                        // and compared with 0x01.
                        BleCommandType.READ_MORE_DIALS_INDEX -> {
                            var value = it.data.value
                            if (BleContants.IC_BT && value != null && value.size > 5) {
                                // byte 3: online dial flag, bytes 4-5: dial index
                                var isOnline = value[3].toInt() and 0xFF == 0x01
                                dialogIndex = BleDataHelper.byteArrayToInt(byteArrayOf(value[4], value[5]))
                                Logger.i(
                                        "获取在线表盘索引 $dialogIndex $isOnline " + StringUtil.getInstance()
                                                .bytesToHexString(value, value.size)
                                )
                                // Every item is re-flagged: selected only if its `dialNo` equals
                                // the index as text and the online flag is set. This match uses
                                // `dialNo`, while the tap handler and page observer compare
                                // against `code`.
                                if (dialogIndex > -1) {
                                    val size = dialAdapter.data.size
                                    for (i in 0 until size) {
                                        val item = dialAdapter.data[i]
                                        item.isSelected = StringUtils
                                                .equalsIgnoreCase(
                                                        dialogIndex.toString(), item.dialNo.toString()
                                                ) && isOnline
                                    }
                                    dialAdapter.notifyDataSetChanged()
                                }
                            }

                        }
                        else -> {}
                    }
                }
        )
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    /**
     * Skips the retry after one retry or when any permission is permanently denied. Otherwise it
     * asks once more with request code 105.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (permissionRetried || EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            return
        }
        permissionRetried = true
        // On API 33 and above it asks for the three media read permissions; below that it asks for
        // external storage read and write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.label_permission),
                    105,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO
            )
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.label_permission),
                    105,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Resolved through Koin's `getViewModel` for this activity.
     */
    override fun initVM(): NetworkDialViewModel {
        return getViewModel(NetworkDialViewModel::class)

    }


    /**
     * Sends the tapped item's code, as an integer, to the device and records it as `dialogIndex`.
     * It then posts a "clearLocaDial" event on the default EventBus. `dialInfo` must be set and
     * its code must be numeric.
     */
    fun setNetWorkDialIndex() {
        Logger.i(" 设置在线表盘索引   ${dialInfo!!.code} ")
        CmdHelper.setNetWorkDialIndex(dialInfo!!.code.toInt(), flowFitViewModel!!)


        dialogIndex = dialInfo!!.code.toInt()

        EventBus.getDefault().post(MessageEvent("clearLocaDial", ""))
    }

    /**
     * Each time the screen returns to the foreground it asks the device for its dial index. The
     * reply comes back through `notifyState` as `READ_MORE_DIALS_INDEX`.
     */
    override fun onResume() {
        super.onResume()
        if (BleContants.IC_BT) {
            CmdHelper.getNetWorkDialIndex(flowFitViewModel!!)
        }

    }

}
