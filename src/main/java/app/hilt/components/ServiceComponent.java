package app.hilt.components;

import dagger.hilt.DefineComponent;
import dagger.hilt.android.scopes.ServiceScoped;

/**
 * Parented to di.SingletonComponent, so service bindings can never see activity-scoped bindings.
 */
@DefineComponent(parent = di.SingletonComponent.class)
@ServiceScoped
public interface ServiceComponent {
}
