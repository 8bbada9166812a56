/*
 * Points three URIs at HomeActivity, so the home, kol and mine routes all resolve to the same
 * activity class.
 */
package com.chenenyu.router.apt;

import com.jalvinex.ai.home.HomeActivity;

import com.chenenyu.router.template.RouteTable;

import java.util.Map;

/**
 * 主壳路由表
 */
public class HomeRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("xiaoxiang://home", HomeActivity.class);
        // Several keys may share one target class, since only the keys in the map must differ.
        routes.put("xiaoxiang://kol", HomeActivity.class);
        routes.put("xiaoxiang://mine", HomeActivity.class);
    }
}
