/*
 * Stand-in for the multimedia service's load callback (not served): progress, then success or
 * error, on the main thread.
 */
package com.alipay.android.phone.mobilecommon.multimedia.graphics;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp;

public interface APImageDownLoadCallback {
    void onProcess(String source, int progress);

    void onSucc(APImageDownloadRsp response);

    void onError(APImageDownloadRsp response, Exception e);
}
