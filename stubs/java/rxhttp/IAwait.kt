// Stand-in for rxhttp's IAwait and toDownload (package rxhttp, not served): downloads through OkHttp to destPath,
// telling progress on the main thread (in the given scope when there is one); await() returns the path.
package rxhttp

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.param.RxFlowFitHttp
import java.io.File
import java.io.IOException

interface IAwait<T> {
    suspend fun await(): T
}

fun RxFlowFitHttp.toDownload(
    destPath: String,
    coroutine: CoroutineScope? = null,
    progress: (Progress) -> Unit
): IAwait<String> = object : IAwait<String> {
    override suspend fun await(): String = withContext(Dispatchers.IO) {
        RxFlowFitHttp.client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for ${request.url}")
            val body = response.body!!
            val total = body.contentLength()
            var current = 0L
            var percent = -1
            val buffer = ByteArray(8192)
            body.byteStream().use { input ->
                File(destPath).outputStream().use { out ->
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        out.write(buffer, 0, n)
                        current += n
                        val p = if (total > 0) (current * 100 / total).toInt() else 0
                        if (p == percent) continue
                        percent = p
                        val step = Progress(p, current, total)
                        coroutine?.launch(Dispatchers.Main) { progress(step) }
                            ?: Handler(Looper.getMainLooper()).post { progress(step) }
                    }
                }
            }
        }
        destPath
    }
}
