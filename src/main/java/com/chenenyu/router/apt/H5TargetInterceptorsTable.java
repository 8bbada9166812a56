/*
 * Attaches one interceptor name to H5Activity in the target-to-interceptor-names map passed to
 * handle.
 */
package com.chenenyu.router.apt;

import com.jalvinex.ai.h5.H5Activity;

import com.chenenyu.router.template.TargetInterceptorsTable;

import java.util.Map;

public class H5TargetInterceptorsTable implements TargetInterceptorsTable {
    @Override
    public void handle(Map<Class<?>, String[]> targets) {
        // The name login matches the key that LoginInterceptorTable registers for
        // LoginInterceptor.
        String[] interceptors = {"login"};
        targets.put(H5Activity.class, interceptors);
    }
}
