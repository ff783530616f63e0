/*
 * Shows a full-screen 3, 2, 1, Go countdown and then replaces itself with SportActivity2. A
 * four-second CountDownTimer ticks once per second, and each tick sets the digit and runs a scale
 * animation. When the timer finishes, the activity closes and passes dial_page_type on to
 * SportActivity2. The back key is swallowed during the countdown, and onDestroy cancels the timer.
 */
package com.garvora.flowfit.ui.sport

import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.utilities.LanguageUtil
import kotlinx.android.synthetic.main.activity_sport_countdown.*
import me.shouheng.utils.app.ResUtils
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SportCountdownActivity : BaseVMActivity<SportViewModel>() {
    /**
     * The timer is assigned in initView, which must run before onDestroy cancels it.
     */
    lateinit var countDownTimer: CountDownTimer

    /**
     * The total length in milliseconds that is handed to the timer; ticks fall every 1000 ms
     * within it.
     */
    var totalTime = 4000L

    /**
     * Stays 0 unless the launching intent carries dial_page_type.
     */
    var mPostion = 0
    override fun initVM(): SportViewModel {
        return getViewModel<SportViewModel>()
    }

    override fun getLayoutResId(): Int = R.layout.activity_sport_countdown

    override fun initData() {
    }

    override fun startObserve() {
    }

    override fun initView() {
        setBarColor(R.color.color_exercise_header, false)

        intent.extras?.let { bundle ->
            if (bundle.containsKey("dial_page_type")) {
                mPostion = bundle.getInt("dial_page_type", 0)
            }
        }

        /**
         * 设置字体
         */
        val fontFace: Typeface =
            Typeface.createFromAsset(ResUtils.getAssets(), "fonts/gps_sport.ttf")
        tvNumber.typeface = fontFace

        //数字切换的动画（放大或缩小）
        val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.anim_scale_big)

        //播放运动提示音（系统语言为中文）
        if (LanguageUtil.getSystemLanguage().startsWith("zh")) {
            // The cue sound plays only when the system language starts with "zh", and the
            // completion listener releases the player once playback ends.
            val mediaPlayer: MediaPlayer = MediaPlayer.create(this, R.raw.sport_go)
            mediaPlayer.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(mp: MediaPlayer?) {
                    mp?.release()
                }
            })

            mediaPlayer.start()
        }

        countDownTimer = object : CountDownTimer(totalTime, 1000L) {
            override fun onFinish() {
                tvNumber.text = ""
                finish()
                // Sends the page type it received on to SportActivity2 under the same extra key.
                AnkoInternals.internalStartActivity(
                    this@SportCountdownActivity,
                    SportActivity2::class.java,
                    arrayOf("dial_page_type" to mPostion)
                )
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division picks the digit, so 2980 ms left gives 2 and 980 ms gives 0,
                // which shows "Go".
                val time: Int = (millisUntilFinished / 1000).toInt()
                if (3 == time) {
                    tvNumber.text = "3"
                    tvNumber.startAnimation(animation)
                } else if (2 == time) {
                    tvNumber.text = "2"
                    tvNumber.startAnimation(animation)
                } else if (1 == time) {
                    tvNumber.text = "1"
                    tvNumber.startAnimation(animation)
                } else if (0 == time) {
                    tvNumber.text = "Go"
                    tvNumber.startAnimation(animation)
                }
            }
        }
        countDownTimer.start()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Returning true consumes back presses, so the countdown cannot be left with the back
            // key.
            KeyEvent.KEYCODE_BACK -> return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick and onFinish from touching the destroyed views or starting
        // SportActivity2 after the activity is gone.
        countDownTimer.cancel()
    }
}
