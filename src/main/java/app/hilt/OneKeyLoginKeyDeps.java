/*
 * Installs the one-key login view model's key module into ActivityRetainedComponent, marking that
 * view model as one Hilt can supply.
 */
package app.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.jalvinex.ai.login.onekey.OneKeyLoginViewModel_HiltModules.KeyModule"
)
public class OneKeyLoginKeyDeps {
}
