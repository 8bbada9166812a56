package com.jalvinex.ai;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import singleton.SingletonComponentDefinition;

@InstallIn(SingletonComponentDefinition.class)
@GeneratedEntryPoint
@OriginatingElement(
        topLevelClass = XAApplication.class
)
public interface ApplicationEntryPoint {
    /**
     * Members injection of XAApplication, exposed because SingletonComponent implements this
     * interface.
     */
    void inject(XAApplication application);
}
