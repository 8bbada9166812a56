/*
 * Stamps outgoing requests with device type, app version name, device brand and model headers, as
 * a RequestProcessor that HttpInterceptor applies.
 */
package app.http

import android.os.Build
import com.google.auto.service.AutoService
import com.jalvinex.ai.utils.BuildInfo
import okhttp3.Request

@AutoService(RequestProcessor::class)
class DeviceHeaderInjector : RequestProcessor {
    companion object {
        const val DEVICE_TYPE_HEADER = "X-Device-Type"
        const val VERSION_NAME_HEADER = "X-Version-Name"
        const val BRAND_HEADER = "X-Device-Brand"
        const val MODEL_HEADER = "X-Device-Model"
    }

    /**
     * header() replaces any value already set under the same name, so earlier headers with these
     * names are overwritten.
     */
    override fun process(builder: Request.Builder) {
        builder.header(DEVICE_TYPE_HEADER, "android")
        builder.header(VERSION_NAME_HEADER, BuildInfo.versionName)
        builder.header(BRAND_HEADER, Build.BRAND)
        builder.header(MODEL_HEADER, Build.MODEL)
    }
}
