package app.hilt.components;

import dagger.hilt.DefineComponent;
import dagger.hilt.android.scopes.ViewScoped;

/**
 * Child of ActivityComponent only, so fragment-scoped bindings are not visible here.
 */
@DefineComponent(parent = ActivityComponent.class)
@ViewScoped
public interface ViewComponent {
}
