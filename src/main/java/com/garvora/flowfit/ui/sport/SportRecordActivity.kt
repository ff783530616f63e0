package com.garvora.flowfit.ui.sport

import android.content.Intent
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.db.data.sport_mode.SportMode
import com.garvora.flowfit.db.data.sport_motion.SportMotionRecord
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 运动记录列表：手机 GPS 运动记录；带 args_sport_type 时为手表该运动模式的记录
 */
class SportRecordActivity : BaseVMActivity<SportViewModel2>() {

    override fun getLayoutResId(): Int = R.layout.activity_sport_record

    override fun initVM(): SportViewModel2 = getViewModel()

    override fun initView() {
        findViewById<AppCompatTextView>(R.id.textTitle).setText(R.string.title_exercise_record)
        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recyclerSportRecord).layoutManager = LinearLayoutManager(this)
    }

    override fun startObserve() {
        mViewModel.allSportMotionRecordLiveData.observe(this, Observer { resource ->
            resource.data?.let { showSportMotionRecords(it) }
        })
    }

    override fun initData() {
        if (intent.hasExtra("args_sport_type")) {
            val sportViewModel = getViewModel<SportViewModel>()
            sportViewModel.sportRecordLiveData.observe(this, Observer { resource ->
                resource.data?.let { showSportModeRecords(it) }
            })
            sportViewModel.loadSportRecord(intent.getIntExtra("args_sport_type", 0))
        } else {
            mViewModel.getALLSportMotionRecord()
        }
    }

    private fun showSportMotionRecords(list: List<SportMotionRecord>) {
        val adapter = SportRecordAdapter(list.toMutableList())
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(this, SportRecordDetailsActivity::class.java).putExtra("data", list[position]))
        }
        findViewById<RecyclerView>(R.id.recyclerSportRecord).adapter = adapter
    }

    /**
     * 点选一条手表记录：回到（或打开）显示该记录的详情页
     */
    private fun showSportModeRecords(list: List<SportMode>) {
        val adapter = SportAdapter(list.toMutableList())
        adapter.setOnItemClickListener { _, _, position ->
            val sport = list[position]
            val detail = when {
                sport.stepCount == 0 -> SportDetailWithoutStepActivity::class.java
                sport.distance == 0 -> SportDetailWithoutDistanceActivity::class.java
                else -> SportDetailActivity::class.java
            }
            startActivity(
                Intent(this, detail).putExtra("args_sport_type", sport.modeType)
                    .putExtra("args_sport_point_time", sport.timePoint)
            )
            finish()
        }
        findViewById<RecyclerView>(R.id.recyclerSportRecord).adapter = adapter
    }
}
