/*
 * Tells Hilt to install the local data module into SingletonComponent, making its bindings
 * available application-wide.
 */
package app.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.jalvinex.ai.login.data.local.di.LocalModule"
)
public class LocalModuleDeps {
}
