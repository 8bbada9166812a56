/*
 * Copies the tmpToken extra from the launching intent into PhoneLoginActivity, keeping the field's
 * existing value when the key is absent.
 */
package com.jalvinex.ai.login.phone

import com.chenenyu.router.template.ParamInjector

class `PhoneLoginActivity$$Router$$ParamInjector` : ParamInjector {
    override fun inject(
        obj: Any,
    ) {
        val activity = obj as PhoneLoginActivity

        activity.run {
            val extras = activity.intent.extras!!
            activity.tmpToken = extras.getString("tmpToken", activity.tmpToken)
        }
    }
}
