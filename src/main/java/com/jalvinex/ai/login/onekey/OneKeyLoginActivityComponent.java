/*
 * Injection entry point that Hilt installs in the activity component. Hilt_OneKeyLoginActivity
 * casts its component to this type and calls injectActivity to fill the activity's injected
 * members.
 */
package com.jalvinex.ai.login.onekey;

import dagger.hilt.android.components.ActivityComponent;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OneKeyLoginActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface OneKeyLoginActivityComponent {
  void injectActivity(OneKeyLoginActivity activity);
}
