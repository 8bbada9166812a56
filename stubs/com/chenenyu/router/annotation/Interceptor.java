/*
 * Stand-in for the router's interceptor annotation (the router is not served); the interceptor
 * tables in com.chenenyu.router.apt register the class under this name.
 */
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface Interceptor {
    String value();
}
