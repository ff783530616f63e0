/*
 * Shows the user-center menu, where each row opens its own screen. Every click stream is throttled
 * to one event per two seconds. The contacts row needs a connected band and phone-call
 * permissions; permission results go through EasyPermissions to the granted and denied callbacks.
 * Whether the contacts and women-health rows are shown comes from a ProductInfo, either delivered
 * in a message event or read as JSON from preferences in onResume. The question-feedback row is
 * shown only for the "zh_cn" system language.
 */
package com.garvora.flowfit.ui

import android.Manifest
import android.os.Build
import android.text.TextUtils
import android.view.View

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseFragment
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.entity.ProductInfo
import com.garvora.flowfit.ui.about.AboutActivity
import com.garvora.flowfit.ui.about.PermissionSettingActivi
import com.garvora.flowfit.ui.bind.GoogleFitActivity
import com.garvora.flowfit.ui.bind.SportWeChatActivity
import com.garvora.flowfit.ui.bind.StravaActivity
import com.garvora.flowfit.ui.contact.ContactActivity
import com.garvora.flowfit.ui.feedback.FeedbackActivity
import com.garvora.flowfit.ui.info.BaseInfoActivity
import com.garvora.flowfit.ui.question.QuestionActivity
import com.garvora.flowfit.ui.women_health.WomenHealthActivity
import com.garvora.flowfit.ui.women_health.WomenHealthDateActivity
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.LanguageUtil
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.jakewharton.rxbinding4.view.clicks
import com.orhanobut.logger.Logger

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_user_center.*

