package com.garvora.flowfit.ui.exercise

import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMFragment
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.ui.sport.SportViewModel
import com.garvora.flowfit.utilities.ChartUtil
import com.garvora.flowfit.utilities.TimeUtil
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/** day page of ExerciseDetailsActivity: today's watch workouts (of the screen's modeType, if given) and their minutes */
open class ExerciseDayFragment : BaseVMFragment<SportViewModel>() {

    private val recordAdapter = ExerciseRecordAdapter(mutableListOf())

    override fun getLayoutResId() = R.layout.fragment_exercise

    override fun initVM() = getSharedViewModel<SportViewModel>()

    /** first and last millisecond of the page's period */
    open fun period(now: Long) = TimeUtil.getInstance().getDayEarliestTime(now) to TimeUtil.getInstance().getDayLatestTime(now)

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerExercise).adapter = recordAdapter
        ChartUtil.getInstance().initExerciseTrendChart(requireView().findViewById(R.id.chartExercise))
    }

    override fun initData() = mViewModel.getALLSportDetail()

    override fun startObserve() {
        val modeType = requireActivity().intent.extras?.takeIf { it.containsKey("modeType") }?.getInt("modeType")
        mViewModel.allSportRecordLiveData.observe(viewLifecycleOwner) { resource ->
            if (resource.status != Status.SUCCESS) return@observe
            val (from, to) = period(System.currentTimeMillis())
            val records = resource.data.orEmpty().filter { it.timePoint in from..to && (modeType == null || it.modeType == modeType) }
            recordAdapter.setList(records)
            ChartUtil.getInstance().setExerciseTrendChartData(requireContext(), requireView().findViewById<LineChart>(R.id.chartExercise),
                records.reversed().map { it.time.toFloat() })
        }
    }
}
