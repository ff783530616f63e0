package com.garvora.flowfit.ui.area

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.base.model.bean.AreaSelect
import com.garvora.flowfit.ui.adapter.CityAdapter
import com.garvora.flowfit.utilities.LanguageUtil

/**
 * 地区选择最后一级：州/省下（或无州的国家下）的城市列表，选中后保存国家/州/城市
 */
class CityActivity : StateActivity() {

    override val areaAdapter: BaseQuickAdapter<AreaSelect, BaseViewHolder> = CityAdapter(mutableListOf())

    override fun initData() {
        mViewModel.loadLocalAreaCityList(
            intent.getStringExtra("args_country_code") ?: "",
            intent.getStringExtra("args_state_code") ?: "",
            LanguageUtil.getCurrentLanguage()
        )
    }

    override fun areaLiveData() = mViewModel.getLocalAreaCityLiveData()
}
