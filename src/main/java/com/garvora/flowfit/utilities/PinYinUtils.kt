package com.garvora.flowfit.utilities

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

/**
 * 联系人姓名转拼音（大写、无声调），用于排序和首字母分组
 */
object PinYinUtils {
    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.UPPERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
    }

    fun getPinyin(text: String): String {
        val builder = StringBuilder()
        for (c in text.trim()) {
            val pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format)
            builder.append(if (pinyin.isNullOrEmpty()) c.uppercaseChar().toString() else pinyin[0])
        }
        return builder.toString()
    }
}
