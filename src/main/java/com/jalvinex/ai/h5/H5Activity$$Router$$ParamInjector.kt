/*
 * Copies the url and appId extras from the launching intent into H5Activity, keeping each field's
 * current value when its key is absent.
 */
package com.jalvinex.ai.h5

import com.chenenyu.router.template.ParamInjector

class `H5Activity$$Router$$ParamInjector` : ParamInjector {
    override fun inject(target: Any) {
        val activity = target as H5Activity
        val intent = activity.intent
        val extras = intent.extras!!

        activity.url = extras.getString("url", activity.url)
        activity.appId = extras.getString("appId", activity.appId)
    }
}
