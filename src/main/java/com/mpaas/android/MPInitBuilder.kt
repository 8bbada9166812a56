/*
 * Collects MPaaS startup settings into one MPInitParam: a completion callback and component
 * parameters. All of them go into the same object that getInitParam returns for MPInit.
 */
package com.mpaas.android

import app.mpaas.ComponentConfig
import com.mpaas.core.ComponentInitParam
import com.mpaas.core.MPInitParam
import com.mpaas.mriver.api.init.MriverInitParam

@MPDslMaker
class MPInitBuilder {
    /**
     * Obtained once per builder; every method below writes into this one object.
     */
    private val initParam = MPInitParam.obtain()

    fun setCallback(initializer: () -> Unit) {
        initParam.setCallback { initializer() }
    }

    fun getInitParam() = initParam

    fun <T : ComponentInitParam> addComponentParam(param: T) {
        initParam.addComponentInitParam(param)
    }

    /**
     * The new config is registered and also returned, so the caller keeps a reference to the
     * object that was added.
     */
    fun addComponentConfig(config: ComponentConfig.() -> Unit): ComponentConfig {
        val componentConfig = ComponentConfig().apply(config)
        return componentConfig.also { initParam.addComponentInitParam(it) }
    }

    fun addMriverParam(config: MriverInitParam.() -> Unit): MriverInitParam {
        val param = MriverInitParam().apply(config)
        return param.also { initParam.addComponentInitParam(it) }
    }
}
