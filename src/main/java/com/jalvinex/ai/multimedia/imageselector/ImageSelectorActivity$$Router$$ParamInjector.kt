package com.jalvinex.ai.multimedia.imageselector

import com.chenenyu.router.template.ParamInjector

// Found by the router through its class name; fills maxCount from the "count" extra.
class `ImageSelectorActivity$$Router$$ParamInjector` : ParamInjector {

    override fun inject(any: Any) {
        val target = any as ImageSelectorActivity
        val intent = target.intent
        // Keeps the default of 1 when "count" is missing. Throws if the intent has no extras at
        // all.
        target.maxCount = intent.extras!!.getInt("count", target.maxCount)
    }
}
