/*
 * Stand-in for the router's route table (the router is not served): puts each route's uri
 * (scheme, host and path) with its activity.
 */
package com.chenenyu.router.template;

import java.util.Map;

public interface RouteTable {
    void handle(Map<String, Class<?>> routes);
}
