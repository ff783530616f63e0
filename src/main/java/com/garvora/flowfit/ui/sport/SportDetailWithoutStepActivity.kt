/*
 * Shows one recorded sport session's time, distance, calories and heart-rate figures, with a
 * heart-rate chart and per-zone time bars. sportType and timePoint come from the launch intent and
 * are the state every method reads. initData asks SportViewModel to load the session for that
 * pair. The observer in startObserve hands a successful result to showSportDetail, which fills the
 * summary labels and then calls sportAnalysis and showChart. onNewIntent clears the screen with
 * showEmptyData and loads again for a new time point.
 */
package com.garvora.flowfit.ui.sport

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.db.data.sport_mode.SportMode
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.ChartUtil
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfit.utilities.UnitUtil
import com.garvora.flowfitsdk.entity.SportHeartRateBigData
import com.orhanobut.logger.Logger

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_sport_detail_without_step.*

import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

//运动详情只有心率页面
class SportDetailWithoutStepActivity : BaseVMActivity<SportViewModel>() {


	/**
	 * Session type code from the "args_sport_type" extra; stays 0 when the extra is absent, and 0
	 * gives an empty title in initView.
	 */
	private var sportType = 0
	/**
	 * Start time of the session in epoch milliseconds; it is the key for loading and the base time
	 * for the seek-bar labels.
	 */
	private var timePoint = 0L

	/**
	 * Extras are read before super.onCreate, so both fields already hold their values when the
	 * base class's onCreate runs.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		intent.extras?.apply {
			when {
				containsKey("args_sport_type") -> {
					sportType = getInt("args_sport_type")
				}
			}

			when {
				containsKey("args_sport_point_time") -> {
					timePoint = getLong("args_sport_point_time")
				}
			}
		}
		super.onCreate(savedInstanceState)
	}

	/**
	 * Only a SUCCESS status with non-null data updates the screen; every other status is ignored
	 * and leaves the views as they are.
	 */
	override fun startObserve() {
		with(mViewModel) {
			sportDetailLiveData.observe(this@SportDetailWithoutStepActivity, Observer {
				when (it.status) {
					Status.SUCCESS -> {
						it.data?.apply {
							Logger.e("运动数据--->$this")
							showSportDetail(this)

						}
					}
					else -> {}
				}
			})
		}
	}

	override fun initView() {
		setBarColor(
			R.color.color_red,
			darkFont = false
		)

		imageBack.setOnClickListener {
			finish()
		}

		// Maps codes 1 to 12 to sport name strings; any other code, including the default 0, shows
		// an empty title.
		textTitle.text = when (sportType) {
			1 -> getString(R.string.sport_walk)
			2 -> getString(R.string.sport_run)
			3 -> getString(R.string.sport_mountain_climbing)
			4 -> getString(R.string.sport_cycling)
			5 -> getString(R.string.sport_pawnball)
			6 -> getString(R.string.sport_basketball)
			7 -> getString(R.string.sport_football)
			8 -> getString(R.string.sport_badminton)
			9 -> getString(R.string.sport_treadmill)
			10 -> getString(R.string.sport_tennis)
			11 -> getString(R.string.sport_swim)
			12 -> getString(R.string.sport_elliptical_machine)
			else -> ""
		}

		//历史记录
		imageHistory.setOnClickListener {
			startActivity<SportRecordActivity>(
				"args_sport_type" to sportType
			)
		}

		ChartUtil.getInstance().initSportDetailChart(chartDayHeartRate)
	}

	override fun initData() {
		// Loads the session identified by sportType and timePoint; the result arrives through
		// sportDetailLiveData in startObserve.
		mViewModel.loadSportsFromPointTime(sportType, timePoint)
	}

