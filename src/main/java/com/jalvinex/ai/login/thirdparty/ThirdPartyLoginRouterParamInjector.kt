/*
 * When the router injects parameters, copies the "channel" int extra from the activity's intent
 * into its channel field.
 */
package com.jalvinex.ai.login.thirdparty

import com.chenenyu.router.template.ParamInjector

class `ThirdPartyLoginActivity$$Router$$ParamInjector` : ParamInjector {
    override fun inject(
        obj: Any,
    ) {
        val activity = obj as ThirdPartyLoginActivity
        // A missing "channel" keeps -1, which initData refuses.
        activity.channel = activity.intent.extras?.getInt("channel", activity.channel) ?: activity.channel
    }
}
