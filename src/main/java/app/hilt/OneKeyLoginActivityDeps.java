/*
 * Installs the one-key login activity's injector entry point into ActivityComponent so Hilt can
 * inject fields into that activity.
 */
package app.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.jalvinex.ai.login.onekey.OneKeyLoginActivity_GeneratedInjector"
)
public class OneKeyLoginActivityDeps {
}
