/*
 * Builds Retrofit service proxies: getService makes a fresh OkHttpClient with a logging
 * interceptor and a connect timeout, lets the subclass adjust the builder through handleBuilder,
 * then adds a Gson converter and the given base URL.
 */
package com.garvora.flowfit.base.model.api

import com.orhanobut.logger.Logger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * description ： <最简单的retrofit获取方式，留给子类去配置>
 */
abstract class BaseRetrofitClient {
    companion object {
        /**
         * In seconds; used only for the connect timeout.
         */
        private const val TIME_OUT = 30
    }
    
    //生成客户端OkHttpClient
    private fun getClient(): OkHttpClient {
        //添加自定义的Log拦截器
        val builder = OkHttpClient.Builder()
        val logInterceptor = HttpLoggingInterceptor(logger = object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                // Only lines containing "http" or "{" reach the log, so most header lines are
                // dropped.
                if (message.indexOf("http") > -1 || message.indexOf("{") > -1) {
                    Logger.w(
                        message.replace("<--", "http响应")
                            .replace("-->", "http发送")
                    )
                }
            }
        })
        logInterceptor.level = HttpLoggingInterceptor.Level.BODY
        builder.addInterceptor(logInterceptor).connectTimeout(
            TIME_OUT.toLong(), TimeUnit.SECONDS
        )
        // Runs after logging and the timeout are set, so subclasses can add to or override them
        // before build.
        handleBuilder(builder)
        return builder.build()
    }
    
    /**
     * 此方法提供子类，方便再生成OkHttpClient前进行操作
     */
    protected abstract fun handleBuilder(builder: OkHttpClient.Builder)
    
    
    /**
     * 通过Retrofit获取ApiService
     */
    fun <S> getService(serviceClass: Class<S>, baseUrl: String): S {
        // Every call builds a new client and Retrofit instance; Retrofit rejects a baseUrl whose
        // path does not end in "/".
        return Retrofit.Builder().client(getClient()).addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl).build().create(serviceClass)
    }
    
}
