/*
 * Tells Hilt to install the remote data module wrapper into SingletonComponent, sharing its
 * bindings across the application.
 */
package app.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.jalvinex.ai.login.data.remote.di.HiltWrapper_RemoteModule"
)
public class RemoteModuleDeps {
}
