/*
 * Entry activity that takes all its behavior from WXCallbackActivity.
 */
package com.jalvinex.ai.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity()
