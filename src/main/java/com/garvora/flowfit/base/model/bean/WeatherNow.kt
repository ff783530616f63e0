package com.garvora.flowfit.base.model.bean

import java.io.Serializable

/** 实时天气（旧接口 weatherNowEntity） */
class WeatherNow : Serializable
