/*
 * Gives HomeActivity the single interceptor name login, the same list that
 * H5TargetInterceptorsTable gives H5Activity.
 */
package com.chenenyu.router.apt;

import com.jalvinex.ai.home.HomeActivity;

import com.chenenyu.router.template.TargetInterceptorsTable;

import java.util.Map;

/**
 * 主壳拦截器表
 * 为 HomeActivity 配置拦截器
 */
public class HomeTargetInterceptorsTable implements TargetInterceptorsTable {
    @Override
    public void handle(Map<Class<?>, String[]> targets) {
        // Each call builds a fresh array, so changing one target's list never changes another's.
        String[] interceptors = {"login"};
        targets.put(HomeActivity.class, interceptors);
    }
}
