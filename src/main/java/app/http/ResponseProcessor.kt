/*
 * Hook that HttpInterceptor calls with each received response before returning it.
 */
package app.http

import okhttp3.Response

interface ResponseProcessor {
    fun process(response: Response)
}
