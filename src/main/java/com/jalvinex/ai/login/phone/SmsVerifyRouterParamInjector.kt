/*
 * Copies phoneNum and tmpToken from the launching intent's extras into SmsVerifyActivity. An
 * absent key keeps the field's value, so a phoneNum that was never passed stays null.
 */
package com.jalvinex.ai.login.phone

import com.chenenyu.router.template.ParamInjector

class `SmsVerifyActivity$$Router$$ParamInjector` : ParamInjector {
    override fun inject(
        obj: Any,
    ) {
        val activity = obj as SmsVerifyActivity

        activity.run {
            val extras = activity.intent.extras!!
            activity.phoneNum = extras.getString("phoneNum", activity.phoneNum)
            activity.tmpToken = extras.getString("tmpToken", activity.tmpToken)
        }
    }
}
