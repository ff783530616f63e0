// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): holds its content (first child);
// pulling down at the top starts a refresh, pulling up at the bottom starts loading more, until the caller finishes them.
// No header or footer is drawn.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), RefreshLayout {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var enableRefresh = true
    private var enableLoadMore = true
    private var enableLoadMoreWhenContentNotFull = true
    private var disableContentWhenRefresh = false
    private var disableContentWhenLoading = false
    private var refreshListener: OnRefreshListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    private var refreshing = false
    private var loading = false
    private var noMoreData = false
    private var downY = 0f

    fun setEnableRefresh(enabled: Boolean) { enableRefresh = enabled }
    fun setEnableLoadMore(enabled: Boolean) { enableLoadMore = enabled }
    fun setEnableLoadMoreWhenContentNotFull(enabled: Boolean) { enableLoadMoreWhenContentNotFull = enabled }
    fun setDisableContentWhenRefresh(disable: Boolean) { disableContentWhenRefresh = disable }
    fun setDisableContentWhenLoading(disable: Boolean) { disableContentWhenLoading = disable }
    fun setOnRefreshListener(listener: OnRefreshListener) { refreshListener = listener }
    fun setOnLoadMoreListener(listener: OnLoadMoreListener) { loadMoreListener = listener }

    // These only concern how the header and footer are drawn, and nothing is drawn here.
    fun setEnableNestedScroll(enabled: Boolean) {}
    fun setEnableClipHeaderWhenFixedBehind(enabled: Boolean) {}
    fun setEnableClipFooterWhenFixedBehind(enabled: Boolean) {}
    fun setEnableFooterFollowWhenLoadFinished(enabled: Boolean) {}
    fun setRefreshFooter(footer: RefreshFooter?) {}

    override fun autoRefresh() {
        if (refreshing) return
        refreshing = true
        noMoreData = false
        refreshListener?.onRefresh(this)
    }

    override fun finishRefresh() { refreshing = false }
    override fun finishRefresh(delayed: Int) { postDelayed({ refreshing = false }, delayed.toLong()) }
    override fun finishLoadMore(success: Boolean) { loading = false }

    override fun finishLoadMoreWithNoMoreData() {
        loading = false
        noMoreData = true
    }

    private fun contentBlocked() = (refreshing && disableContentWhenRefresh) || (loading && disableContentWhenLoading)

    /** Follows a gesture seen by the layout or by its content, and starts a refresh or a load-more pull. */
    private fun follow(ev: MotionEvent) {
        val content = getChildAt(0) ?: return
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> if (!refreshing && !loading) {
                val dy = ev.y - downY
                if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                    autoRefresh()
                } else if (dy < -touchSlop && enableLoadMore && !noMoreData && !content.canScrollVertically(1) &&
                    (enableLoadMoreWhenContentNotFull || content.canScrollVertically(-1))) {
                    loading = true
                    loadMoreListener?.onLoadMore(this)
                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (contentBlocked()) return true
        follow(ev)
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        follow(ev)
        return true
    }
}
