/*
 * Injects the third-party login activity's dependencies when the activity gets a context. The
 * constructor registers a listener whose callback runs inject(). inject() takes the component from
 * a component manager that is created once, under a lock, and casts it to
 * ThirdPartyLoginActivityInjector. It then passes the activity in. Later generatedComponent()
 * calls reuse that manager, and the default view-model factory is wrapped so view models share
 * this injection setup.
 */
package com.jalvinex.ai.login.thirdparty;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.jalvinex.ai.framework.activity.AppActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ThirdPartyLoginActivity extends AppActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null check in componentManager() sees a fully built manager that another thread
     * published.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Becomes true just before injection, so repeated context callbacks do not inject twice;
     * nothing shown sets it back.
     */
    public boolean injected = false;

    public Hilt_ThirdPartyLoginActivity() {
        // Registering here, at construction, ensures the listener exists before any context is
        // attached.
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
        // The first check avoids locking once the manager is set; the second, under the lock,
        // stops two racing threads from creating separate managers.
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
            ((ThirdPartyLoginActivityInjector) generatedComponent())
                    .injectThirdPartyLoginActivity((ThirdPartyLoginActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
