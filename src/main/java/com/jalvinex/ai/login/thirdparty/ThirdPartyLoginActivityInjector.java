/*
 * Declares the method through which the activity component injects a ThirdPartyLoginActivity;
 * Hilt_ThirdPartyLoginActivity casts its component to this interface and calls it.
 */
package com.jalvinex.ai.login.thirdparty;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.ActivityComponent;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
        topLevelClass = ThirdPartyLoginActivity.class
)
@GeneratedEntryPoint
public interface ThirdPartyLoginActivityInjector {

    void injectThirdPartyLoginActivity(ThirdPartyLoginActivity thirdPartyLoginActivity);

}
