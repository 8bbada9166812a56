/*
 * Injection entry point that Hilt installs in the activity component. Hilt_SmsVerifyActivity casts
 * its component to this type and calls injectActivity to fill the activity's injected members.
 */
package com.jalvinex.ai.login.phone;

import dagger.hilt.android.components.ActivityComponent;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SmsVerifyActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface SmsVerifyActivityComponent {
  void injectActivity(SmsVerifyActivity activity);
}
