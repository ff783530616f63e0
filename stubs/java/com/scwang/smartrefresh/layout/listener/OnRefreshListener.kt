// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): called when a refresh starts.
package com.scwang.smartrefresh.layout.listener

import com.scwang.smartrefresh.layout.api.RefreshLayout

fun interface OnRefreshListener {
    fun onRefresh(refreshLayout: RefreshLayout)
}
