/*
 * Stand-in for the share SDK's WeChat callback page (the SDK is not served): WeChat opens the
 * app's wxapi.WXEntryActivity with its reply. The stand-in's sign-in and share answer by
 * themselves (see UMShareAPI, ShareAction), so no reply is waited for: the page hands the intent
 * to the SDK and closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMShareAPI.get(this).onActivityResult(0, RESULT_OK, getIntent());
        finish();
    }
}
