package app.hilt.components;

import dagger.hilt.DefineComponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;

/**
 * Sits directly under di.SingletonComponent, so its bindings may depend on singleton-scoped ones.
 */
@DefineComponent(parent = di.SingletonComponent.class)
@ActivityRetainedScoped
public interface ActivityRetainedComponent {
}
