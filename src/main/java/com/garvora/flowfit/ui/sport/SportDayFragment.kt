package com.garvora.flowfit.ui.sport

import android.Manifest
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMFragment
import com.garvora.flowfit.utilities.SportTitle
import com.garvora.flowfit.utilities.TimeUtil
import java.text.DecimalFormat
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import pub.devrel.easypermissions.EasyPermissions

/**
 * 一种手机 GPS 运动的页面：上次记录，开始运动（倒计时后进入运动界面）
 */
abstract class SportDayFragment(private val sportType: Int) : BaseVMFragment<SportViewModel2>(),
    EasyPermissions.PermissionCallbacks {
    private val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    override fun getLayoutResId(): Int = R.layout.fragment_sport_day

    override fun initVM(): SportViewModel2 = getViewModel()

    override fun initView() {
        requireView().findViewById<AppCompatTextView>(R.id.tvSportName).setText(SportTitle.nameList[sportType])
        requireView().findViewById<AppCompatTextView>(R.id.btnStart).setOnClickListener {
            if (EasyPermissions.hasPermissions(requireContext(), *locationPermissions)) {
                startSport()
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.string_need_permissions), 1004, *locationPermissions)
            }
        }
    }

    override fun startObserve() {
        val lastRecord = when (sportType) {
            0 -> mViewModel.lastSportMotionRecordLiveData0
            1 -> mViewModel.lastSportMotionRecordLiveData1
            2 -> mViewModel.lastSportMotionRecordLiveData2
            else -> mViewModel.lastSportMotionRecordLiveData3
        }
        lastRecord.observe(viewLifecycleOwner, Observer { resource ->
            resource.data?.let {
                requireView().findViewById<AppCompatTextView>(R.id.tvLastMileage).text = DecimalFormat("0.00").format(it.distance / 1000.0)
                requireView().findViewById<AppCompatTextView>(R.id.tvLastTime).text = TimeUtil.getInstance().formatDate(it.mEndTime, "yyyy-MM-dd HH:mm")
            }
        })
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        mViewModel.loadLastSportRecord(sportType)
    }

    private fun startSport() {
        requireContext().startActivity<SportCountdownActivity>("dial_page_type" to sportType)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        startSport()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }
}

class SportDayFragment0 : SportDayFragment(0)

class SportDayFragment1 : SportDayFragment(1)

class SportDayFragment2 : SportDayFragment(2)

class SportDayFragment3 : SportDayFragment(3)
