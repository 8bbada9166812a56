/*
 * Base activity that gives its subclass Hilt member injection and Hilt view model creation. The
 * constructor registers a context listener. When the activity first gets a context, the listener
 * calls inject, which reaches the activity component through a lazily created
 * ActivityComponentManager and hands this activity to injectActivity. The cast in inject means the
 * runtime object must be a OneKeyLoginActivity. getDefaultViewModelProviderFactory wraps the
 * default factory so view models can be built by Hilt.
 */
package com.jalvinex.ai.login.onekey;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalvinex.ai.framework.activity.AppActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_OneKeyLoginActivity extends AppActivity implements
    GeneratedComponentManagerHolder {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_OneKeyLoginActivity() {
    super();
    // The listener has to be added before the activity receives its context, otherwise the
    // callback, and with it injection, would never fire.
    setupContextListener();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void setupContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field lets this unsynchronized read see a fully built
    // manager. The second check under componentLock stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Runs member injection only once, on the first available context.
  public void inject() {
    // The flag is set before the component call, so any later call of inject returns at once.
    if (!injected) {
      injected = true;
      ((OneKeyLoginActivityComponent) generatedComponent()).injectActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
