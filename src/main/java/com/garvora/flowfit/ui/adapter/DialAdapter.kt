/*
 * Binds each DialInfo to a dial row showing its name, a corner marker and its cover image, which
 * Glide loads. The marker shows only for the selected dial. Taps on the push switch are registered
 * as child clicks, which the adapter's owner handles.
 */
package com.garvora.flowfit.ui.adapter

import android.widget.ImageView

import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.base.model.bean.DialInfo

import java.util.Locale

class DialAdapter(data: MutableList<DialInfo>) :
    BaseQuickAdapter<DialInfo, BaseViewHolder>(R.layout.item_dial, data) {

    init {
        setHasStableIds(true)
        // Registering the switch lets BaseQuickAdapter's child-click listener fire for it rather
        // than the row click.
        addChildClickViewIds(R.id.switchPush)
    }

    override fun convert(helper: BaseViewHolder, item: DialInfo) {
        helper.setText(com.garvora.lifefit.R.id.textDialName, item.name)
        // Under either layout direction, the corner marker is hidden unless the dial is selected.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            helper.setGone(R.id.viewCorner, item.isSelected.not())
        } else {
            helper.setGone(R.id.viewCorner, item.isSelected.not())
        }

        Glide.with(context)
            .load(item.cover)
            .into(helper.getView<ImageView>(com.garvora.lifefit.R.id.imageDial))
    }
}
