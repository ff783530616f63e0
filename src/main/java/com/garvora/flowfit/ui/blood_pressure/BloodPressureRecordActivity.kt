package com.garvora.flowfit.ui.blood_pressure

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** every blood-pressure measurement, newest first; a row opens BloodPressureDetailActivity on it */
class BloodPressureRecordActivity : BaseVMActivity<BloodPressureViewModel>() {

    private val recordAdapter = BloodPressureRecordAdapter(null)

    override fun getLayoutResId() = R.layout.activity_health_record

    override fun initVM() = getViewModel<BloodPressureViewModel>()

    override fun initView() {
        setBarColor(R.color.color_bp, false)
        findViewById<AppCompatTextView>(R.id.textTitle).text = getString(R.string.title_blood_pressure_detail)
        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recyclerRecord).adapter = recordAdapter
        recordAdapter.setOnItemClickListener { _, _, position ->
            startActivity<BloodPressureDetailActivity>("args_timeimmillis" to recordAdapter.data[position].date)
        }
    }

    override fun initData() = mViewModel.loadBloodPressureRecord()

    override fun startObserve() {
        mViewModel.bloodPressureRecordLiveData.observe(this) { recordAdapter.setList(it.data) }
    }
}
