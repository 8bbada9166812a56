/*
 * Tells Hilt to install the network module wrapper into SingletonComponent, sharing its bindings
 * across the application.
 */
package app.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.jalvinex.ai.network.di.HiltWrapper_NetworkModule"
)
public class NetworkModuleDeps {
}
