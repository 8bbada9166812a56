/*
 * Stand-in for the share SDK's mini program (the SDK is not served): a web page (its fallback url)
 * with the mini program's path and user name, as "path" and "userName".
 */
package com.umeng.socialize.media;

import android.content.Intent;

public class UMMin extends UMWeb {
    private String path;
    private String userName;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void putInto(Intent intent) {
        super.putInto(intent);
        intent.putExtra("path", path);
        intent.putExtra("userName", userName);
    }
}
