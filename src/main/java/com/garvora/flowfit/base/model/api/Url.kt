/*
 * Mutable base addresses that FlowFitRetrofitClient reads once, when each service is first built.
 */
package com.garvora.flowfit.base.model.api

object Url {
    var flowfit = "http://203.0.113.10:9091"
    var baseUrl  = "http://203.0.113.10:9091"
}
