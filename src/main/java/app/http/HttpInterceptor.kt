/*
 * Runs each request through the registered RequestProcessor services, sends it, and logs the
 * request, the response and the elapsed milliseconds. It then hands the response to the
 * ResponseProcessor services and returns that same response.
 */
package app.http

import app.logging.AppLogger
import com.jalvinex.ai.utils.ServiceLoaderUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HttpInterceptor : Interceptor {
    companion object {
        const val TAG : String = "XAHttpInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()

        // Let each registered processor modify the request
        ServiceLoaderUtils.loadServices(RequestProcessor::class.java).forEach {
            // A failing processor is only logged, so the remaining processors still run and the
            // request still goes out.
            try {
                it.process(builder)
            } catch (e: Exception) {
                AppLogger.warn(TAG, "[intercept] request process, exception=${e.message}", e)
            }
        }

        val request = builder.build()
        // The start time also tags the matching request and response log lines; cost is the
        // difference, so a start of 1000 and an end of 1250 give 250.
        val tag = System.currentTimeMillis()
        AppLogger.debug(TAG, "[intercept] tag=$tag, request=$request")
        val response = chain.proceed(request)
        val cost = System.currentTimeMillis() - tag
        AppLogger.debug(TAG, "[intercept] tag=$tag, cost=$cost, response=$response")
        // Let each registered processor inspect the response
        ServiceLoaderUtils.loadServices(ResponseProcessor::class.java).forEach {
            try {
                it.process(response)
            } catch (e: Exception) {
                AppLogger.warn(TAG, "[intercept] response process, exception=${e.message}", e)
            }
        }

        return response
    }
}
