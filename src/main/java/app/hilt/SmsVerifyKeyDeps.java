/*
 * Installs the SMS verify view model's key module into ActivityRetainedComponent, marking that
 * view model as one Hilt can supply.
 */
package app.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.jalvinex.ai.login.phone.SmsVerifyViewModel_HiltModules.KeyModule"
)
public class SmsVerifyKeyDeps {
}
