/*
 * Supplies shared ApiService instances built through BaseRetrofitClient, whose handleBuilder hook
 * here adds a persistent cookie jar and an interceptor. The jar and both services are created
 * lazily on first access, so BaseApplication.CONTEXT and the Url values must be set before then.
 */
package com.garvora.flowfit.base.model.api

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.garvora.flowfit.base.NetWorkUtils
import com.garvora.flowfitsdk.BaseApplication
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

object FlowFitRetrofitClient : BaseRetrofitClient() {
    /**
     * Cookies live in an in-memory SetCookieCache and are persisted in SharedPreferences, so one
     * jar serves every request and outlives app restarts.
     */
    private val cookieJar: PersistentCookieJar by lazy {
        PersistentCookieJar(
            SetCookieCache(),
            SharedPrefsCookiePersistor(BaseApplication.CONTEXT)
        )
    }

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder
            .cookieJar(cookieJar)
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    // The interceptor returns the response exactly as chain.proceed produced it.
                    var response= chain.proceed(chain.request())
                    if (!NetWorkUtils.isNetworkAvailable(BaseApplication.CONTEXT)) {
                        response.newBuilder()
                            .removeHeader("Pragma")
                            .header("content-type","application/json;charset=UTF-8")
                            .build()
                    } else {
                        response.newBuilder()
                            .removeHeader("Pragma")
                            .header("content-type","application/json;charset=UTF-8")
                            .build()
                    }
                    return  response
                }

            })
    }

    /**
     * Url.baseUrl is read once on first access, so later changes to Url do not affect this
     * instance.
     */
    val service: ApiService by lazy{
        getService(ApiService::class.java, Url.baseUrl)
    }
    /**
     * Built the same way as service, but against Url.flowfit.
     */
    val serviceOld:ApiService by lazy{
        getService(ApiService::class.java, Url.flowfit)
    }
}
