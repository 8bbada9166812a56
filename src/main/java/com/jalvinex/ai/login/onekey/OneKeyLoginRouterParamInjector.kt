package com.jalvinex.ai.login.onekey

import com.chenenyu.router.template.ParamInjector

class `OneKeyLoginActivity$$Router$$ParamInjector` : ParamInjector {
    override fun inject(
        obj: Any,
    ) {
        val activity = obj as OneKeyLoginActivity
        // A route without "tmpToken" (the plain one-key login) keeps null.
        activity.tmpToken = activity.intent.extras?.getString("tmpToken") ?: activity.tmpToken
    }
}
