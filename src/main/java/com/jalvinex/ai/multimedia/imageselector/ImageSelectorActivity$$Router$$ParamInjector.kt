package com.jalvinex.ai.multimedia.imageselector

import com.chenenyu.router.template.ParamInjector

// Found by the router through its class name; fills maxCount from the "count" extra.
class `ImageSelectorActivity$$Router$$ParamInjector` : ParamInjector {

    override fun inject(target: Any) {
        val activity = target as ImageSelectorActivity
        val intent = activity.intent
        // Keeps the default of 1 when "count" is missing. Throws if the intent has no extras at
        // all.
        activity.maxCount = intent.extras!!.getInt("count", activity.maxCount)
    }
}
