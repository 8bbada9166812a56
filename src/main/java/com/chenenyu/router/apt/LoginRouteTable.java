/*
 * Fills the route map with five plain-name keys for the login screens, unlike the URI-style keys
 * used in the H5 and Home tables.
 */
package com.chenenyu.router.apt;

import com.jalvinex.ai.login.onekey.OneKeyLoginActivity;
import com.jalvinex.ai.login.phone.PhoneLoginActivity;
import com.jalvinex.ai.login.phone.SmsVerifyActivity;
import com.jalvinex.ai.login.standard.LoginActivity;
import com.jalvinex.ai.login.thirdparty.ThirdPartyLoginActivity;

import com.chenenyu.router.template.RouteTable;

import java.util.Map;

/**
 * 登录路由表
 */
public class LoginRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        // 标准登录入口
        routes.put("login", LoginActivity.class);

        // 第三方登录
        routes.put("third_party_login", ThirdPartyLoginActivity.class);

        // 一键登录
        routes.put("one_key_login", OneKeyLoginActivity.class);

        // 手机号登录
        routes.put("phone_login", PhoneLoginActivity.class);
        routes.put("sms_verify", SmsVerifyActivity.class);
    }
}
