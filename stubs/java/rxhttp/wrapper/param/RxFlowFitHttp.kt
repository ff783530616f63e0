// Stand-in for RxFlowFitHttp, the class rxhttp-compiler would generate (not served): a GET on the default domain
// Url.baseUrl (a relative url gets it as prefix), sent through OkHttp by rxhttp.toDownload.
package rxhttp.wrapper.param

import com.garvora.flowfit.base.model.api.Url
import okhttp3.OkHttpClient
import okhttp3.Request

class RxFlowFitHttp private constructor(val request: Request) {
    companion object {
        internal val client = OkHttpClient()

        @JvmStatic
        fun get(url: String) =
            RxFlowFitHttp(Request.Builder().url(if (url.startsWith("http")) url else Url.baseUrl + url).build())
    }
}
