/*
 * Shows contacts as a sectioned list. Each MyContacts item picks a letter-header layout or a
 * contact-row layout by its item type, and convert fills the views of the matching layout.
 */
package com.garvora.flowfit.ui.adapter

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.base.model.bean.MyContacts

class MyContactsAdapter(data: MutableList<MyContacts>) : BaseMultiItemQuickAdapter<MyContacts, BaseViewHolder>(data) {
    init {
        // 1: letter header row, 2: contact row
        addItemType(1, R.layout.item_pinned_header)
        addItemType(2, R.layout.item_contact)
        setHasStableIds(true)
    }
    override fun convert(helper: BaseViewHolder, item: MyContacts) {
        // Type 1 sets only the header letter, type 2 fills name, phone and the selection icon, and
        // any other type binds nothing.
        when (helper.itemViewType) {
            1 -> helper.setText(R.id.city_tip, item.headerWord)
            2 -> {
                helper.setText(R.id.txt_phone_name, item.name)
                helper.setText(R.id.txt_phone, item.phone)
                // The item's selection flag is copied onto the view's selected state, so the icon
                // follows each rebind.
                helper.getView<AppCompatImageView>(R.id.user_select).isSelected = item.isSelected
            }
        }
    }
}
