/*
 * Binds each other-app push row to its icon, its name and an on/off switch. The switch is checked
 * when isOpen is 1 and is enabled only while the connection flag given at construction is true.
 */
package com.garvora.flowfit.ui.push

import android.widget.Switch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.entity.OtherAppPush

class OtherPushAdapter(data:MutableList<OtherAppPush>?) : BaseQuickAdapter<OtherAppPush, BaseViewHolder>(R.layout.item_push,data){

    private var mIsConnected:Boolean = true

    /**
     * The primary constructor and init block run first, and then this flag replaces the default of
     * true.
     */
    constructor(isConnected:Boolean, data:MutableList<OtherAppPush>?) : this(data){
        mIsConnected = isConnected
    }

    init {

        setHasStableIds(true)
        addChildClickViewIds(R.id.switchPush)
    }
    override fun convert(helper: BaseViewHolder, item: OtherAppPush) {

        helper.setImageDrawable(R.id.imagePushType,item.icon)
        helper.setText(R.id.textPushType,item.name)

        helper.getView<Switch>(R.id.switchPush).isChecked = item.isOpen == 1
        // Disabled switches still show their saved state but ignore user toggles.
        helper.getView<Switch>(R.id.switchPush).isEnabled = mIsConnected
    }
}
