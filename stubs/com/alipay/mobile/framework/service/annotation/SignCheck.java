/*
 * Stand-in for the mobile platform's RPC annotation (not served): marks an RPC interface method
 * whose request the caller's RPC client signs, read at run time.
 */
package com.alipay.mobile.framework.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SignCheck {
}
