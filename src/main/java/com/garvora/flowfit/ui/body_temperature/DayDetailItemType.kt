package com.garvora.flowfit.ui.body_temperature

import com.google.gson.reflect.TypeToken
import com.garvora.flowfitsdk.entity.BodyTemperatureBigData

/** Gson type of a day's stored temperature points (BodyTemperatureHistory.bodyTemperatureDetails) */
class DayDetailItemType : TypeToken<MutableList<BodyTemperatureBigData>>()
