package com.garvora.flowfit.base.model.bean

import java.io.Serializable

/** 天气预报（旧接口 weatherForecastEntityList） */
class WeatherForecast : Serializable
