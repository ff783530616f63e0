package com.garvora.flowfit.ui.area

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.base.model.bean.AreaSelect
import com.garvora.flowfit.db.data.area.Area
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.LanguageUtil
import com.garvora.flowfit.utilities.ListPaddingDecoration
import kotlinx.android.synthetic.main.activity_region.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 地区选择第二级：国家下的州/省列表，有城市的进入 CityActivity，否则选中后保存
 */
open class StateActivity : BaseVMActivity<AreaViewModel>() {

    protected open val areaAdapter: BaseQuickAdapter<AreaSelect, BaseViewHolder> = StateAdapter()

    override fun initVM(): AreaViewModel = getViewModel()

    override fun getLayoutResId(): Int = R.layout.activity_region

    override fun initView() {
        textTitle.text = getString(R.string.title_location)
        imageBack.setOnClickListener { finish() }
        recyclerCountry.layoutManager = LinearLayoutManager(this)
        val padding = resources.getDimension(R.dimen.dp12).toInt()
        recyclerCountry.addItemDecoration(ListPaddingDecoration(this, padding, padding))
        recyclerCountry.adapter = areaAdapter
        areaAdapter.setOnItemClickListener { _, _, position ->
            val item = areaAdapter.data[position]
            if (item.area.cityCode.isNullOrEmpty() || this is CityActivity) {
                areaAdapter.data.forEach { it.select = it == item }
                areaAdapter.notifyDataSetChanged()
                textSave.setTextColor(ContextCompat.getColor(this, R.color.colorFontGreen))
                textSave.setOnClickListener { saveArea(item.area) }
            } else {
                startActivity<CityActivity>(
                    "args_country_code" to item.area.countryCode,
                    "args_state_code" to item.area.stateCode
                )
            }
        }
    }

    override fun initData() {
        mViewModel.loadLocalAreaStateList(intent.getStringExtra("args_country_code") ?: "", LanguageUtil.getCurrentLanguage())
    }

    protected open fun areaLiveData(): LiveData<Resource<List<Area>>> = mViewModel.getLocalAreaStateLiveData()

    override fun startObserve() {
        areaLiveData().observe(this) {
            if (it.status == Status.SUCCESS) {
                areaAdapter.setList(it.data?.map { area -> AreaSelect(area, false) })
            }
        }
    }

    private fun saveArea(area: Area) {
        AppPreferences.areaCountry = area.country ?: ""
        AppPreferences.areaState = area.state ?: ""
        AppPreferences.areaCity = if (this is CityActivity) area.city ?: "" else ""
        EventBus.getDefault().post(MessageEvent("event_select_area", null))
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if (event.type == "event_select_area") finish()
    }

    private class StateAdapter : BaseQuickAdapter<AreaSelect, BaseViewHolder>(R.layout.item_area) {
        override fun convert(holder: BaseViewHolder, item: AreaSelect) {
            holder.setText(R.id.tvArea, item.area.state)
            holder.setImageResource(R.id.ivStatus, if (item.area.cityCode.isNullOrEmpty()) R.mipmap.yes_blue else R.mipmap.i_more)
            holder.setGone(R.id.ivStatus, item.area.cityCode.isNullOrEmpty() && !item.select)
        }
    }
}
