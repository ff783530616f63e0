package com.garvora.flowfit.ui.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.base.model.bean.DialInfo
import com.garvora.flowfit.base.model.bean.Row
import com.garvora.flowfit.ui.dial.DialDownloadDialogFragment
import com.garvora.flowfit.ui.dial.NetworkDialActivity
import com.garvora.flowfit.ui.dial.NetworkDialFragment
import org.jetbrains.anko.startActivity
import java.util.Locale

/**
 * 表盘中心：每个分类一行，显示该分类的表盘，"更多" 打开分类下的全部表盘
 */
class NetworkDialFragmentAdapter(data: MutableList<Row>?, private val fragment: NetworkDialFragment) :
    BaseQuickAdapter<Row, BaseViewHolder>(R.layout.item_network_dial_style, data) {

    override fun convert(holder: BaseViewHolder, item: Row) {
        val styleName = (if (Locale.getDefault().language == "zh") item.langChs else item.langEn).orEmpty()
        holder.setText(R.id.textStyleName, styleName)
        holder.getView<View>(R.id.textStyleMore).setOnClickListener {
            fragment.requireActivity().startActivity<NetworkDialActivity>("dial_page_name" to styleName, "id" to item.id.toString())
        }
        val dialAdapter = NetworkDialAdapter(item.tdialCenterList.map { dial ->
            GsonUtils.fromJson(GsonUtils.toJson(dial), DialInfo::class.java).apply {
                code = dial.dialNo.orEmpty()
                des = dial.remark
            }
        }.toMutableList())
        dialAdapter.setOnItemClickListener { _, _, position ->
            fragment.dialInfo = item.tdialCenterList[position]
            if (item.tdialCenterList[position].isSelected) {
                fragment.setNetWorkDialIndex()
                notifyDataSetChanged()
            } else {
                DialDownloadDialogFragment.newInstance(dialAdapter.data[position]).show(fragment.childFragmentManager, null)
            }
        }
        holder.getView<RecyclerView>(R.id.recyclerStyleDial).run {
            layoutManager = GridLayoutManager(context, 3)
            adapter = dialAdapter
        }
    }
}
