package com.garvora.flowfit.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garvora.flowfit.R
import com.garvora.flowfit.base.model.bean.DialInfo
import com.garvora.flowfit.ui.about.PrivacyAgreementActivity as PrivacyPolicyActivity
import com.garvora.flowfit.ui.widget.CircularProgressView
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.util.DateUtil
import com.wang.avi.AVLoadingIndicatorView
import com.zyyoona7.wheel.WheelView
import me.shouheng.utils.app.ResUtils
import java.util.ArrayList
import java.util.Calendar

/**
 * The StaticFieldLeak suppression covers the companion field that holds a dialog, and with it the
 * Context the dialog was built from.
 */
@SuppressLint("StaticFieldLeak", "SetTextI18n")
public class DialogUtil {
    companion object {

        @Volatile
        private var instance: DialogUtil? = null
        /**
         * This is the shared slot for the loading dialogs only. showLoadingDialog and
         * showCircleLoadingDialog overwrite it, and updateTipsText, updateCircularTipsText and
         * hideLoadingDialog act on whichever was stored last. Every other dialog below uses a
         * local variable of the same name.
         */
        var dialog: AppCompatDialog? = null

        fun getInstance(): DialogUtil {
            return instance ?: kotlin.synchronized(this){
                instance ?: DialogUtil().also { instance = it }
            }
        }
    }

    fun showLoadingDialog(context: Context, tips: String? = "") {
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
        if (!tips.isNullOrEmpty()) {
            view.findViewById<AppCompatTextView>(R.id.tvLoadingName).text = tips
        }
        view.findViewById<AVLoadingIndicatorView>(R.id.aviView).show()
        // This overwrites the shared reference, and hideLoadingDialog reaches only the latest
        // dialog. Callers need to hide a loading dialog before starting another.
        dialog = builder.create()
        // Not cancelable: back and outside taps are ignored, so only hideLoadingDialog closes it.
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        // Stops the indicator animation when the dialog goes away, whichever path dismissed it.
        dialog?.setOnDismissListener {
            view.findViewById<AVLoadingIndicatorView>(R.id.aviView).hide()
        }
        // The window size is applied after show(), so it acts on the window the dialog has already
        // set up. Width and height come from the dp180 and dp140 dimensions.
        dialog?.show()
        //设置dialog大小
        val window: Window = dialog!!.window!!
        val layoutParams = window.attributes
        layoutParams.width = context.resources.getDimension(R.dimen.dp180).toInt()
        layoutParams.height = context.resources.getDimension(R.dimen.dp140).toInt()
        window.attributes = layoutParams
        // The view is placed straight into the window after show() rather than through
        // builder.setView. It therefore replaces the alert layout entirely.
        window.setContentView(view)
    }

