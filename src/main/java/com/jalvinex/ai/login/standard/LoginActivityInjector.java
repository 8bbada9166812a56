package com.jalvinex.ai.login.standard;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import app.hilt.components.a_2;

/**
 * Entry point implemented by the component; inject() casts that component to this type.
 */
@InstallIn(a_2.class)
@OriginatingElement(
        topLevelClass = LoginActivity.class
)
@GeneratedEntryPoint
public interface LoginActivityInjector {

    /**
     * Fills the injected fields of the given activity.
     */
    void injectLoginActivity(LoginActivity loginActivity);

}
