package app.hilt.components;

import dagger.hilt.DefineComponent;
import dagger.hilt.android.scopes.ServiceScoped;

/**
 * Parented to SingletonComponent, so service bindings can never see activity-scoped bindings.
 */
@DefineComponent(parent = dagger.hilt.components.SingletonComponent.class)
@ServiceScoped
public interface ServiceComponent {
}