	/**
	 * 展示运动详情
	 */
	private fun showSportDetail(sportMode: SportMode?) {

		// A null sportMode, as passed by showEmptyData, falls back to the current time and zero
		// for every figure, so the labels show an empty session instead of stale values.
		val millis = sportMode?.timePoint ?: System.currentTimeMillis()
		//运动时长
		val sportTime = sportMode?.time ?: 0
		//运动步数
		val sportSteps = sportMode?.stepCount ?: 0
		//运动距离
		val sportDistance =
			UnitUtil.getInstance()
				.getDistanceValue(sportMode?.distance ?: 0)
		//卡路里
		val sportCalories = sportMode?.calorie ?: 0

		val heartRateMax = sportMode?.heartRateMax ?: 0

		val heartRateAvg = sportMode?.heartRateAvg ?: 0

		val heartRateMin = sportMode?.heartRateMin ?: 0

		//是否是12小时/24小时
		//是12小时制
		val timeStringFormat =
			if (AppPreferences.timeUnit == 0) {
				"yyyy/MM/dd HH:mm"
			} else {
				"yyyy/MM/dd ahh:mm"
			}

		// timeUnit 0 selects 24-hour "HH:mm"; any other value uses the AM/PM marker with a 12-hour
		// clock.
		val hourMinute =
			if (AppPreferences.timeUnit == 0) {
				"HH:mm"
			} else {
				"ahh:mm"
			}

		//运动时长
		textSportTime.text = getSportRecordSpannable(sportTime)

		//时间
		textDate.text = TimeUtil.getInstance()
			.formatDate(millis, timeStringFormat)

		//开始时间
		textSportStartDate.text = TimeUtil.getInstance()
			.formatDate(millis, hourMinute)

		// End time is the start plus the session length, read as minutes; for example, 08:00 plus
		// a time of 95 gives 09:35.
		val calendar = Calendar.getInstance().apply {
			timeInMillis = millis
			add(Calendar.MINUTE, sportTime)
		}

		//结束时间
		textSportEndDate.text = TimeUtil.getInstance()
			.formatDate(calendar.timeInMillis, hourMinute)

		// Only the numeric prefix is colored, so the span runs from 0 to the length of the
		// distance text and the unit name keeps its default color.
		val disSpannableStr =
			SpannableString(
				"$sportDistance${
					UnitUtil.getInstance()
						.getDistanceName(this)
				}"
			).apply {

				//设置距离数值的颜色
				setSpan(
					ForegroundColorSpan(
						ContextCompat.getColor(
							this@SportDetailWithoutStepActivity,
							R.color.color_red
						)
					),
					0,
					sportDistance.length,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
				)

			}
		//运动距离
		textTotalDistance.text = disSpannableStr

		// For 523 kcal the text is "523" plus the unit string, and the red span covers indices 0
		// to 3.
		val calSpannableStr =
			SpannableString(sportCalories.toString() + getString(R.string.unit_kcal)).apply {

				//设置热量的颜色
				setSpan(
					ForegroundColorSpan(
						ContextCompat.getColor(
							this@SportDetailWithoutStepActivity,
							R.color.color_red
						)
					),
					0,
					sportCalories.toString()
						.length,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
				)
			}
		//运动热量
		textTotalCalories.text = calSpannableStr

		val heartRateMaxSpannableStr =
			SpannableString(heartRateMax.toString() + getString(R.string.unit_bpm)).apply {

				//设置最高心率颜色
				setSpan(
					ForegroundColorSpan(
						ContextCompat.getColor(
							this@SportDetailWithoutStepActivity,
							R.color.color_red
						)
					),
					0,
					heartRateMax.toString()
						.length,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
				)
			}
		textHighestHeartRate.text = heartRateMaxSpannableStr

		val avgHeartRateSpan =
			SpannableString("${heartRateAvg}${getString(R.string.unit_bpm)}").apply {


				//平均心率颜色
				setSpan(
					ForegroundColorSpan(
						ContextCompat.getColor(
							this@SportDetailWithoutStepActivity,
							R.color.color_red
						)
					),
					0,
					heartRateAvg.toString()
						.length,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
				)
			}
		textAvgHeartRate.text = avgHeartRateSpan

