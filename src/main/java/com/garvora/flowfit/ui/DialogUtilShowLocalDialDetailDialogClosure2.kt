/*
 * A click listener that passes the dial's dialNo to the callback and then dismisses the dialog
 * held by the shared reference. The reference is read at click time, so it can be filled after the
 * listener is made.
 */
package com.garvora.flowfit.ui

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.garvora.flowfit.base.model.bean.DialInfo
import java.util.concurrent.atomic.AtomicReference

/**
 * 以表盘编号执行回调并关闭对话框
 */
internal class DialogUtilShowLocalDialDetailDialogClosure2(
    private val callback: (Any) -> Unit,
    private val dialInfo: DialInfo,
    private val appCompatDialog: AtomicReference<AppCompatDialog?>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.invoke(dialInfo.dialNo)
        // If the reference is still empty, the click only runs the callback.
        appCompatDialog.get()?.dismiss()
    }
}
