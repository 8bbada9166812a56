/*
 * Installs Hilt's view model factory module wrapper into ViewModelComponent, supplying the view
 * model map bindings that Hilt's factory looks up.
 */
package app.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule"
)
public class ViewModelFactoryModuleDeps {
}
