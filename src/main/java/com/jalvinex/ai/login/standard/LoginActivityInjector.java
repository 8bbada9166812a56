/*
 * Declares the one method the activity component uses to inject a LoginActivity;
 * Hilt_LoginActivity casts its component to this type to call it.
 */
package com.jalvinex.ai.login.standard;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.ActivityComponent;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
        topLevelClass = LoginActivity.class
)
@GeneratedEntryPoint
public interface LoginActivityInjector {

    void injectLoginActivity(LoginActivity loginActivity);

}
