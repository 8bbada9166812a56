package app.hilt.components;

import dagger.hilt.DefineComponent;
import dagger.hilt.android.scopes.ViewModelScoped;

/**
 * Under ActivityRetainedComponent, not ActivityComponent, so activity-scoped bindings are
 * unavailable here.
 */
@DefineComponent(parent = ActivityRetainedComponent.class)
@ViewModelScoped
public interface ViewModelComponent {
}
