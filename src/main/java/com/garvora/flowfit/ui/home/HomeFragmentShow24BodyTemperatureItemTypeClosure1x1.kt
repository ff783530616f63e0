/*
 * Keeps List<BodyTemperatureBigData> as a Gson TypeToken, so the element type survives erasure.
 */
package com.garvora.flowfit.ui.home

import com.google.gson.reflect.TypeToken
import com.garvora.flowfitsdk.entity.BodyTemperatureBigData

class HomeFragmentShow24BodyTemperatureItemTypeClosure1x1 internal constructor() : TypeToken<List<BodyTemperatureBigData>>()
