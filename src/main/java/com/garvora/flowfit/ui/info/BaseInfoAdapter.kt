/*
 * Binds each BaseInfo to an item_user_base_info row, picking the label and value text by the
 * item's type string. Most rows show the value, a space and the unit. Sex maps the number to a
 * word. Birthday ignores item.value and shows the stored preference text. An item whose type
 * matches none of the branches leaves its row unbound, so a recycled row keeps its old text.
 */
package com.garvora.flowfit.ui.info

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.entity.BaseInfo
import com.garvora.flowfit.utilities.AppPreferences

class BaseInfoAdapter(list: MutableList<BaseInfo>?) :
    BaseQuickAdapter<BaseInfo, BaseViewHolder>(R.layout.item_user_base_info, list) {

    init {
        // Registers switchPush for child-click callbacks; BaseInfoActivity sets only an item click
        // listener.
        addChildClickViewIds(R.id.switchPush)
    }

    override fun convert(helper: BaseViewHolder, item: BaseInfo) {
        when (item.type) {
            //性别
            "sex" -> {
                // Only 1 means male; any other value, such as 2 or 0, shows female. The unit here
                // is empty, so the text ends with a trailing space.
                val sex =
                    context.getString(if (item.value == 1) R.string.sex_male else R.string.sex_female)
                helper.setText(R.id.textInfoLabel, R.string.label_sex)
                    ?.setText(R.id.textInfoValue, "$sex ${item.unit}")
            }
            //出生日期
            "birthday" -> {
                // Read from AppPreferences each time a row binds.
                val birthday = AppPreferences.userBirthday
                helper.setText(R.id.textInfoLabel, R.string.label_birthday)
                    ?.setText(R.id.textInfoValue, birthday)
            }
            //身高
            "height" -> {
                // A value of 170 gives "170 " followed by the unit_cm text.
                val height = "${item.value} ${item.unit}"
                helper.setText(R.id.textInfoLabel, R.string.label_height)
                    ?.setText(R.id.textInfoValue, height)
            }
            //体重
            "weight" -> {
                val weight = "${item.value} ${item.unit}"
                helper.setText(R.id.textInfoLabel, R.string.label_weight)
                    ?.setText(R.id.textInfoValue, weight)
            }
            //步数目标
            "step_target" -> {
                val target = "${item.value} ${item.unit}"
                helper.setText(R.id.textInfoLabel, R.string.label_step_target)
                    ?.setText(R.id.textInfoValue, target)
            }
        }
    }
}
