/*
 * Hook that edits an outgoing request's builder before HttpInterceptor builds it.
 */
package app.http

import okhttp3.Request

interface RequestProcessor {
    fun process(builder: Request.Builder)
}
