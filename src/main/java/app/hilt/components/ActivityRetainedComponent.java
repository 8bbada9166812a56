package app.hilt.components;

import dagger.hilt.DefineComponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;

/**
 * Sits directly under SingletonComponent, so its bindings may depend on singleton-scoped ones.
 */
@DefineComponent(parent = dagger.hilt.components.SingletonComponent.class)
@ActivityRetainedScoped
public interface ActivityRetainedComponent {
}
