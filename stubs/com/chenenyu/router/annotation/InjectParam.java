/*
 * Stand-in for the router's annotation of a field filled from the intent's extras (the router is
 * not served); the target's "$$Router$$ParamInjector" class fills it.
 */
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface InjectParam {
}
