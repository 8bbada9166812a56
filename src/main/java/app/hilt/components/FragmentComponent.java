package app.hilt.components;

import dagger.hilt.DefineComponent;
import dagger.hilt.android.scopes.FragmentScoped;

/**
 * Child of ActivityComponent, so fragment bindings can reach activity-scoped and retained-scoped
 * bindings.
 */
@DefineComponent(parent =  ActivityComponent.class)
@FragmentScoped
public interface FragmentComponent {
}
