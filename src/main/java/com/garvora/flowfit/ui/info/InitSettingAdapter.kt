/*
 * Renders each user base-info row as a label plus a display value, chosen by the item's type
 * string, and registers the push switch for child clicks.
 */
package com.garvora.flowfit.ui.info

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.entity.BaseInfo
import com.garvora.flowfit.utilities.AppPreferences

class InitSettingAdapter(data:MutableList<BaseInfo>?):BaseQuickAdapter<BaseInfo, BaseViewHolder>(R.layout.item_user_base_info,data){


    init {
        // Registers the switch so that taps on it go to any item child click listener set on this
        // adapter.
        addChildClickViewIds(R.id.switchPush)
    }
    override fun convert(helper: BaseViewHolder, item: BaseInfo) {

        // Types other than these five leave both text views unchanged.
        when(item.type){
            "height" ->{
                helper.setText(R.id.textInfoLabel, R.string.label_height)
                // Joins the value and unit with one space; for example, value 170 with unit cm
                // shows "170 cm".
                helper.setText(R.id.textInfoValue, "${item.value} ${item.unit}")
            }
            "weight" ->{
                helper.setText(R.id.textInfoLabel, R.string.label_weight)
                helper.setText(R.id.textInfoValue, "${item.value} ${item.unit}")
            }
            "step_target" ->{
                helper.setText(R.id.textInfoLabel, R.string.label_step_target)
                helper.setText(R.id.textInfoValue, "${item.value} ${item.unit}")
            }
            "sex" ->{
                // Only a value of 1 picks the male string; every other value, including 0, picks
                // the female string.
                val content = if(item.value == 1){//1-男
                    context.getString(R.string.sex_male)
                }else{
                    context.getString(R.string.sex_female)
                }
                helper.setText(R.id.textInfoLabel, R.string.label_sex)
                helper.setText(R.id.textInfoValue, "$content ${item.unit}")
            }
            "birthday" ->{
                helper.setText(R.id.textInfoLabel,R.string.label_birthday)
                // Takes the date from stored preferences and ignores the item's value and unit.
                helper.setText(R.id.textInfoValue, AppPreferences.userBirthday)
            }
        }
    }
}
