/*
 * Stand-in for the share SDK's web page (the SDK is not served): its url, title, description and
 * thumbnail, as the share's text, title, subject and "thumb".
 */
package com.umeng.socialize.media;

import android.content.Intent;

public class UMWeb {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void putInto(Intent intent) {
        intent.putExtra(Intent.EXTRA_TEXT, url);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_SUBJECT, description);
        if (thumb != null) {
            thumb.putInto(intent, "thumb");
        }
    }
}
