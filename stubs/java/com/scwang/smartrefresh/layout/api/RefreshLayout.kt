// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): what a refresh layout offers its listeners.
package com.scwang.smartrefresh.layout.api

interface RefreshLayout {
    fun autoRefresh()
    fun finishRefresh()
    fun finishRefresh(delayed: Int)
    fun finishLoadMore(success: Boolean)
    fun finishLoadMoreWithNoMoreData()
}
