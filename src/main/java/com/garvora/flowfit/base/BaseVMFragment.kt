/*
 * Adds lazy, once-only data loading to fragments. onViewCreated builds the ViewModel, the view,
 * the observers and the initial data, then marks the view ready. Both that step and every
 * visibility hint call prepareFetchData, which runs fetchData only when the view exists and data
 * has not yet loaded, unless a reload is forced.
 */
package com.garvora.flowfit.base

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.StringUtils
import com.garvora.flowfit.R
import com.garvora.flowfitsdk.BaseViewModel
import com.orhanobut.logger.Logger

abstract class BaseVMFragment<VM : BaseViewModel> : BaseFragment() {
    protected lateinit var mViewModel: VM
    protected var isViewInitiated = false
    protected var isDataInitiated = false
    protected var isVisibleToUser = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mViewModel = initVM()
        initView()
        startObserve()
        initData()
        isViewInitiated = true
        prepareFetchData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        this.isVisibleToUser = isVisibleToUser

        prepareFetchData()
    }

    open fun prepareFetchData(): Boolean {
        return prepareFetchData(false)
    }

    open fun prepareFetchData(forceUpdate: Boolean): Boolean {
        // Example: a hint that arrives before onViewCreated returns false because isViewInitiated
        // is still false. Once the view is ready, the first call fetches. Later calls return false
        // until forceUpdate is true.
        return if (isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData()
            isDataInitiated = true
            true
        } else {
            false
        }
    }

    open fun fetchData() {}

    fun checkIsSync(): Boolean {
        val b = SPStaticUtils.getBoolean("synTime", false)
        Logger.i("b >> $b")
        if (b) {
            Toast.makeText(requireContext(), StringUtils.getString(R.string.srl_header_refreshing), Toast.LENGTH_LONG).show()
        }
        return b
    }

    abstract fun initVM(): VM
}
