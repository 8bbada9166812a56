package app.hilt.components;

import dagger.hilt.DefineComponent;
import dagger.hilt.android.scopes.ViewScoped;

/**
 * Shares ViewScoped with ViewComponent but sits under FragmentComponent, so fragment bindings are
 * reachable.
 */
@DefineComponent(parent = FragmentComponent.class)
@ViewScoped
public interface ViewWithFragmentComponent {
}
