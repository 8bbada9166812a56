/*
 * Tells Hilt's aggregating processor to install the application class's injector entry point into
 * SingletonComponent.
 */
package app.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    entryPoints = "com.jalvinex.ai.XAApplication_GeneratedInjector"
)
public class AppGeneratedDeps {
}