    fun showCircleLoadingDialog(
        context: Context,
        tips: String,
        totalProgress: Int? = 100,
        progress: Int? = 0
    ): AppCompatDialog? {
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_circle_loading, null)
        if (!tips.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.txt_progress).text = tips
        }
        // totalProgress and progress default to 100 and 0. Passing null explicitly throws on the
        // !!.
        view.findViewById<CircularProgressView>(R.id.circularProgressView).setTotalProgress(totalProgress!!)
        view.findViewById<CircularProgressView>(R.id.circularProgressView).setProgress(progress!!)
        // Unlike showLoadingDialog, the view goes through the builder, so only the size is
        // adjusted after show().
        builder.setView(view)
        dialog = builder.create()
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener {

        }
        dialog?.show()
        //设置dialog大小
        val window: Window = dialog!!.window!!
        val layoutParams = window.attributes
        layoutParams.width = context.resources.getDimension(R.dimen.dp180).toInt()
        layoutParams.height = context.resources.getDimension(R.dimen.dp140).toInt()
        window.attributes = layoutParams
        // Returns the same dialog stored in the shared field. The caller can dismiss it directly
        // or through hideLoadingDialog.
        return dialog
    }

    /**
     * 刷新Loading Dialog
     * @param tips String
     */
    fun updateTipsText(tips: String? = "") {
        // Does nothing when no loading dialog exists or it isn't showing. The stored dialog must
        // come from showLoadingDialog, since only that layout contains tvLoadingName.
        if (ObjectUtils.isNotEmpty(dialog) && dialog!!.isShowing) {
            dialog!!.window!!.decorView.findViewById<AppCompatTextView>(R.id.tvLoadingName).text =
                tips
        }
    }

    fun updateCircularTipsText(tips: String? = "", progress: Int) {
        // Same guard as updateTipsText. The stored dialog must come from showCircleLoadingDialog,
        // whose layout holds txt_progress and circularProgressView. Progress is measured against
        // the totalProgress given when it was shown.
        if (ObjectUtils.isNotEmpty(dialog) && dialog!!.isShowing) {
            dialog!!.window!!.decorView.findViewById<TextView>(R.id.txt_progress).text =
                tips
            dialog!!.window!!.decorView.findViewById<CircularProgressView>(R.id.circularProgressView).setProgress(progress)
        }
    }

    /**
     * 隐藏Loading Dialog
     */
    fun hideLoadingDialog() {
        // Does nothing when no loading dialog was ever created. The reference stays in the field
        // after dismissal.
        dialog?.dismiss()
    }

    /**
     * 通知权限
     *
     * @param context
     * @param callback
     */
    fun showNotificationPermissionDialog(
        context: Activity,
        tipsContext: Int,
        callback: () -> Unit
    ) {
        // Declared before the listeners so they can capture it. It is assigned by create() below,
        // and the buttons can only be tapped after show(), by which time it is set. The same
        // pattern repeats in every dialog that follows.
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_notification_permission, null)
        view.findViewById<TextView>(R.id.textNPExplain).setText(tipsContext)
        view.findViewById<AppCompatTextView>(R.id.textNPCancel).setOnClickListener {
            dialog?.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.textNPDetermine).setOnClickListener {
            // The callback runs before the dismiss.
            callback.invoke()
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        // Back presses and outside taps don't close it; only the two buttons do.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener { }
        dialog?.show()
    }

    /**
     * 通知权限
     *
     * @param context
     * @param callback
     */
    fun showNotificationPermissionDialog2(
        context: Activity,
        tipsContext: Int,
        callback: () -> Unit,
        callback2: () -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_notification_permission, null)
        view.findViewById<TextView>(R.id.textNPExplain).setText(tipsContext)
        view.findViewById<AppCompatTextView>(R.id.textNPCancel).setOnClickListener {
            // Unlike the first variant, cancel also reports through callback2, before dismissing.
            callback2.invoke()
            dialog?.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.textNPDetermine).setOnClickListener {
            callback.invoke()
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener { }
        dialog?.show()
    }

    /**
     * 检查更新
     *
     * @param context
     * @param callback
     */
    fun showAppCheckUpdateDialog(
        context: Activity,
        callback: () -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_app_update, null)
        view.findViewById<AppCompatTextView>(R.id.textNPCancel).setOnClickListener {
            dialog?.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.textNPDetermine).setOnClickListener {
            callback.invoke()
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener { }
        dialog?.show()
    }

    /**
     * 所有权限
     *
     * @param context
     * @param callback
     */
    fun showAppJurisdictionDialog(
        context: Activity,
        callback: () -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_permission_description, null)
        view.findViewById<AppCompatTextView>(R.id.textNPCancel).setOnClickListener {
            dialog?.dismiss()
            // Declining here also finishes the host Activity.
            context.finish()
        }
        view.findViewById<AppCompatTextView>(R.id.textNPDetermine).setOnClickListener {
            callback.invoke()
            dialog?.dismiss()
        }

        //隐私政策、软件许可服务
        view.findViewById<TextView>(R.id.txtPrivacyagreement).paint.flags = Paint.UNDERLINE_TEXT_FLAG//下划线
        // Assigning paint.flags above replaced every flag with underline alone. Anti-aliasing
        // therefore has to be switched back on afterwards.
        view.findViewById<TextView>(R.id.txtPrivacyagreement).paint.isAntiAlias = true//抗锯齿
        view.findViewById<TextView>(R.id.txtSoftwareServiceLicense).paint.flags = Paint.UNDERLINE_TEXT_FLAG//下划线
        // Same reason as for the first link: the flags assignment cleared anti-aliasing.
        view.findViewById<TextView>(R.id.txtSoftwareServiceLicense).paint.isAntiAlias = true//抗锯齿
        // Both links open the same screen through startPrivacyPolicyActivity.
        view.findViewById<TextView>(R.id.txtPrivacyagreement).setOnClickListener {
            PrivacyPolicyActivity.startPrivacyPolicyActivity(context)
        }
        view.findViewById<TextView>(R.id.txtSoftwareServiceLicense).setOnClickListener {
            PrivacyPolicyActivity.startPrivacyPolicyActivity(context)
        }
        builder.setView(view)
        dialog = builder.create()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener { }
        dialog?.show()
    }

    /**
     * 权限
     *
     * @param context
     * @param permission
     * @param callback
     */
    fun showPermissionDialog(
        context: Activity,
        permission: String,
        callback: () -> Unit,
        cancelCallBack: () -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_app_permission, null)
        // "[]" is the text an empty list prints as. In that case the layout keeps its own default
        // text.
        if (permission != "[]") {
            view.findViewById<AppCompatTextView>(R.id.textPermissionDenied).text = permission
        }
        view.findViewById<AppCompatTextView>(R.id.textPermissionCancel).setOnClickListener {
            // Cancel dismisses first and then runs cancelCallBack. Confirm runs callback first and
            // then dismisses.
            dialog?.dismiss()
            cancelCallBack.invoke()
        }
        view.findViewById<AppCompatTextView>(R.id.textPermissionDetermine).setOnClickListener {
            callback.invoke()
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener { }
        dialog?.show()
    }

    /**
     * 权限
     *
     * @param context
     * @param permission
     * @param callback
     */
    fun showPermissionDialogNew(
        context: Activity,
        tips: String,
        permission: String,
        callback: () -> Unit,
        cancelCallBack: () -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_app_permission, null)
        // The same "[]" check as showPermissionDialog.
        if (permission != "[]") {
            view.findViewById<AppCompatTextView>(R.id.textPermissionDenied).text = permission
        }
        // tips always replaces the explanation text, even when it is empty.
        view.findViewById<AppCompatTextView>(R.id.textPermissionExplain).text = tips
        view.findViewById<AppCompatTextView>(R.id.textPermissionCancel).setOnClickListener {
            dialog?.dismiss()
            cancelCallBack.invoke()
        }
        view.findViewById<AppCompatTextView>(R.id.textPermissionDetermine).setOnClickListener {
            callback.invoke()
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener { }
        dialog?.show()
    }

    /**
     * 显示本地表盘详情
     *
     * @param context
     * @param dialInfo
     * @param callback
     */
    fun showLocalDialDetailDialog(
        context: Context,
        dialInfo: DialInfo,
        callback: (dialId: Int) -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_local_dial_detail, null)
        view.findViewById<AppCompatTextView>(R.id.textDialName).text = dialInfo.name
        // RoundedCorners takes a radius in pixels. The cover loads asynchronously and may appear
        // after the dialog is already showing.
        Glide.with(context)
            .load(dialInfo.cover)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(15)
                )
            )
            .into(view.findViewById<AppCompatImageView>(R.id.imageDial))
        view.findViewById<AppCompatImageView>(R.id.imageLocalDialClose).setOnClickListener {
            dialog?.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.btnSetDial).setOnClickListener {
            // Passes only the dial's id to the callback.
            callback.invoke(dialInfo.id)
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener { }
        dialog?.show()
    }

    /**
     * 重置
     *
     * @param context
     * @param isConnected
     * @param callback
     */
    fun showResetDialog(
        context: Activity,
        isConnected: Boolean,
        callback: () -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_reset, null)
        // Without a connection the confirm button is disabled. Cancel still works.
        view.findViewById<AppCompatTextView>(R.id.textResetDetermine).isEnabled = isConnected
        view.findViewById<AppCompatTextView>(R.id.textResetCancel).setOnClickListener {
            dialog?.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.textResetDetermine).setOnClickListener {
            callback.invoke()
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener { }
        dialog?.show()
    }

    /**
     * 解绑设备
     *
     * @param context
     * @param callback
     */
    fun showUnbindDialog(
        context: Context,
        callback: () -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_unbind, null)
        view.findViewById<AppCompatTextView>(R.id.textUnbindCancel).setOnClickListener {
            dialog?.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.textUnbindDetermine).setOnClickListener {
            callback.invoke()
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener { }
        dialog?.show()
    }

    /**
     * 使用声明
     *
     * @param context
     * @param callback
     */
    fun showStatementDialog(
        context: Activity,
        callback: () -> Unit
    ) {
        // A bottom sheet rather than an AlertDialog, so its content is set with setContentView
        // instead of a builder.
        var dialog: BottomSheetDialog? = BottomSheetDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_statement, null)
        view.findViewById<AppCompatTextView>(R.id.textStatementDetail1)
            .text = HtmlCompat.fromHtml(
            ResUtils.getString(R.string.label_statement_detail1),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        val text1 = context.getString(R.string.title_privacy_agreement)
        val text2 = context.getString(R.string.label_and)
        val text3 = context.getString(R.string.title_license)
        // The span ranges follow the concatenation. The first link covers [0, text1.length) and
        // the second [(text1 + text2).length, total). For example, lengths 6, 1 and 8 give 0–6 and
        // 7–15, leaving the joining word as plain text.
        val spannableStr = SpannableStringBuilder(text1 + text2 + text3)
        spannableStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyPolicyActivity.startPrivacyPolicyActivity(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // super.updateDrawState applies the link colour; the underline is then forced on.
                ds.isUnderlineText = true
            }
        }, 0, text1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyPolicyActivity.startPrivacyPolicyActivity(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }, (text1 + text2).length, (text1 + text2 + text3).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.findViewById<AppCompatTextView>(R.id.textStatementDetail2).isClickable = true
        view.findViewById<AppCompatTextView>(R.id.textStatementDetail2).isFocusable = true
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        view.findViewById<AppCompatTextView>(R.id.textStatementDetail2).movementMethod =
            LinkMovementMethod.getInstance()
        view.findViewById<AppCompatTextView>(R.id.textStatementDetail2).text = spannableStr

        view.findViewById<AppCompatTextView>(R.id.textStatementCancel).setOnClickListener {
            dialog?.dismiss()
            // Declining the statement finishes the host Activity.
            context.finish()
        }
        view.findViewById<AppCompatTextView>(R.id.textStatementDetermine).setOnClickListener {
            callback.invoke()
            dialog?.dismiss()
        }
        dialog?.setContentView(view)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener {
            dialog?.hide()
        }
        dialog?.show()
    }

    /**
     * 保存运动记录
     *
     * @param context
     * @param callback
     */
    fun showSaveRunningRecordDialog(
        context: Context,
        callback: (status: Int) -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_save_running_record, null)
        view.findViewById<AppCompatTextView>(R.id.textSaveRunningCancel).setOnClickListener {
            // Cancel reports 0 and confirm reports 1, each before the dismiss.
            callback.invoke(0)
            dialog?.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.textSaveRunningDetermine).setOnClickListener {
            callback.invoke(1)
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener { }
        dialog?.show()
    }

    /**
     * 运动无数据
     *
     * @param context
     * @param callback
     */
    fun showNoSportDataDialog(
        context: Context,
        callback: () -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_sport_no_data, null)
        // In this layout textUnbindDetermine only closes the dialog. The callback is tied to
        // textUnbindCancel.
        view.findViewById<AppCompatTextView>(R.id.textUnbindDetermine).setOnClickListener {
            dialog?.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.textUnbindCancel).setOnClickListener {
            callback.invoke()
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDismissListener { }
        dialog.show()
    }

    /**
     * 保存图片给好友转发
     *
     * @param context
     * @param callback
     */
    fun savePicToShareDialog(
        context: Context,
        callback: () -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_save_pic_to_share, null)
        view.findViewById<AppCompatTextView>(R.id.textUnbindCancel).setOnClickListener {
            dialog?.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.textUnbindDetermine).setOnClickListener {
            callback.invoke()
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDismissListener { }
        dialog.show()
    }

    /**
     * 保存视频给好友转发
     *
     * @param context
     * @param callback
     */
    fun saveVideoToShareDialog(
        context: Context,
        callback: () -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_save_video_to_share, null)
        view.findViewById<AppCompatTextView>(R.id.textUnbindCancel).setOnClickListener {
            dialog?.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.textUnbindDetermine).setOnClickListener {
            callback.invoke()
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDismissListener { }
        dialog.show()
    }

    /**
     * 结束月经期
     *
     * @param context
     * @param callback
     */
    fun endMenstrualPeriodeDialog(
        context: Context,
        callback: () -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_end_menstrual_period, null)
        view.findViewById<AppCompatTextView>(R.id.textUnbindCancel).setOnClickListener {
            dialog?.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.textUnbindDetermine).setOnClickListener {
            callback.invoke()
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDismissListener { }
        dialog.show()
    }

    /**
     * 选择年月
     *
     * @param context
     * @param callback
     */
    fun showSelectYearMonthDialog(
        context: Context,
        callback: (date: Long) -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        //设置日期对话框的视图
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_select_year_month_day, null)

        //视图中的三个滑动控件
        val wheelSelectDay = view.findViewById<WheelView<Any>>(R.id.wheelSelectDay)

        // Only year and month are picked here. The day wheel stays hidden, and the day comes from
        // the Calendar.
        wheelSelectDay.visibility = View.GONE

        val wheelSelectYear = view.findViewById<WheelView<Any>>(R.id.wheelSelectYear)
        setWheel2(wheelSelectYear)

        val wheelSelectMonth = view.findViewById<WheelView<Any>>(R.id.wheelSelectMonth)
        setWheel2(wheelSelectMonth)

        // Starts at the current moment. The returned millis therefore keep today's time of day
        // and, in this picker, today's day of month clamped to the chosen month.
        val timeInMillis =
            Calendar.getInstance()
        //滑动控件数据
        //设置年
        val years: MutableList<Int> = ArrayList()
        //设置月
        val months = arrayListOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12)

        val endDate = Calendar.getInstance()
        endDate.add(Calendar.YEAR, 1)
        // Years run from last year to next year inclusive, so for a current year Y the wheel holds
        // Y-1, Y and Y+1.
        val startDate =
            DateUtil.getYear(System.currentTimeMillis()) - 1
        //循环添加年份
        for (i in startDate .. endDate[Calendar.YEAR]) {
            years.add(i)
        }
        //更新年份
        wheelSelectYear.setData(years)
        //更新月份
        wheelSelectMonth.setData(months)
        //滑动控件选中效果
        //默认选中当前年份
        wheelSelectYear.setSelectedItemPosition(years.indexOf(DateUtil.getYear(System.currentTimeMillis())), true)
        //默认选中当前月份
        wheelSelectMonth.setSelectedItemPosition(months.indexOf(DateUtil.getMonth(System.currentTimeMillis())), true)
        //监听控件年份滚动来获取选中的数值
        wheelSelectYear.setOnItemSelectedListener { _, item, _ ->
            //更新选中时间
            timeInMillis[Calendar.YEAR] = item as Int
        }
        wheelSelectMonth.setOnItemSelectedListener { _, item, _ ->
            timeInMillis[Calendar.DAY_OF_MONTH] = minOf(timeInMillis[Calendar.DAY_OF_MONTH], getDaysByYearMonth(timeInMillis[Calendar.YEAR], item as Int))
            // The wheel shows months 1 to 12 while Calendar.MONTH is 0-based, hence item - 1.
            timeInMillis[Calendar.MONTH] = item - 1
        }
        //设置选择确定按钮点击事件
        view.findViewById<AppCompatTextView>(R.id.textBirthdayDetermine).setOnClickListener {
            callback.invoke(timeInMillis.timeInMillis)
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        //是否点击对话框外部取消
        //是否点击对话框外部取消
        dialog.setCancelable(false)
        // On a framework Dialog, setCanceledOnTouchOutside(true) also turns cancelable back on,
        // overriding the setCancelable(false) above. A tap outside or a back press then closes the
        // picker without invoking the callback.
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * 选择年月日
     *
     * @param context
     * @param callback
     */
    fun showSelectYearMonthDayDialog(
        context: Context,
        callback: (date: Long) -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        //设置日期对话框的视图
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_select_year_month_day, null)

        //视图中的三个滑动控件
        val wheelSelectYear = view.findViewById<WheelView<Any>>(R.id.wheelSelectYear)
        setWheel2(wheelSelectYear)

        val wheelSelectMonth = view.findViewById<WheelView<Any>>(R.id.wheelSelectMonth)
        setWheel2(wheelSelectMonth)

        val wheelSelectDay = view.findViewById<WheelView<Any>>(R.id.wheelSelectDay)
        setWheel2(wheelSelectDay)

        val timeInMillis =
            Calendar.getInstance()
        //滑动控件数据
        //设置年
        val years: MutableList<Int> = ArrayList()
        //设置月
        val months = arrayListOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12)
        //设置日
        val days = mutableListOf<Int>().apply {
            // The day list starts with 31 entries whatever the current month. It is trimmed only
            // when the year or month wheel changes.
            addAll( 1.rangeTo(31) )
        }

        val endDate = Calendar.getInstance()
        endDate.add(Calendar.YEAR, 1)
        val startDate =
            DateUtil.getYear(System.currentTimeMillis()) - 1
        //循环添加年份
        for (i in startDate .. endDate[Calendar.YEAR]) {
            years.add(i)
        }
        //更新年份
        wheelSelectYear.setData(years)

        //更新月份
        wheelSelectMonth.setData(months)

        //更新日
        wheelSelectDay.setData(days)
        //滑动控件选中效果
        //默认选中当前年份
        wheelSelectYear.setSelectedItemPosition(years.indexOf(DateUtil.getYear(System.currentTimeMillis())), true)
        //默认选中当前月份
        wheelSelectMonth.setSelectedItemPosition(months.indexOf(DateUtil.getMonth(System.currentTimeMillis())), true)
        //监听控件年份滚动来获取选中的数值
        wheelSelectYear.setOnItemSelectedListener { _, item, _ ->
            //更新选中时间
            timeInMillis[Calendar.YEAR] = item as Int
            // The month is read from the wheel rather than the Calendar. Its data is Int because
            // the months list holds Ints.
            val month = wheelSelectMonth.selectedItemData as Int
            //重置日
            days.clear()
            // The day list is rebuilt to the length of the chosen month, for example 29 entries
            // for February in a leap year. getDaysByYearMonth takes a 1-based month and sets day 1
            // before asking for the maximum, so the current day can't push its Calendar into the
            // following month.
            for (i in 1 .. getDaysByYearMonth(item, month)) {
                days.add(i)
            }
            wheelSelectDay.data = days
            wheelSelectDay.setSelectedItemPosition(
                minOf(wheelSelectDay.selectedItemPosition, days.size - 1),
                true
            )
            // Wheel positions are 0-based and the day list starts at 1, so position + 1 is the
            // day. Clamping to days.size - 1 keeps it inside the month: position 30 (day 31) in a
            // 30-day month gives min(30, 29) + 1 = 30.
            timeInMillis[Calendar.DATE] = minOf(wheelSelectDay.selectedItemPosition, days.size - 1) + 1

        }
        wheelSelectMonth.setOnItemSelectedListener { _, item, _ ->
            timeInMillis[Calendar.MONTH] = item as Int - 1
            val year = wheelSelectYear.selectedItemData as Int
            //重置日
            days.clear()
            for (i in 1 .. getDaysByYearMonth(year, item)) {
                days.add(i)
            }
            wheelSelectDay.data = days
            // The same position-plus-one rule as in the year listener, clamped to the new month
            // length.
            timeInMillis[Calendar.DAY_OF_MONTH] = minOf(wheelSelectDay.selectedItemPosition, days.size - 1) + 1
        }
        //设置选择确定按钮点击事件
        view.findViewById<AppCompatTextView>(R.id.textBirthdayDetermine).setOnClickListener {
            // The day position is read again at confirm time, because scrolling the day wheel
            // alone has no listener that updates the Calendar.
            timeInMillis[Calendar.DAY_OF_MONTH] = minOf(wheelSelectDay.selectedItemPosition, days.size - 1) + 1
            callback.invoke(timeInMillis.timeInMillis)
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        //是否点击对话框外部取消
        //是否点击对话框外部取消
        dialog.setCancelable(false)
        // As in the year-month picker, this call makes the dialog cancelable again, so it can
        // close without a callback.
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * 设置性别
     *
     * @param context
     * @param sex
     * @param callback
     */
    fun showSexDialog(
        context: Activity,
        sex: Int,
        callback: (sex: Int) -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_sex, null)
        // Sex codes: 1 is male and 2 is female. Any other value leaves both boxes unchecked.
        if (sex == 1) {
            view.findViewById<AppCompatCheckBox>(R.id.checkboxSexMale).isChecked = true
        } else if (sex == 2) {
            view.findViewById<AppCompatCheckBox>(R.id.checkboxSexFemale).isChecked = true
        }
        view.findViewById<AppCompatTextView>(R.id.textSexCancel).setOnClickListener {
            //取消
            dialog?.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.textSexDetermine).setOnClickListener {
            //确定
            var sex = 0
            if (view.findViewById<AppCompatCheckBox>(R.id.checkboxSexMale).isChecked) {
                sex = 1
            } else if (view.findViewById<AppCompatCheckBox>(R.id.checkboxSexFemale).isChecked) {
                sex = 2
            }
            callback.invoke(sex)
            dialog?.dismiss()
        }
        //防止点击
        view.findViewById<AppCompatCheckBox>(R.id.checkboxSexMale).setOnClickListener {
            // The two boxes act like radio buttons: checking one clears the other. Tapping a
            // checked box still unchecks it.
            if (view.findViewById<AppCompatCheckBox>(R.id.checkboxSexFemale).isChecked) {
                view.findViewById<AppCompatCheckBox>(R.id.checkboxSexFemale).isChecked = false
            }
        }
        //防止点击
        view.findViewById<AppCompatCheckBox>(R.id.checkboxSexFemale).setOnClickListener {
            if (view.findViewById<AppCompatCheckBox>(R.id.checkboxSexMale).isChecked) {
                view.findViewById<AppCompatCheckBox>(R.id.checkboxSexMale).isChecked = false
            }
        }
        builder.setView(view)
        dialog = builder.create()
        //是否点击对话框外部取消
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener { }
        dialog?.show()
    }

    /**
     * 闹钟重复
     *
     * @param context
     * @param repeat
     * @param callback
     */
    fun showRepeatDialog(
        context: Activity,
        repeat: Int,
        callback: (repeat: Int) -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_alarm_clock_repeat, null)
        // The repeat mask holds one day per bit, with Sunday in bit 0 through Saturday in bit 6.
        // For example, 34 (binary 0100010) checks Monday and Friday. Bit 7 is not read when
        // filling the boxes.
        val sunday = (repeat shr 0 and 1)
        val monday = (repeat shr 1 and 1)
        val tuesday = (repeat shr 2 and 1)
        val wednesday = (repeat shr 3 and 1)
        val thursday = (repeat shr 4 and 1)
        val friday = (repeat shr 5 and 1)
        val saturday = (repeat shr 6 and 1)
        view.findViewById<AppCompatCheckBox>(R.id.checkboxRepeatSunday).isChecked = sunday == 1
        view.findViewById<AppCompatCheckBox>(R.id.checkboxRepeatMonday).isChecked = monday == 1
        view.findViewById<AppCompatCheckBox>(R.id.checkboxRepeatTuesday).isChecked = tuesday == 1
        view.findViewById<AppCompatCheckBox>(R.id.checkboxRepeatWednesday).isChecked = wednesday == 1
        view.findViewById<AppCompatCheckBox>(R.id.checkboxRepeatThursday).isChecked = thursday == 1
        view.findViewById<AppCompatCheckBox>(R.id.checkboxRepeatFriday).isChecked = friday == 1
        view.findViewById<AppCompatCheckBox>(R.id.checkboxRepeatSaturday).isChecked = saturday == 1
        view.findViewById<AppCompatTextView>(R.id.textRepeatCancel).setOnClickListener {
            //取消
            dialog?.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.textRepeatDetermine).setOnClickListener {
            //确定
            var repeat: Byte = 0.toByte()
            if (view.findViewById<AppCompatCheckBox>(R.id.checkboxRepeatSunday).isChecked) {
                repeat = setBit(repeat, 0)
            }
            if (view.findViewById<AppCompatCheckBox>(R.id.checkboxRepeatMonday).isChecked) {
                repeat = setBit(repeat, 1)
            }
            if (view.findViewById<AppCompatCheckBox>(R.id.checkboxRepeatTuesday).isChecked) {
                repeat = setBit(repeat, 2)
            }
            if (view.findViewById<AppCompatCheckBox>(R.id.checkboxRepeatWednesday).isChecked) {
                repeat = setBit(repeat, 3)
            }
            if (view.findViewById<AppCompatCheckBox>(R.id.checkboxRepeatThursday).isChecked) {
                repeat = setBit(repeat, 4)
            }
            if (view.findViewById<AppCompatCheckBox>(R.id.checkboxRepeatFriday).isChecked) {
                repeat = setBit(repeat, 5)
            }
            if (view.findViewById<AppCompatCheckBox>(R.id.checkboxRepeatSaturday).isChecked) {
                repeat = setBit(repeat, 6)
            }
            // If no day is checked, the result is bit 7 alone, meaning a single occurrence with no
            // repeat. If any day is checked, bit 7 stays clear.
            if (view.findViewById<AppCompatCheckBox>(R.id.checkboxRepeatSunday).isChecked
                || view.findViewById<AppCompatCheckBox>(R.id.checkboxRepeatMonday).isChecked
                || view.findViewById<AppCompatCheckBox>(R.id.checkboxRepeatTuesday).isChecked
                || view.findViewById<AppCompatCheckBox>(R.id.checkboxRepeatWednesday).isChecked
                || view.findViewById<AppCompatCheckBox>(R.id.checkboxRepeatFriday).isChecked
                || view.findViewById<AppCompatCheckBox>(R.id.checkboxRepeatSaturday).isChecked
                || view.findViewById<AppCompatCheckBox>(R.id.checkboxRepeatThursday).isChecked
            ) {
            } else {
                //单次，不重复
                repeat = setBit(repeat, 7)
            }
            // Bit 7 makes the Byte negative, so masking with 0xFF hands back a value from 0 to
            // 255. With no day checked the Byte is -128, and after masking the callback gets 128.
            callback.invoke(repeat.toInt() and 0xFF)
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        //是否点击对话框外部取消
        //是否点击对话框外部取消
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener { }
        dialog?.show()
    }

    /**
     * 久坐提醒间隔
     *
     * @param context
     * @param interval
     * @param callback
     */
    fun showIntervalDialog(
        context: Activity,
        interval: Int,
        callback: (interval: Int) -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_reminder_interval, null)
        // Only 30, 60, 120 and 180 preselect a box. Any other value shows none checked.
        when (interval) {
            30 -> {
                view.findViewById<AppCompatCheckBox>(R.id.checkboxIntervalHalf).isChecked = true
            }
            60 -> {
                view.findViewById<AppCompatCheckBox>(R.id.checkboxInterval1).isChecked = true
            }
            120 -> {
                view.findViewById<AppCompatCheckBox>(R.id.checkboxInterval2).isChecked = true
            }
            180 -> {
                view.findViewById<AppCompatCheckBox>(R.id.checkboxInterval3).isChecked = true
            }
        }
        view.findViewById<AppCompatCheckBox>(R.id.checkboxIntervalHalf).setOnClickListener {
            view.findViewById<AppCompatCheckBox>(R.id.checkboxIntervalHalf).isChecked
            view.findViewById<AppCompatCheckBox>(R.id.checkboxInterval1).isChecked = false
            view.findViewById<AppCompatCheckBox>(R.id.checkboxInterval2).isChecked = false
            view.findViewById<AppCompatCheckBox>(R.id.checkboxInterval3).isChecked = false
        }
        view.findViewById<AppCompatCheckBox>(R.id.checkboxInterval1).setOnClickListener {
            // Each of these boxes clears the other three and forces itself checked, so a second
            // tap can't leave it empty.
            view.findViewById<AppCompatCheckBox>(R.id.checkboxIntervalHalf).isChecked = false
            view.findViewById<AppCompatCheckBox>(R.id.checkboxInterval1).isChecked = true
            view.findViewById<AppCompatCheckBox>(R.id.checkboxInterval2).isChecked = false
            view.findViewById<AppCompatCheckBox>(R.id.checkboxInterval3).isChecked = false
        }
        view.findViewById<AppCompatCheckBox>(R.id.checkboxInterval2).setOnClickListener {
            view.findViewById<AppCompatCheckBox>(R.id.checkboxIntervalHalf).isChecked = false
            view.findViewById<AppCompatCheckBox>(R.id.checkboxInterval1).isChecked = false
            view.findViewById<AppCompatCheckBox>(R.id.checkboxInterval2).isChecked = true
            view.findViewById<AppCompatCheckBox>(R.id.checkboxInterval3).isChecked = false
        }
        view.findViewById<AppCompatCheckBox>(R.id.checkboxInterval3).setOnClickListener {
            view.findViewById<AppCompatCheckBox>(R.id.checkboxIntervalHalf).isChecked = false
            view.findViewById<AppCompatCheckBox>(R.id.checkboxInterval1).isChecked = false
            view.findViewById<AppCompatCheckBox>(R.id.checkboxInterval2).isChecked = false
            view.findViewById<AppCompatCheckBox>(R.id.checkboxInterval3).isChecked = true
        }
        view.findViewById<AppCompatTextView>(R.id.textIntervalCancel).setOnClickListener {
            //取消
            dialog?.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.textIntervalDetermine).setOnClickListener {
            //确定
            var time = 30
            if (view.findViewById<AppCompatCheckBox>(R.id.checkboxIntervalHalf).isChecked) {
                time = 30
            } else if (view.findViewById<AppCompatCheckBox>(R.id.checkboxInterval1).isChecked) {
                time = 60
            } else if (view.findViewById<AppCompatCheckBox>(R.id.checkboxInterval2).isChecked) {
                time = 120
            } else if (view.findViewById<AppCompatCheckBox>(R.id.checkboxInterval3).isChecked) {
                time = 180
            }
            callback.invoke(time)
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        //是否点击对话框外部取消
        //是否点击对话框外部取消
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener { }
        dialog?.show()
    }

    /**
     * 温度格式
     *
     * @param context
     * @param isConnected
     * @param currentFormat
     * @param callback
     */
    fun showTemperatureFormatDialog(
        context: Activity,
        isConnected: Boolean,
        currentFormat: Int?,
        callback: (format: Int) -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_temperature_format, null)
        if (currentFormat != null) {
            // Format codes: 0 is Celsius and 1 is Fahrenheit. Null or any other value leaves both
            // unchecked.
            when (currentFormat) {
                0 -> {
                    view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatCelsius).isChecked = true
                }
                1 -> {
                    view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatFahrenheit).isChecked = true
                }
            }
        }
        // While disconnected, the choices and confirm are disabled, leaving only cancel.
        view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatCelsius).isEnabled = isConnected
        view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatFahrenheit).isEnabled = isConnected
        view.findViewById<AppCompatTextView>(R.id.textTemperatureFormatDetermine).isEnabled = isConnected
        view.findViewById<AppCompatTextView>(R.id.textTemperatureFormatCancel).setOnClickListener {
            //取消
            dialog?.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.textTemperatureFormatDetermine)
            .setOnClickListener {
                //确定
                var format = 0
                if (view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatCelsius).isChecked) {
                    format = 0
                } else if (view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatFahrenheit).isChecked) {
                    format = 1
                }
                callback.invoke(format)
                dialog?.dismiss()
            }
        //防止点击
        view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatCelsius)
            .setOnClickListener {
                // Radio-like behaviour again: checking one format clears the other, and both may
                // end up unchecked.
                if (view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatFahrenheit).isChecked) {
                    view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatFahrenheit).isChecked =
                        false
                }
            }
        //防止点击
        view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatFahrenheit)
            .setOnClickListener {
                if (view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatCelsius).isChecked) {
                    view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatCelsius).isChecked =
                        false
                }
            }
        builder.setView(view)
        dialog = builder.create()
        //是否点击对话框外部取消
        //是否点击对话框外部取消
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener { }
        dialog?.show()
    }

    /**
     * 单位格式
     *
     * @param context
     * @param isConnected
     * @param currentFormat
     * @param callback
     */
    fun showUnitFormatDialog(
        context: Activity,
        isConnected: Boolean,
        currentFormat: Int?,
        callback: (format: Int) -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_unit_format, null)
        if (currentFormat != null) {
            when (currentFormat) {
                // Codes: 0 is km and 1 is mile. Null or any other value leaves both unchecked.
                0 -> {
                    view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatKM).isChecked = true
                }
                1 -> {
                    view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatMile).isChecked = true
                }
            }
        }
        view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatKM).isEnabled = isConnected
        view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatMile).isEnabled = isConnected
        view.findViewById<AppCompatTextView>(R.id.textUnitFormatDetermine).isEnabled = isConnected
        view.findViewById<AppCompatTextView>(R.id.textUnitFormatCancel).setOnClickListener {
            //取消
            dialog?.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.textUnitFormatDetermine).setOnClickListener {
            //确定
            var format = 0
            if (view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatKM).isChecked) {
                format = 0
            } else if (view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatMile).isChecked) {
                format = 1
            }
            callback.invoke(format)
            dialog?.dismiss()
        }
        //防止点击
        view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatKM).setOnClickListener {
            if (view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatMile).isChecked) {
                view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatMile).isChecked = false
            }
        }
        //防止点击
        view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatMile).setOnClickListener {
            if (view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatKM).isChecked) {
                view.findViewById<AppCompatCheckBox>(R.id.checkboxFormatKM).isChecked = false
            }
        }
        builder.setView(view)
        dialog = builder.create()
        //是否点击对话框外部取消
        //是否点击对话框外部取消
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener { }
        dialog?.show()
    }

    /**
     * 时间格式
     *
     * @param context
     * @param isConnected
     * @param currentFormat
     * @param callback
     */
    fun showTimeFormatDialog(
        context: Activity,
        isConnected: Boolean,
        currentFormat: Int?,
        callback: (format: Int) -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_time_format, null)
        if (currentFormat != null) {
            when (currentFormat) {
                // The codes don't follow the list order here: 1 is 12-hour and 0 is 24-hour.
                1 -> {
                    view.findViewById<AppCompatCheckBox>(R.id.checkboxFormat12).isChecked = true
                }
                0 -> {
                    view.findViewById<AppCompatCheckBox>(R.id.checkboxFormat24).isChecked = true
                }
            }
        }
        view.findViewById<AppCompatCheckBox>(R.id.checkboxFormat12).isEnabled = isConnected
        view.findViewById<AppCompatCheckBox>(R.id.checkboxFormat24).isEnabled = isConnected
        view.findViewById<AppCompatTextView>(R.id.textTimeFormatDetermine).isEnabled = isConnected
        view.findViewById<AppCompatTextView>(R.id.textTimeFormatCancel).setOnClickListener {
            //取消
            dialog?.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.textTimeFormatDetermine)
            .setOnClickListener {
                //确定
                var format = 0
                if (view.findViewById<AppCompatCheckBox>(R.id.checkboxFormat12).isChecked) {
                    format = 1
                } else if (view.findViewById<AppCompatCheckBox>(R.id.checkboxFormat24).isChecked) {
                    format = 0
                }
                callback.invoke(format)
                dialog?.dismiss()
            }
        //防止点击
        view.findViewById<AppCompatCheckBox>(R.id.checkboxFormat12)
            .setOnClickListener {
                if (view.findViewById<AppCompatCheckBox>(R.id.checkboxFormat24).isChecked) {
                    view.findViewById<AppCompatCheckBox>(R.id.checkboxFormat24).isChecked = false
                }
            }
        //防止点击
        view.findViewById<AppCompatCheckBox>(R.id.checkboxFormat24)
            .setOnClickListener {
                if (view.findViewById<AppCompatCheckBox>(R.id.checkboxFormat12).isChecked) {
                    view.findViewById<AppCompatCheckBox>(R.id.checkboxFormat12).isChecked = false
                }
            }
        builder.setView(view)
        dialog = builder.create()
        //是否点击对话框外部取消
        //是否点击对话框外部取消
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener { }
        dialog?.show()
    }

    /**
     * 运动目标
     *
     * @param context
     * @param target
     * @param callback
     */
    fun showStepTargetDialog(
        context: Context,
        target: Int,
        callback: (target: Int) -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_step_target, null)
        val wheelTarget = view.findViewById<WheelView<Any>>(R.id.wheelStepTarget)
        //设置轮盘自定义文本内容
        setWheel(wheelTarget)
        val targets: MutableList<Int> = ArrayList()
        // 5000 to 50000 in steps of 1000 gives 46 entries. A target off that grid isn't found, and
        // indexOf returns -1.
        for (i in 5000 .. 50000 step 1000) {
            targets.add(i)
        }
        //更新目标
        wheelTarget.setData(targets)
        //默认选中目标
        wheelTarget.setSelectedItemPosition(targets.indexOf(target), true)
        //取消按钮(设置取消按钮点击事件)
        view.findViewById<AppCompatTextView>(R.id.textStepTargetCancel).setOnClickListener {
            //关闭对话框
            dialog?.dismiss()
        }
        //确定按钮，选中的数据为wheelTarget.getSelectedItemData()
        view.findViewById<AppCompatTextView>(R.id.textStepTargetDetermine).setOnClickListener {
            // The wheel holds Ints, so the cast matches the data set above.
            callback.invoke(wheelTarget.selectedItemData as Int)
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        //是否点击对话框外部取消
        //是否点击对话框外部取消
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener {  }
        dialog?.show()
    }

    /**
     * 选择生日
     *
     * @param context
     * @param currentAge
     * @param callback
     */
    fun showBirthdayDialog(
        context: Context,
        currentAge: Long,
        callback: (date: Long) -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        //生日的毫秒数
        val birthday =
            Calendar.getInstance()
        birthday.timeInMillis = currentAge
        //设置日期对话框的视图
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_birthday, null)
        //视图中的三个滑动控件
        val wheelYear = view.findViewById<WheelView<Any>>(R.id.wheelYear)
        setWheel(wheelYear)
        val wheelMonth = view.findViewById<WheelView<Any>>(R.id.wheelMonth)
        setWheel(wheelMonth)
        val wheelDay = view.findViewById<WheelView<Any>>(R.id.wheelDay)
        setWheel(wheelDay)
        //滑动控件数据
        val currentTime = Calendar.getInstance()
        //设置年
        val years: MutableList<Int> = ArrayList()
        //设置月
        val months = arrayListOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12)
        //设置日
        val days = mutableListOf<Int>().apply {
            addAll( 1.rangeTo(31) )
        }
        //设置最大限制时间为10年后
        val endDate = Calendar.getInstance()
        endDate.add(Calendar.YEAR, 10)
        // The initial selection comes from AppPreferences.userBirthday, parsed with the pattern
        // yyyy-MM-dd.
        birthday.time = TimeUtils.string2Date(AppPreferences.userBirthday, "yyyy-MM-dd")
        //循环添加年份
        for (i in 1900 .. endDate[Calendar.YEAR]) {
            years.add(i)
        }
        //更新年份
        wheelYear.setData(years)
        //更新月份
        wheelMonth.setData(months)
        //更新日
        wheelDay.setData(days)
        //滑动控件选中效果
        wheelYear.setSelectedItemPosition(years.indexOf(birthday.get(Calendar.YEAR)), true)
        // Calendar months are 0-based while the wheel shows 1 to 12, hence + 1.
        wheelMonth.setSelectedItemPosition(months.indexOf(birthday.get(Calendar.MONTH) + 1), true)
        // The day list has 31 entries here, so any day of the stored birthday can be preselected.
        wheelDay.setSelectedItemPosition(days.indexOf(birthday.get(Calendar.DAY_OF_MONTH)), true)
        //监听控件年份滚动来获取选中的数值
        wheelYear.setOnItemSelectedListener { _, item, _ ->
            //更新选中时间
            currentTime[Calendar.YEAR] = item as Int
            val month = wheelMonth.selectedItemData as Int
            //重置日
            days.clear()
            for (i in 1 .. getDaysByYearMonth(item, month)) {
                days.add(i)
            }
            // Clamping keeps the day position inside the shorter month. For example, position 30
            // becomes 27 for a 28-day February.
            wheelDay.setSelectedItemPosition(
                minOf(wheelDay.selectedItemPosition, days.size - 1),
                true
            )
            birthday[Calendar.YEAR] = item
        }
        wheelMonth.setOnItemSelectedListener { _, item, _ ->
            currentTime[Calendar.MONTH] = item as Int - 1
            val year = wheelYear.selectedItemData as Int
            //重置日
            days.clear()
            for (i in 1 .. getDaysByYearMonth(year, item)) {
                days.add(i)
            }
            wheelDay.setSelectedItemPosition(
                minOf(wheelDay.selectedItemPosition, days.size - 1),
                true
            )
            birthday[Calendar.MONTH] = item - 1
        }
        //设置取消按钮点击事件
        view.findViewById<AppCompatTextView>(R.id.textBirthdayCancel).setOnClickListener {
            dialog?.dismiss()
        }
        //设置选择确定按钮点击事件
        view.findViewById<AppCompatTextView>(R.id.textBirthdayDetermine).setOnClickListener {
            // The result is built from all three wheels at confirm time, so it doesn't depend on
            // what the listeners stored earlier.
            currentTime[Calendar.YEAR] = wheelYear.selectedItemData as Int
            currentTime[Calendar.MONTH] = wheelMonth.selectedItemData as Int - 1
            currentTime[Calendar.DAY_OF_MONTH] = wheelDay.selectedItemData as Int
            callback.invoke(currentTime.timeInMillis)
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        //是否点击对话框外部取消
        //是否点击对话框外部取消
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDismissListener { }
        dialog.show()
    }

    /**
     * 时间选择
     *
     * @param context
     * @param title
     * @param callback
     */
    fun showEffectiveTimeDialog(
        context: Context,
        title: String,
        hour: Int,
        minute: Int,
        callback: (hour: Int, minute: Int) -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_effective_time, null)
        view.findViewById<AppCompatTextView>(R.id.textTimeTitle).text = title
        //时间轮盘控件
        val wheelTimeHour = view.findViewById<WheelView<Any>>(R.id.wheelTimeHour)
        //设置轮盘自定义文本内容
        setWheel(wheelTimeHour)
        //时间轮盘控件
        val wheelTimeMinute = view.findViewById<WheelView<Any>>(R.id.wheelTimeMinute)
        //设置轮盘自定义文本内容
        setWheel(wheelTimeMinute)
        val hours: MutableList<String> = ArrayList()
        val minutes: MutableList<String> = ArrayList()
        // Hours and minutes are stored as strings from TimeUtil.format. Preselection uses the same
        // formatter, so indexOf finds the matching entry.
        for (i in 0 .. 23) {
            hours.add(TimeUtil.getInstance().format(i))
        }
        //更新时间
        wheelTimeHour.data = hours
        for (i in 0 .. 59) {
            minutes.add(TimeUtil.getInstance().format(i))
        }
        wheelTimeMinute.data = minutes
        //默认选中时间
        wheelTimeHour.setSelectedItemPosition(hours.indexOf(TimeUtil.getInstance().format(hour)), true)
        wheelTimeMinute.setSelectedItemPosition(minutes.indexOf(TimeUtil.getInstance().format(minute)), true)
        //确定按钮，选中的数据为wheelTimeHour.getSelectedItemData()
        view.findViewById<AppCompatTextView>(R.id.textEffectiveTimeDetermine).setOnClickListener {
            // The chosen strings are parsed back with toInt(), which needs TimeUtil.format to
            // produce plain digits. A leading zero such as "05" parses to 5.
            callback.invoke(
                wheelTimeHour.selectedItemData.toString().toInt(),
                wheelTimeMinute.selectedItemData.toString().toInt()
            )
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        //是否点击对话框外部取消
        //是否点击对话框外部取消
        dialog?.setCancelable(false)
        // This call re-enables cancelling despite setCancelable(false). Leaving by tapping outside
        // reports nothing.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnDismissListener {  }
        dialog?.show()
    }

    /**
     * 步长
     *
     * @param context
     * @param currentLength
     * @param callback
     */
    fun showStepLengthDialog(
        context: Context,
        currentLength: Int,
        callback: (length: Int) -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_step_length, null)
        val wheelLength = view.findViewById<WheelView<Any>>(R.id.wheelStepLength)
        //设置轮盘自定义文本内容
        setWheel(wheelLength)
        val lengths: MutableList<Int> = ArrayList()
        // 30 to 130 inclusive. A current length outside that range gives index -1.
        for (i in 30 .. 130) {
            lengths.add(i)
        }
        //更新目标
        wheelLength.setData(lengths)
        //默认选中目标
        wheelLength.setSelectedItemPosition(lengths.indexOf(currentLength), true)
        //取消按钮
        view.findViewById<AppCompatTextView>(R.id.textStepCancel).setOnClickListener {
            dialog?.dismiss()
        }
        //确定按钮，选中的数据为wheelLength.getSelectedItemData()
        view.findViewById<AppCompatTextView>(R.id.textStepDetermine).setOnClickListener {
            callback.invoke(wheelLength.selectedItemData as Int)
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        //是否点击对话框外部取消
        //是否点击对话框外部取消
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener {  }
        dialog?.show()
    }

    /**
     * 体重
     *
     * @param context
     * @param currentWeight
     * @param callback
     */
    fun showWeightDialog(
        context: Context,
        currentWeight: Int,
        callback: (weight: Int) -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_weight, null)
        //体重轮盘控件
        val wheelWeight = view.findViewById<WheelView<Any>>(R.id.wheelWeight)
        //设置轮盘自定义文本内容
        setWheel(wheelWeight)
        val weights: MutableList<Int> = ArrayList()
        // 20 to 500 inclusive. A current weight outside that range gives index -1.
        for (i in 20 .. 500) {
            weights.add(i)
        }
        //更新目标
        wheelWeight.setData(weights)
        //默认选中目标
        wheelWeight.setSelectedItemPosition(weights.indexOf(currentWeight), true)
        //取消按钮(设置取消按钮点击事件)
        view.findViewById<AppCompatTextView>(R.id.textWeightCancel).setOnClickListener {
            //关闭对话框
            dialog?.dismiss()
        }
        //确定按钮，选中的数据为wheelWeight.getSelectedItemData()
        view.findViewById<AppCompatTextView>(R.id.textWeightDetermine).setOnClickListener {
            callback.invoke(wheelWeight.selectedItemData as Int)
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        //是否点击对话框外部取消
        //是否点击对话框外部取消
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener {  }
        dialog?.show()
    }

    /**
     * 身高
     *
     * @param context
     * @param currentHeight
     * @param callback
     */
    fun showHeightDialog(
        context: Context,
        currentHeight: Int,
        callback: (height: Int) -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_height, null)
        val wheelHeight = view.findViewById<WheelView<Any>>(R.id.wheelHeight)
        //设置轮盘自定义文本内容
        setWheel(wheelHeight)
        val heights: MutableList<Int> = ArrayList()
        // 50 to 250 inclusive. A current height outside that range gives index -1.
        for (i in 50 .. 250) {
            heights.add(i)
        }
        //更新身高
        wheelHeight.setData(heights)
        //默认选中身高
        wheelHeight.setSelectedItemPosition(heights.indexOf(currentHeight), true)
        //取消按钮(设置取消按钮点击事件)
        view.findViewById<AppCompatTextView>(R.id.textHeightCancel).setOnClickListener {
            //关闭对话框
            dialog?.dismiss()
        }
        //确定按钮，选中的数据为wheelHeight.getSelectedItemData()
        view.findViewById<AppCompatTextView>(R.id.textHeightDetermine).setOnClickListener {
            callback.invoke(wheelHeight.selectedItemData as Int)
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        //是否点击对话框外部取消
        //是否点击对话框外部取消
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener {  }
        dialog?.show()
    }

    /**
     * 提醒时间
     *
     * @param context
     * @param title
     * @param callback
     */
    fun showReminderTimeDialog(
        context: Context,
        title: String,
        hour: Int,
        minute: Int,
        callback: (hour: Int, minute: Int) -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_effective_time, null)
        view.findViewById<AppCompatTextView>(R.id.textTimeTitle).text = title
        //时间轮盘控件
        val wheelTimeHour = view.findViewById<WheelView<Any>>(R.id.wheelTimeHour)
        //设置轮盘自定义文本内容
        setWheel2(wheelTimeHour)
        //时间轮盘控件
        val wheelTimeMinute = view.findViewById<WheelView<Any>>(R.id.wheelTimeMinute)
        //设置轮盘自定义文本内容
        setWheel2(wheelTimeMinute)
        val hours: MutableList<String> = ArrayList()
        val minutes: MutableList<String> = ArrayList()
        for (i in 0 .. 23) {
            hours.add(TimeUtil.getInstance().format(i))
        }
        //更新时间
        wheelTimeHour.data = hours
        for (i in 0 .. 59) {
            minutes.add(TimeUtil.getInstance().format(i))
        }
        //更新时间
        wheelTimeMinute.data = minutes
        //默认选中时间
        wheelTimeHour.setSelectedItemPosition(hours.indexOf(TimeUtil.getInstance().format(hour)), true)
        //默认选中时间
        wheelTimeMinute.setSelectedItemPosition(minutes.indexOf(TimeUtil.getInstance().format(minute)), true)
        //确定按钮，选中的数据为wheelTimeHour.getSelectedItemData()
        view.findViewById<AppCompatTextView>(R.id.textEffectiveTimeDetermine).setOnClickListener {
            callback.invoke(
                wheelTimeHour.selectedItemData.toString().toInt(),
                wheelTimeMinute.selectedItemData.toString().toInt()
            )
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        //是否点击对话框外部取消
        //是否点击对话框外部取消
        dialog.setCancelable(false)
        // Cancelling is re-enabled here too. There is no cancel button, so tapping outside is the
        // way to leave without a result.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnDismissListener {  }
        dialog.show()
    }

    /**
     * 选择天数
     *
     * @param context
     * @param title
     * @param day
     * @param minNum
     * @param maxNum
     * @param callback
     */
    fun showSelectDayDialog(
        context: Context,
        title: String,
        day: Int,
        minNum: Int,
        maxNum: Int,
        callback: (day: Int) -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_select_day, null)
        view.findViewById<AppCompatTextView>(R.id.textSelectDayTitle).text = title
        val wheelSelectDay = view.findViewById<WheelView<Any>>(R.id.wheelSelectDay)
        //设置轮盘自定义文本内容
        setWheel2(wheelSelectDay)
        val days: MutableList<String> = ArrayList()
        // Inclusive range. If minNum is greater than maxNum, the wheel is left empty.
        for (i in minNum .. maxNum) {
            days.add(TimeUtil.getInstance().format(i))
        }
        wheelSelectDay.data = days
        //默认选中天数
        wheelSelectDay.setSelectedItemPosition(days.indexOf(TimeUtil.getInstance().format(day)), true)
        // findViewById returns the same wheelSelectDay view used above. Its string value is parsed
        // back to Int.
        view.findViewById<AppCompatTextView>(R.id.textEffectiveTimeDetermine).setOnClickListener {
            callback.invoke(
                view.findViewById<WheelView<Any>>(R.id.wheelSelectDay).selectedItemData.toString().toInt()
            )
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        dialog.setCancelable(false)
        // Re-enables cancelling. Closing it that way skips the callback.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnDismissListener {  }
        dialog.show()
    }

    /**
     * 取消分享
     *
     * @param context
     * @param callback
     */
    fun showCancelShareDialog(
        context: Context,
        callback: () -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_share, null)
        // This is the only button. With cancelling disabled, the dialog closes only through it,
        // after the callback has run.
        view.findViewById<AppCompatTextView>(R.id.textUnbindDetermine).setOnClickListener {
            callback.invoke()
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDismissListener { }
        dialog.show()
    }

    //设置Wheel
    private fun setWheel(wheel: WheelView<*>) {
        //设置WheelView可见的数据项目的数量(6个)
        wheel.visibleItems = 6
        // Non-cyclic, so scrolling stops at the first and last entries instead of wrapping around.
        wheel.isCyclic = false
        //字号数值
        wheel.setTextSize(18F, true)
        //字体对齐方式(居中)
        wheel.textAlign = 1
        //分割线的高度
        wheel.setDividerHeight(1F, true)
        //分割线的颜色
        wheel.setDividerColorRes(R.color.colorFontGary2)
        //常态下字体颜色
        wheel.setNormalItemTextColorRes(R.color.colorFontGary2)
        //选中状态下控件字体颜色
        wheel.setSelectedItemTextColorRes(R.color.colorFontGreen)
        //字体在控件上下的间隙
        wheel.setTextBoundaryMargin(6F, true)
        //字体的上下行间距为0
        wheel.setLineSpacing(0F, true)
    }

    //设置Wheel
    private fun setWheel2(wheel: WheelView<*>) {
        //设置WheelView可见的数据项目的数量(5个)
        wheel.visibleItems = 5
        // setWheel2 differs from setWheel only in having 5 visible rows, text size 27 and
        // colorFontGreen3 for the selected row.
        wheel.isCyclic = false
        //字号数值
        wheel.setTextSize(27F, true)
        //字体对齐方式(居中)
        wheel.textAlign = 1
        //分割线的高度
        wheel.setDividerHeight(1F, true)
        //分割线的颜色
        wheel.setDividerColorRes(R.color.colorFontGary2)
        //常态下字体颜色
        wheel.setNormalItemTextColorRes(R.color.colorFontGary2)
        //选中状态下控件字体颜色
        wheel.setSelectedItemTextColorRes(R.color.colorFontGreen3)
        //字体在控件上下的间隙
        wheel.setTextBoundaryMargin(6F, true)
        //字体的上下行间距为0
        wheel.setLineSpacing(0F, true)
    }

    /**
     * Sets bit pos and keeps the others. For example, setBit(0, 7) gives the Byte -128, whose low
     * eight bits are 0x80.
     */
    private fun setBit(b: Byte, pos: Int): Byte {
        return ((1 shl pos) or b.toInt()).toByte()
    }

    fun showOTAUpdateDialog(
        context: Activity,
        msg: String,
        callback: () -> Unit
    ) {
        var dialog: AppCompatDialog? = null
        val builder = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert_Transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_show_ota_update_tips, null)
        // Dismisses before running the callback.
        view.findViewById<AppCompatTextView>(R.id.btnSetDial).setOnClickListener {
            dialog?.dismiss()
            callback.invoke()
        }
        // A blank msg keeps the layout's own text.
        if (msg.isNotBlank()) {
            view.findViewById<AppCompatTextView>(R.id.textDialContent).text = msg
        }
        builder.setView(view)
        dialog = builder.create()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnDismissListener { }
        dialog?.show()
    }

    /**
     * 某年某月的天数
     */
    private fun getDaysByYearMonth(year: Int, month: Int): Int =
        Calendar.getInstance().apply { set(year, month - 1, 1) }.getActualMaximum(Calendar.DAY_OF_MONTH)
}