		val lowestSpannableStr =
			SpannableString("$heartRateMin${getString(R.string.unit_bpm)}").apply {

				//设置最低心率颜色
				setSpan(
					ForegroundColorSpan(
						ContextCompat.getColor(
							this@SportDetailWithoutStepActivity,
							R.color.color_red
						)
					),
					0,
					heartRateMin.toString()
						.length,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
				)
			}
		textLowestHeartRate.text = lowestSpannableStr

		// Both helpers return early for null, so an empty session changes only the summary labels
		// above.
		sportAnalysis(sportMode)

		showChart(sportMode)
	}

	//运动时间
	private fun getSportRecordSpannable(sportTime: Int): SpannableString {
		// Splits minutes into hours and remaining minutes; 95 gives "1" and "35".
		val hour = (sportTime / 60).toString()
		val minute = (sportTime % 60).toString()
		return SpannableString(getString(R.string.time_format, hour, minute))
			.apply {
				setSpan(
					AbsoluteSizeSpan(resources.getDimension(R.dimen.sp24).toInt()),
					0,
					hour.length,
					Spanned.SPAN_INCLUSIVE_INCLUSIVE
				)
				// The minute span starts at the length of the sleep_hour string formatted with the
				// hour, so it lands on the minutes only if time_format places them directly after
				// that prefix.
				setSpan(
					AbsoluteSizeSpan(resources.getDimension(R.dimen.sp24).toInt()),
					getString(R.string.sleep_hour, hour).length,
					getString(R.string.sleep_hour, hour).length + minute.length,
					Spanned.SPAN_INCLUSIVE_INCLUSIVE
				)
				setSpan(
					ForegroundColorSpan(
						ContextCompat.getColor(
							this@SportDetailWithoutStepActivity,
							R.color.color_red
						)
					),
					0,
					hour.length,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE
				)
				setSpan(
					ForegroundColorSpan(
						ContextCompat.getColor(
							this@SportDetailWithoutStepActivity,
							R.color.color_red
						)
					),
					getString(R.string.sleep_hour, hour).length,
					getString(R.string.sleep_hour, hour).length + minute.length,
					Spanned.SPAN_INCLUSIVE_INCLUSIVE
				)
			}
	}


	/**
	 * 运动分析
	 */
	private fun sportAnalysis(sportMode: SportMode?) {
		sportMode?.apply {
			val heartRateAvg = this.heartRateAvg
			val sportHeartRateDetail = this.sportHeartRateDetail

			if (sportHeartRateDetail.isNullOrEmpty()) {
				return
			}

			// The TypeToken keeps the generic List type so Gson can build SportHeartRateBigData
			// elements from the JSON detail string.
			val type = object : TypeToken<List<SportHeartRateBigData>>() {}.type
			val list = Gson().fromJson<List<SportHeartRateBigData>>(sportHeartRateDetail, type)

			// Each sample counts for 5 units of time; both the zone times and the bar maximum use
			// this step.
			val level = 5

			if (list.isNullOrEmpty()) {
				return
			}

			//轻松燃脂1~119
			val levelFat = list
				.filter { it.heartRate in 1..119 }
				.size

			//心肺
			val levelWeight =
				list
					.filter { it.heartRate in 120..139 }
					.size

			//循氧
			val levelIncrease =
				list
					.filter { it.heartRate in 140..159 }
					.size

			//无氧
			val levelOxygen =
				list
					.filter { it.heartRate in 160..179 }
					.size

			//极限
			val levelExtreme =
				list
					.filter { it.heartRate > 179 }
					.size


			// A zone's time is its sample count times 5, capped at the session time. For example,
			// 30 samples give 150, and with a session time of 95 the label shows 95. Samples at 0
			// or below fall in no zone.
			val levelFatTime = levelFat * level
			textLevel1Time.text = formatSeconds(
				if (levelFatTime > this.time) {
					this.time
				} else {
					levelFatTime
				}
			)

			val levelWeightTime = levelWeight * level
			textLevel2Time.text = formatSeconds(
				if (levelWeightTime > this.time) {
					this.time
				} else {
					levelWeightTime
				}
			)

			val levelIncreaseTime = levelIncrease * level
			textLevel3Time.text = formatSeconds(
				if (levelIncreaseTime > this.time) {
					this.time
				} else {
					levelIncreaseTime
				}
			)

			val levelOxygenTime = levelOxygen * level
			textLevel4Time.text = formatSeconds(
				if (levelOxygenTime > this.time) {
					this.time
				} else {
					levelOxygenTime
				}
			)

			val levelExtremeTime = levelExtreme * level
			textLevel5Time.text = formatSeconds(
				if (levelExtremeTime > this.time) {
					this.time
				} else {
					levelExtremeTime
				}
			)

			// The bar maximum is the session time divided by 5, rounded up: 95 gives 19, and 96
			// gives 20. Progress is the raw sample count, so each bar shows that zone's share of
			// the samples.
			seekBarLevel1.max =
				if (this.time % 5 == 0) {
					this.time / 5
				} else {
					this.time / 5 + 1
				}
			seekBarLevel1.progress = levelFat
			seekBarLevel2.max = seekBarLevel1.max
			seekBarLevel2.progress = levelWeight
			seekBarLevel3.max = seekBarLevel1.max
			seekBarLevel3.progress = levelIncrease
			seekBarLevel4.max = seekBarLevel1.max
			seekBarLevel4.progress = levelOxygen
			seekBarLevel5.max = seekBarLevel1.max
			seekBarLevel5.progress = levelExtreme
		}
	}

	/**
	 * 展示图表
	 */
	private fun showChart(sportMode: SportMode?) {
		sportMode?.apply {
			// Declared var because the seek-bar listener overwrites it with the heart rate at the
			// chosen position.
			var heartRateAvg = this.heartRateAvg
			val sportHeartRateDetail = this.sportHeartRateDetail

			if (sportHeartRateDetail.isNullOrEmpty()) {
				return
			}

			val type = object : TypeToken<List<SportHeartRateBigData>>() {}.type
			var smsList: List<SportHeartRateBigData>? = Gson()
				.fromJson<List<SportHeartRateBigData>>(sportHeartRateDetail, type)

			if (smsList.isNullOrEmpty()) {
				return
			}

			// Zero readings are dropped before charting, so the chart can have fewer points than
			// smsList.
			ChartUtil.getInstance()
				.setSportDetailChartData(
					this@SportDetailWithoutStepActivity,
					chartDayHeartRate,
					smsList.filter { it.heartRate != 0 }
						.map { it.heartRate }
				)

			// The chart hides when the data set ends up empty, and the "no data" text takes its
			// place.
			chartDayHeartRate.run {
				if (!(this.data != null &&
							chartDayHeartRate.data.dataSetCount > 0)
				) {
					//隐藏chart
					chartDayHeartRate.visibility = View.INVISIBLE
					textSportNoData.visibility = View.VISIBLE
				} else {
					chartDayHeartRate.visibility = View.VISIBLE
					textSportNoData.visibility = View.GONE
				}
			}

			val heartRateTimeStringFormat =
				if (AppPreferences.timeUnit == 0) {
					"yyyy/MM/dd HH:mm"
				} else {
					"yyyy/MM/dd ahh:mm"
				}
			//Seekbar 详情
			seekBar.max = 100 * smsList.size
			// Holds the session start and serves as the reference day for the seek-bar comparison
			// below.
			val calendar = Calendar.getInstance()
			calendar.timeInMillis = this@SportDetailWithoutStepActivity.timePoint
			seekBar.setOnSeekBarChangeListener(
				object : SeekBar.OnSeekBarChangeListener {
					override fun onProgressChanged(
						seekBar: SeekBar?,
						progress: Int,
						fromUser: Boolean
					) {
						// Only touch-driven changes update the labels, so the resets to 0 below do
						// not overwrite them.
						if (fromUser) {
							smsList?.apply {
								if (this.isNullOrEmpty()) {
									return
								}

								Logger.e("${this.size}")

								// Each sample owns 100 progress steps. With 12 samples the max is
								// 1200: progress 350 gives index 3, and progress 1200 gives 12,
								// which is clamped to 11.
								val index = (progress / 100).coerceIn(0, size - 1)

								// Each index is treated as one hour after timePoint; index 3 from
								// 22:00 gives 01:00 the next day.
								val heartRateCalendar = Calendar.getInstance().apply {
									timeInMillis = this@SportDetailWithoutStepActivity.timePoint
									add(Calendar.HOUR, index)
								}
								//每小时一次 在加上index小时
                                try{
                                    // A reading is shown only while the hour stays on the
                                    // session's day of year; later hours show 0.
                                    heartRateAvg =
                                        if (heartRateCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                                            smsList?.get(index)?.heartRate ?: 0
                                        } else {
                                            0
                                        }

                                    textHeartRateValue.text = heartRateAvg.toString()
                                    textHeartRateDate.text = "${
                                        TimeUtil.getInstance()
                                            .formatDate(heartRateCalendar.timeInMillis, heartRateTimeStringFormat)
                                    } ，" + getString(R.string.sport_walk_avg_heart_rate_label)
                                } catch (e: IndexOutOfBoundsException) {
                                    // An index outside the list resets the display through
                                    // showEmptyData instead of crashing.
                                    showEmptyData()
                                }
							}
						}
					}

					override fun onStartTrackingTouch(seekBar: SeekBar?) {

					}

					override fun onStopTrackingTouch(seekBar: SeekBar?) {
						// Releasing the thumb snaps it back to the start; the labels keep the last
						// value the user chose.
						seekBar?.progress = 0
					}
				}
			)

			seekBar?.progress = 0
			// Before any dragging, the labels show the session's stored average and its date.
			textHeartRateValue.text = heartRateAvg.toString()
			textHeartRateDate.text =
				"${TimeUtil.getInstance()
					.formatDate(this@SportDetailWithoutStepActivity.timePoint, "yyyy/MM/dd，")}${getString(R.string.sport_walk_avg_heart_rate_label)}"
		}
	}

	/**
	 * Splits a minute count into hours and minutes, each padded to two digits; 95 gives "01" and
	 * "35", and 600 gives "10" and "00".
	 */
	private fun formatSeconds(minute: Int): String {
		val hh = minute / 60
		val mm = minute % 60
		return getString(
			R.string.time_hour_minute,
			if (hh < 10) {
				"0$hh"
			} else {
				hh.toString()
			},
			if (mm < 10) {
				"0$mm"
			} else {
				mm.toString()
			}
		)
	}

	/**
	 * Only a new time point triggers a reload. sportType keeps the value from the first launch.
	 */
	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		intent.extras?.apply {
			when {
				containsKey("args_sport_point_time") -> {
					// The screen is cleared first so the old session does not stay visible while
					// the new one loads.
					showEmptyData()

					// The default of the current time applies only if the key has no value to
					// read.
					timePoint = getLong(
						"args_sport_point_time",
						System.currentTimeMillis()
					)


					mViewModel.loadSportsFromPointTime(sportType, timePoint)
				}
			}
		}
	}

	/**
	 * Resets the heart-rate labels to 0 with the current time, blanks the start and end times and
	 * renders an empty summary.
	 */
	private fun showEmptyData() {
		val heartRateTimeStringFormat =
			if (AppPreferences.timeUnit == 0) {
				"yyyy/MM/dd HH:mm"
			} else {
				"yyyy/MM/dd ahh:mm"
			}

		textHeartRateValue.text = 0.toString()
		textHeartRateDate.text = "${
			TimeUtil.getInstance()
				.formatDate(System.currentTimeMillis(), heartRateTimeStringFormat)
		}，" + getString(R.string.sport_walk_avg_heart_rate_label)

		textSportStartDate.text = ""

		textSportEndDate.text = ""

		showSportDetail(null)

		// Clears the chart's values and schedules a redraw, so the old curve disappears while the
		// data object stays in place.
		chartDayHeartRate.data?.clearValues()

		chartDayHeartRate.postInvalidate()
	}

	override fun initVM(): SportViewModel =
		getViewModel()

	override fun getLayoutResId(): Int =
		R.layout.activity_sport_detail_without_step
}
