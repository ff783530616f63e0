/*
 * Declares the app's HTTP endpoints as a Retrofit interface whose suspend functions are called
 * from coroutines and return a FlowFitResponse wrapper. The companion object builds absolute URLs
 * from Url on each read, for pages or calls made outside these annotated methods. Most paths start
 * with "/", so Retrofit resolves them against the host root of the base URL and drops any path
 * segment it has. The firmware check path has no leading slash, so it is appended to the base
 * URL's own path instead.
 */
package com.garvora.flowfit.base.model.api

import com.garvora.flowfit.base.model.bean.AreaBean
import com.garvora.flowfit.base.model.bean.FirmwareBean
import com.garvora.flowfit.base.model.bean.FlowFitResponse
import com.garvora.flowfit.base.model.bean.WxDeviceInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit needs this interface to build a proxy, so every function is abstract and carries an
 * HTTP-method annotation.
 */
interface ApiService {
    
    /**
     * Every property here is a custom getter, so Url is read again on each access instead of being
     * fixed when the companion object is first loaded.
     */
    companion object {
        /**
         * The trailing slash is kept because Retrofit's builder rejects a base URL whose path does
         * not end in "/".
         */
        val BASE_URL get() = Url.baseUrl + "/"
        val BASE_OLD_URL get() = Url.flowfit
        /**
         * This builds the same string as BASE_URL.
         */
        val TEST_BASE_URL get() = Url.baseUrl + "/"
        val FEEDBACK_URL get() = Url.baseUrl + "/frontpage/feedback.html"
        val APP_CHECK_UPDATE get() = Url.baseUrl + "/bracelet/v3/api/checkAppUpdate.do"
        /**
         * The {0} and {1} placeholders stand for the lang and type values, and the caller must
         * substitute them before loading the URL.
         */
        val SOFTAGREE_URL get() =
            Url.baseUrl + "/bracelet/v3/api/softAgree.html?lang={0}&type={1}"
    }

    /**
     * The star-projected return type gives no typed payload, so callers must convert the data
     * themselves. This call pages with pageNow, while getProductInfo hits the same path with
     * pageNum.
     */
    @GET("/bracelet/v3/api/productSelect.do")
    suspend fun productSelectList(
        @Query("broadcastId") broadcastId: String,
        @Query("keyword") keyword: String,
        @Query("pageNow") pageNow: Int = 1,
        @Query("pageSize") pageSize: Int = 20
    ): FlowFitResponse<*>
    

    /**
     * The id and lang values travel as query parameters even though this is a POST, and no request
     * body is sent.
     */
    @POST("/fit/des_select.do")
    suspend fun getQuestionUrl(@Query("id") id: String, @Query("lang") language: String): FlowFitResponse<String>
    
    /**
     * 获取表盘列表
     */
    @GET("/fit/dial_select.do")
    suspend fun getDialList(
        @Query("product") broadcastID: String = "",
        @Query("limit") limit: String = "1000",
        @Query("model") model: String = "",
        @Query("page") page: String,
        @Query("style") style: String
    ): FlowFitResponse<String>
    
    //产品和表盘选择
    @GET("/bracelet/v3/api/dialSelect.do")
    suspend fun dialSelect(
        @Query("debug") debug: String = "",
        @Query("keyword") keyword: String = "",
        @Query("type") type: String = "1",
        @Query("product") product: String = "",
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 10
    ): FlowFitResponse<*>
    
    /**
     * 获取系统表盘
     */
    @GET("/bracelet/v4/api/getSystemDial.do")
    suspend fun getSystemDial(
        @Query("debug") debug: String = "",
        @Query("keyword") keyword: String = "",
        @Query("product") product: String = "",
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 10
    ): FlowFitResponse<*>
    
    /**
     * 从后台获取表盘风格
     */
    @GET("/bracelet/v4/api/getDialClassDeailsList.do")
    suspend fun getDialClassDetailsList(
        @Query("debug") debug: String = "",
        @Query("ictype") ictype: String = "",
        @Query("width") width: String = "",
        @Query("height") height: String = "",
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 10
    ): FlowFitResponse<*>
    
