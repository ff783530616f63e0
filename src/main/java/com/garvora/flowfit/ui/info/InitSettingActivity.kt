package com.garvora.flowfit.ui.info

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseActivity
import com.garvora.flowfit.entity.BaseInfo
import com.garvora.flowfit.ui.DialogUtil
import com.garvora.flowfit.ui.home.HomeActivity
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.ListPaddingDecoration
import com.garvora.flowfit.utilities.TimeUtil
import org.jetbrains.anko.startActivity

/**
 * 首次使用：设置性别、生日、身高、体重、目标步数
 */
class InitSettingActivity : BaseActivity() {
    private lateinit var adapter: InitSettingAdapter

    override fun getLayoutResId(): Int = R.layout.activity_init_setting

    override fun initView() {
        findViewById<AppCompatTextView>(R.id.textTitle).text = getString(R.string.title_base_info)
        adapter = InitSettingAdapter(null)
        findViewById<RecyclerView>(R.id.recyclerBaseInfo).apply {
            layoutManager = LinearLayoutManager(this@InitSettingActivity)
            val edge: Int = resources.getDimension(R.dimen.dp15).toInt()
            addItemDecoration(ListPaddingDecoration(this@InitSettingActivity, edge, edge))
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            when (item.type) {
                "sex" -> DialogUtil.getInstance().showSexDialog(this, item.value) {
                    AppPreferences.personalSex = it
                    showBaseInfo()
                }
                "birthday" -> DialogUtil.getInstance().showBirthdayDialog(this, item.value.toLong() * 1000L) {
                    AppPreferences.userBirthday = TimeUtils.millis2String(it, "yyyy-MM-dd")
                    AppPreferences.personalAge = TimeUtil.getInstance().getAgeFromBirthday(it)
                    showBaseInfo()
                }
                "height" -> DialogUtil.getInstance().showHeightDialog(this, item.value) {
                    AppPreferences.personalHeight = it
                    showBaseInfo()
                }
                "weight" -> DialogUtil.getInstance().showWeightDialog(this, item.value) {
                    AppPreferences.personalWeight = it
                    showBaseInfo()
                }
                "step_target" -> DialogUtil.getInstance().showStepTargetDialog(this, item.value) {
                    AppPreferences.targetStepCount = it
                    showBaseInfo()
                }
            }
        }
        findViewById<RecyclerView>(R.id.recyclerBaseInfo).adapter = adapter
        findViewById<AppCompatTextView>(R.id.textNext).setOnClickListener {
            AppPreferences.isInit = true
            startActivity<HomeActivity>()
            finish()
        }
    }

    override fun initData() {
        showBaseInfo()
    }

    override fun startObserve() {
    }

    private fun showBaseInfo() {
        val birthday = TimeUtils.string2Millis(AppPreferences.userBirthday, "yyyy-MM-dd")
        adapter.setList(
            mutableListOf(
                BaseInfo(1, "sex", AppPreferences.personalSex, ""),
                BaseInfo(2, "birthday", (birthday / 1000).toInt(), ""),
                BaseInfo(3, "height", AppPreferences.personalHeight, getString(R.string.unit_cm)),
                BaseInfo(4, "weight", AppPreferences.personalWeight, getString(R.string.unit_kg)),
                BaseInfo(12, "step_target", AppPreferences.targetStepCount, getString(R.string.unit_step))
            )
        )
    }
}
