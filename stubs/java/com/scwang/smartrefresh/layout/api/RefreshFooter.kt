// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): a footer for the load-more state.
package com.scwang.smartrefresh.layout.api

interface RefreshFooter
