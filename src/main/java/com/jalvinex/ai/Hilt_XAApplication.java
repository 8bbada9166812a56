/*
 * Base class for the application that builds the singleton component through HiltComponents when
 * its ApplicationComponentManager first asks, passing the application itself as context. onCreate
 * injects the application before running the superclass onCreate. generatedComponent returns the
 * component held by the manager.
 */
package com.jalvinex.ai;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_XAApplication extends Application implements GeneratedComponentManagerHolder {
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    return HiltComponents.builder()
                            .applicationContextModule(new ApplicationContextModule(Hilt_XAApplication.this))
                            .build();
                }
            });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    public boolean injected = false;
    /**
     * The flag is set before inject runs, so a second call, even one made during inject, does
     * nothing.
     */
    public void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ((ApplicationEntryPoint) generatedComponent())
                    .inject(UnsafeCasts.unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    public void onCreate() {
        injectIfNecessary();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
