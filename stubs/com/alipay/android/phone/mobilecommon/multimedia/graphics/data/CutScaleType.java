/*
 * Stand-in for the multimedia service's scale types (not served): KEEP_RATIO keeps the image's
 * width to height ratio while it is sampled down.
 */
package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

public enum CutScaleType {
    KEEP_RATIO
}
