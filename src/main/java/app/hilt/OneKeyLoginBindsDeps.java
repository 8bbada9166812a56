/*
 * Installs the one-key login view model's binds module into ViewModelComponent, adding that view
 * model to the bindings Hilt builds view models from.
 */
package app.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.jalvinex.ai.login.onekey.OneKeyLoginViewModel_HiltModules.BindsModule"
)
public class OneKeyLoginBindsDeps {
}
