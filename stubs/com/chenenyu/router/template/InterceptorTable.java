/*
 * Stand-in for the router's interceptor table (the router is not served): puts each interceptor
 * class under its name.
 */
package com.chenenyu.router.template;

import com.chenenyu.router.RouteInterceptor;

import java.util.Map;

public interface InterceptorTable {
    void handle(Map<String, Class<? extends RouteInterceptor>> interceptors);
}
