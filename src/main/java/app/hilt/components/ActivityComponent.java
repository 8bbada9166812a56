package app.hilt.components;

import dagger.hilt.DefineComponent;
import dagger.hilt.android.scopes.ActivityScoped;

/**
 * Child of ActivityRetainedComponent, so activity-scoped bindings can inject retained-scoped ones.
 */
@DefineComponent(parent = ActivityRetainedComponent.class)
@ActivityScoped
public interface ActivityComponent {
}
