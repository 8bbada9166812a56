/*
 * Stand-in for the multimedia service's load response (not served): the callers read none of its
 * members.
 */
package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

public class APImageDownloadRsp {
}
