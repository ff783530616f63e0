// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): the classic text footer, kept plain.
package com.scwang.smartrefresh.layout.footer

import android.content.Context
import android.view.View
import com.scwang.smartrefresh.layout.api.RefreshFooter

class ClassicsFooter(context: Context) : View(context), RefreshFooter
