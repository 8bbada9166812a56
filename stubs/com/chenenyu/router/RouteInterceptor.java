/*
 * Stand-in for the router's interceptor (the router is not served): process() lets the route go
 * on to the next interceptor and then to the activity; intercept() stops it.
 */
package com.chenenyu.router;

import android.content.Context;

public interface RouteInterceptor {
    RouteResponse intercept(Chain chain);

    interface Chain {
        RouteRequest request();

        Context getContext();

        RouteResponse process();

        RouteResponse intercept();
    }
}
