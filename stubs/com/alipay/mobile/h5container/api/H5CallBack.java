/*
 * Stand-in for the H5 container's callback (the container is not served): the page's side of a
 * call, which receives the results.
 */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5CallBack {
    void onCallBack(JSONObject result);
}
