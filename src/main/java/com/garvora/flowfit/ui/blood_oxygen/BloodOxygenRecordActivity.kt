package com.garvora.flowfit.ui.blood_oxygen

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** every blood-oxygen measurement, newest first; a row opens BloodOxygenDetailActivity on it */
class BloodOxygenRecordActivity : BaseVMActivity<BloodOxygenViewModel>() {

    private val recordAdapter = BloodOxygenRecordAdapter(mutableListOf())

    override fun getLayoutResId() = R.layout.activity_health_record

    override fun initVM() = getViewModel<BloodOxygenViewModel>()

    override fun initView() {
        setBarColor(R.color.color_so2, false)
        findViewById<AppCompatTextView>(R.id.textTitle).text = getString(R.string.title_blood_oxygen_detail)
        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recyclerRecord).adapter = recordAdapter
        recordAdapter.setOnItemClickListener { _, _, position ->
            startActivity<BloodOxygenDetailActivity>("args_timeimmillis" to recordAdapter.data[position].date)
        }
    }

    override fun initData() = mViewModel.loadBloodOxygenRecord()

    override fun startObserve() {
        mViewModel.bloodOxygenRecordLiveData.observe(this) { recordAdapter.setList(it.data) }
    }
}
