package com.garvora.flowfit.utilities

import android.os.CountDownTimer

/**
 * 倒计时 / 计时器
 */
abstract class CustomTimer(millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval)
