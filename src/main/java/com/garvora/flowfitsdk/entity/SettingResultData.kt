/*
 * Carries one Boolean success flag in a Serializable value object.
 */
package com.garvora.flowfitsdk.entity

import java.io.Serializable

data class SettingResultData(
    var isSuccess:Boolean
) : Serializable
