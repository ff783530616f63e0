package com.garvora.flowfit.utilities

import com.garvora.flowfit.R

/**
 * 手机 GPS 运动的名称，按运动类型（0 跑步、1 健走、2 骑行、3 登山）
 */
object SportTitle {
    val nameList = listOf(R.string.sport_run, R.string.sport_walk, R.string.sport_cycling, R.string.sport_mountain_climbing)
}
