/*
 * Exposes a Hilt entry point on the singleton component for injecting the XAApplication instance.
 */
package com.jalvinex.ai;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.components.SingletonComponent;

@InstallIn(SingletonComponent.class)
@GeneratedEntryPoint
@OriginatingElement(
        topLevelClass = XAApplication.class
)
public interface ApplicationEntryPoint {
    /**
     * Fills the application's injected members from bindings available on that component.
     */
    void inject(XAApplication application);
}
