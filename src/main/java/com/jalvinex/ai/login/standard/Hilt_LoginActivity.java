/*
 * Injects the login activity's dependencies once it has a context. The constructor adds a context
 * listener that calls inject(). inject() gets the component from a lazily created
 * ActivityComponentManager, casts it to LoginActivityInjector and hands itself over. The manager
 * is built once and reused by every later generatedComponent() call. The default view-model
 * factory is wrapped so view models go through the same injection setup.
 */
package com.jalvinex.ai.login.standard;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalvinex.ai.framework.activity.AppActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LoginActivity extends AppActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null check in componentManager() sees a fully built manager that another thread
     * published.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set to true before the injector call so later context callbacks inject at most once; the
     * shown code never resets it.
     */
    public boolean injected = false;

    public Hilt_LoginActivity() {
        // Runs in the constructor so the listener is registered before the activity is given its
        // context.
        setupContextListener();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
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
        // Double-checked locking: the unlocked check skips the lock once a manager exists, and the
        // locked check keeps two threads that both saw null from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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

    public void inject() {
        if (!injected) {
            injected = true;
            ((LoginActivityInjector) generatedComponent())
                    .injectLoginActivity((LoginActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

}