    /**
     * 获取表盘商城首页显示数据
     */
    @GET("/bracelet/v4/api/getDialCenterList.do")
    suspend fun getDialCenterList(
        @Query("debug") debug: String = "",
        @Query("ictype") ictype: String = "",
        @Query("styleId") styleId: String = "",
        @Query("width") width: String = "",
        @Query("height") height: String = "",
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 30
    ): FlowFitResponse<*>
    
    
    //协议地址
    @GET("/bracelet/v3/api/userAgreement.do")
    suspend fun getProtocolUrl(
        @Query("langCode") languageCode: String, @Query("type") type: String
    ): FlowFitResponse<*>
    
    /**
     * 获取天气信息
     */
    @GET("/bracelet/v3/api/getWeatherByLocation.do")
    suspend fun getWeatherByLocation(
        @Query("location") location: String?, @Query("city_name") city_name: String? = "", @Query(
            "lang"
        ) lang: String? = "1"
    ): FlowFitResponse<*>
    
    /**
     * 到服务器请求绑定信息
     */
    @POST("/api/v2/wxbind/getWxBindInfoByMac.do")
    suspend fun getWxBindInfoByMac(@Query("mac") mac: String): FlowFitResponse<String>
    
    /**
     * 获取微信相关验证信息
     */
    @GET("/api/v2/getWxDeviceId.do")
    suspend fun getWxDeviceId(
    ): FlowFitResponse<String>
    
    /**
     * 上传绑定状态到服务器
     */
    @POST("/api/v2/updateDeviceBindState.do")
    suspend fun updateDeviceBindState(@Body wxDeviceInfo: WxDeviceInfo): FlowFitResponse<String>
    
    
    /**
     * 检查App版本更新
     * @param platform ：[String] android
     */
    @POST("/bracelet/v3/api/checkAppUpdate.do")
    suspend fun checkAppUpdate(@Query("version")version: String, @Query("platform")platform: String = "android"): FlowFitResponse<String>
    
    /**
     * 检查固件版本升级
     * @param version ：[String] versionCode
     * @param broadcastID ：[String] 广播ID
     */
    @GET("api/v1/firmwareUpgrade.do")
    suspend fun checkFirmwareVersion(@Query("version")version: String, @Query("broadcastId")broadcastID: String): FlowFitResponse<String>

    /**
     * 查看固件版本列表
     */
    @GET("/api/v1/firmware/list")
    suspend fun getFirmwareList(
        @Query("id") id: String = "",
        @Query("limit") limit: String = "",
        @Query("name") name: String = "",
        @Query("page") page: String = "",
        @Query("version") version: String = ""
    ): FlowFitResponse<FirmwareBean>

    /**
     * Every parameter defaults to an empty string rather than null. Retrofit omits only null query
     * values, so each one is still sent, for example as "limit=".
     */
    @GET("/api/v1/area/list")
    suspend fun getAreaList(
        @Query("limit") limit: String = "",
        @Query("listType") listType: String = "",
        @Query("page") page: String = "",
        @Query("t") t: String = ""
    ): FlowFitResponse<AreaBean>


    /**
     * The defaults give an empty broadcastId and keyword with pageSize 1000, so a call with no
     * arguments requests one large page from productSelect.do.
     */
    @GET("/bracelet/v3/api/productSelect.do")
    suspend fun getProductInfo(
        @Query("broadcastId") broadcastID: String = "",
        @Query("keyword") keyword: String = "",
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 1000
    ): FlowFitResponse<*>

    /**
     * The deviceId is sent as a query parameter, and the payload is read as a plain String.
     */
    @GET("/api/v1/feedback/base/url")
    suspend fun getFeedbackUrl(@Query("deviceId") deviceId: String): FlowFitResponse<String>

    /**
     * This uses the same deviceId query and String payload as getFeedbackUrl, but a different
     * path.
     */
    @GET( "/api/v1/feedback/my/url")
    suspend fun getMyFeedbackUrl(@Query("deviceId") deviceId: String): FlowFitResponse<String>
}
