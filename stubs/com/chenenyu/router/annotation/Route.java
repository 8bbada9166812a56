/*
 * Stand-in for the router's route annotation (the router is not served). The route tables in
 * com.chenenyu.router.apt list what it declares; the router reads the tables.
 */
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface Route {
    String[] value();

    String[] interceptors() default {};
}
