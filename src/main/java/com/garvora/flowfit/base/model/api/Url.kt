/*
 * Shared singleton with two reassignable server address strings, initially identical.
 */
package com.garvora.flowfit.base.model.api

object Url {
    var flowfit = "https://203.0.113.10:9091"
    var baseUrl  = "https://203.0.113.10:9091"
}
