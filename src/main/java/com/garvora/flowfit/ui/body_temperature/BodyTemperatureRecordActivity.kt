package com.garvora.flowfit.ui.body_temperature

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** every temperature measurement, newest first; a row opens BodyTemperatureDetailActivity on it */
class BodyTemperatureRecordActivity : BaseVMActivity<BodyTemperatureViewModel>() {

    private val recordAdapter = BodyTemperatureRecordAdapter(null)

    override fun getLayoutResId() = R.layout.activity_health_record

    override fun initVM() = getViewModel<BodyTemperatureViewModel>()

    override fun initView() {
        setBarColor(R.color.color_bt, false)
        findViewById<AppCompatTextView>(R.id.textTitle).text = getString(R.string.title_body_temperature_detail)
        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recyclerRecord).adapter = recordAdapter
        recordAdapter.setOnItemClickListener { _, _, position ->
            startActivity<BodyTemperatureDetailActivity>("args_timeimmillis" to recordAdapter.data[position].date)
        }
    }

    override fun initData() = mViewModel.loadBodyTemperatureList()

    override fun startObserve() {
        mViewModel.bodyTemperatureListLiveData.observe(this) { recordAdapter.setList(it.data) }
    }
}
