package app.mpaas

import com.mpaas.core.ComponentInitParam

/**
 * A component's init parameters, added through MPInitBuilder.addComponentConfig.
 */
class ComponentConfig : ComponentInitParam()
