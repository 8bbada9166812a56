/*
 * Stand-in for the router's target-interceptors table (the router is not served): puts the names
 * of the interceptors of each target, in the order they run.
 */
package com.chenenyu.router.template;

import java.util.Map;

public interface TargetInterceptorsTable {
    void handle(Map<Class<?>, String[]> targets);
}