import org.jetbrains.anko.startActivity

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class UserCenterFragment : BaseFragment(), EasyPermissions.PermissionCallbacks {


    companion object {
        fun newInstance(): UserCenterFragment {
            val fragment = UserCenterFragment()
            return fragment
        }
    }


    private var requestBle: Boolean = false

    private lateinit var viewModelFactory: ViewModelFactory
    /**
     * Filled in initView with the application as the ViewModel owner, so it gets the instance held
     * by that owner's store rather than one tied to this fragment; the contacts click reads its
     * isConnected flag.
     */
    private lateinit var flowFitViewModel: FlowFitViewModel


    /**
     * 检查权限
     */

    private fun hasPhoneCallPermissions(): Boolean {
        // The return inside run exits the method; if the fragment has no activity, run is skipped
        // and the elvis returns false.
        activity?.run {
            // API 26 and up also needs ANSWER_PHONE_CALLS, API 23 to 25 checks two permissions,
            // and below 23 the result is true because those versions grant permissions at install
            // time.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                EasyPermissions.hasPermissions(
                    this,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ANSWER_PHONE_CALLS,
                    Manifest.permission.READ_CONTACTS
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                EasyPermissions.hasPermissions(
                    this,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CONTACTS
                )
            } else {
                true
            }
        } ?: return false
    }

    /**
     * 申请权限
     */
    private fun requestPhoneCallPermissions() {
        // Below API 23 nothing is requested, but hasPhoneCallPermissions already returns true
        // there, so the contacts click never reaches this method on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Request code 1001 is matched in onPermissionsGranted, which then opens
            // ContactActivity.
            EasyPermissions.requestPermissions(
                this, getString(R.string.label_permission), 1001,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.READ_CONTACTS
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            EasyPermissions.requestPermissions(
                this, getString(R.string.label_permission), 1001,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * 检查权限
     */

    private fun hasAllPermissions(): Boolean {
        activity?.run {
            // From API 33 the media permissions are checked; earlier versions check the two
            // external-storage permissions.
            return if (Build.VERSION.SDK_INT >= 33) {
                EasyPermissions.hasPermissions(
                    this,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO,
                )
            }else{
                EasyPermissions.hasPermissions(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
        }?:return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_user_center
    }

    override fun initView() {

        // 获取系统语言
        var systemLanguage = LanguageUtil.getSystemLanguage()
        Logger.i("当前语言: $systemLanguage")
        // 根据系统语言控制问题反馈是否显示
        textQuestion.isVisible = systemLanguage == "zh_cn"
        textQuestionLine.isVisible = systemLanguage == "zh_cn"


        //初始化ViewModel
        viewModelFactory = Injection.provideViewModelFactory(requireActivity().application as LifeFitApplication)
        //获取指定的ViewModel
        flowFitViewModel = ViewModelProvider(requireActivity().application as LifeFitApplication, viewModelFactory).get(
            FlowFitViewModel::class.java
        )


        // 个人信息设置
        textPersonSetting.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            requireActivity().startActivity<BaseInfoActivity>()
        }

        // 女性健康
        textWomenHealth.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            // When no women-health setup is stored, the date-setup screen opens first; otherwise
            // the main women-health screen opens.
            if (TextUtils.isEmpty(AppPreferences.womenHealthSetInfo)) {
                requireActivity().startActivity<WomenHealthDateActivity>()
            } else {
                requireActivity().startActivity<WomenHealthActivity>()
            }
        }

//      微信运动
        textWeChatSport.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            requireActivity().startActivity<SportWeChatActivity>()
        }
        //谷歌接入同步
        textGoogleFit.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            requireActivity().startActivity<GoogleFitActivity>()
        }
        textStrava.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            requireActivity().startActivity<StravaActivity>()
        }

        // 意见反馈  问题反馈
        textQuestion.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            requireActivity().startActivity<QuestionActivity>()
        }

        textSuggest.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            requireActivity().startActivity<FeedbackActivity>()
        }
        // 联系人
        textContens.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            // 检测手环连接状态
            if (flowFitViewModel.isConnected) {
                // The permission check runs only while the band is connected; when it is not
                // connected, a toast is shown and no permission is asked for.
                if (hasPhoneCallPermissions()) {
                    requireActivity().startActivity<ContactActivity>()
                } else {
                    // When the user grants the request, onPermissionsGranted opens
                    // ContactActivity, so this click does not need to open it.
                    requestPhoneCallPermissions()
                }
            } else {
                ToastUtils.showShort(R.string.bluetooth_not_connected)
            }
        }
        //后台权限申请
        textbackgroundpreemiss.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            requireActivity().startActivity<PermissionSettingActivi>()
        }
        // 关于
        textAbout.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            requireActivity().startActivity<AboutActivity>()
        }
    }

    override fun initData() {

    }
    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // Only the "load_product_info_success" type is handled here; other event types change
        // nothing beyond the base class handling.
        when (event.type) {
            "load_product_info_success" -> {
                //加载产品信息后
                var bean = event.bean as ProductInfo
                // A flag value of 1 shows the row and its divider; 0 or any other value hides
                // both.
                textContens.visibility =if(bean.showContacts==1) View.VISIBLE else View.GONE
                textContensLine.visibility =if(bean.showContacts==1) View.VISIBLE else View.GONE
                Logger.i("是否显示联系人 ${bean.showContacts==1}")
                textWomenHealth.visibility =if(bean.supportWoman==1) View.VISIBLE else View.GONE
                textWomenHealthLine.visibility =if(bean.supportWoman==1) View.VISIBLE else View.GONE
                Logger.i("是否支持女性健康 ${bean.supportWoman==1}")

            }
        }
    }

    override fun startObserve() {

    }

    // 用户相关权限申请完成之后的回调  授权成功后进入详情页面
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Each granted request code opens its matching screen: 1001 opens contacts and 1003 opens
        // feedback. Any other code does nothing.
        when (requestCode) {
            1001 -> {
                requireActivity().startActivity<ContactActivity>()
            }
            1003 -> {
                requireActivity().startActivity<FeedbackActivity>()
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // A settings dialog appears only when at least one permission is permanently denied; after
        // an ordinary denial nothing happens, and the user can tap the row again to be asked
        // again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setRationale(R.string.string_need_permissions) //为弹框指定文字。
                .setTitle(R.string.string_need_permissions_tip) //为弹框指定title。
                .build()
                .show()
        }
    }

    override fun onResume() {
        super.onResume()
        // The stored product info must be non-null here, or the !! throws. When it has text, it is
        // parsed as ProductInfo JSON.
        if(!AppPreferences.productInfo!!.isBlank()){
            var bean =Gson().fromJson<ProductInfo>(AppPreferences.productInfo.toString(), ProductInfo::class.java)
            // Only the contacts row is refreshed from the stored info; women-health visibility
            // keeps whatever value was last set.
            textContens.visibility =if(bean.showContacts==1) View.VISIBLE else View.GONE
            textContensLine.visibility =if(bean.showContacts==1) View.VISIBLE else View.GONE
        }else{
            // With no stored product info, the contacts and women-health rows and their dividers
            // are all hidden until a product-info event arrives.
            textContens.visibility =View.GONE
            textContensLine.visibility =View.GONE
            textWomenHealth.visibility =View.GONE
            textWomenHealthLine.visibility =View.GONE
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing the result to EasyPermissions is what invokes onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
}
