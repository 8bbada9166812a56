/*
 * Stand-in for the share SDK's image (the SDK is not served): an image by its url or its bytes.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.content.Intent;

public class UMImage {
    private final String url;
    private final byte[] bytes;

    public UMImage(Context context, String url) {
        this.url = url;
        this.bytes = null;
    }

    public UMImage(Context context, byte[] bytes) {
        this.url = null;
        this.bytes = bytes;
    }

    /** Puts the image under the key: its url as text, or its bytes. */
    public void putInto(Intent intent, String key) {
        if (url != null) {
            intent.putExtra(key, url);
        } else {
            intent.putExtra(key, bytes);
        }
    }
}
