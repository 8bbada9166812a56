/*
 * Installs the login entry point wrapper into SingletonComponent so its bindings can be pulled
 * from the application component.
 */
package app.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    entryPoints = "com.jalvinex.ai.login.di.HiltWrapper_LoginEntryPoint"
)
public class LoginEntryPointDeps {
}
