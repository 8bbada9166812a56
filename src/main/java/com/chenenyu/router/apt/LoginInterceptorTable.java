/*
 * Registers LoginInterceptor under the name login, which is the name the H5 and Home target tables
 * list for their activities.
 */
package com.chenenyu.router.apt;

import com.jalvinex.ai.login.interceptor.router.LoginInterceptor;

import com.chenenyu.router.RouteInterceptor;

import com.chenenyu.router.template.InterceptorTable;

import java.util.Map;

/**
 * 登录拦截器表
 * 注册登录拦截器
 */
public class LoginInterceptorTable implements InterceptorTable {
    @Override
    public void handle(Map<String, Class<? extends RouteInterceptor>> interceptors) {
        // The map holds the interceptor class, not an instance.
        interceptors.put("login", LoginInterceptor.class);
    }
}
