package com.garvora.flowfit.utilities

import java.util.Locale

/**
 * 语言
 */
object LanguageUtil {

    /** 系统语言，如 zh_cn、en_us */
    fun getSystemLanguage(): String {
        val locale = Locale.getDefault()
        return "${locale.language}_${locale.country}".lowercase(Locale.ROOT)
    }

    /** 当前语言，如 zh、en */
    fun getCurrentLanguage(): String = Locale.getDefault().language

    /** 设备语言代码：1 中文 2 英文 3 泰文 4 越南文 5 印尼文 */
    fun getLocalLanguageCode(): Int = when (Locale.getDefault().language) {
        "zh" -> 1
        "th" -> 3
        "vi" -> 4
        "in", "id" -> 5
        else -> 2
    }
}
