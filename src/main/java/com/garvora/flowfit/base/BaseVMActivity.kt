/*
 * Builds the subclass's ViewModel before super.onCreate runs, so mViewModel is already set during
 * the base onCreate.
 */
package com.garvora.flowfit.base

import android.os.Bundle
import com.garvora.flowfitsdk.BaseViewModel

abstract class BaseVMActivity<VM : BaseViewModel> : BaseActivity() {

    lateinit var mViewModel: VM

    abstract fun initVM(): VM

    override fun onCreate(savedInstanceState: Bundle?) {
        mViewModel = initVM()
        super.onCreate(savedInstanceState)
    }
}
