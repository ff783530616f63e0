/*
 * Keeps List<SleepDetailData> as a Gson TypeToken, so the element type survives erasure.
 */
package com.garvora.flowfit.ui.home

import com.google.gson.reflect.TypeToken
import com.garvora.flowfitsdk.entity.SleepDetailData

class HomeFragmentShowSleepItemTypeClosure internal constructor() : TypeToken<List<SleepDetailData>>()
