/*
 * Binds network dial entries to a dial row showing the name, a corner marker and the cover image,
 * which Glide loads into the dial image view. The marker is visible only when the dial is
 * selected.
 */
package com.garvora.flowfit.ui.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.base.model.bean.DialInfo

class NetworkDialAdapter(data: MutableList<DialInfo>?, ) :
    BaseQuickAdapter<DialInfo, BaseViewHolder>(R.layout.item_network_dial, data) {

    init {
        setHasStableIds(true)
        // Child-click registration lets the owner's child-click listener receive taps on the push
        // switch.
        addChildClickViewIds(R.id.switchPush)
    }

    override fun convert(holder: BaseViewHolder, item: DialInfo) {
        holder.setText(com.garvora.lifefit.R.id.textDialName, item.name)
        holder.setGone(R.id.viewCorner, item.isSelected.not())

        Glide.with(context)
            .load(item.cover)
            .into(holder.getView<ImageView>(com.garvora.lifefit.R.id.imageDial))
    }
}
