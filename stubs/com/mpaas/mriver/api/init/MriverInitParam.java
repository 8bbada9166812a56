/*
 * Stand-in for the mini-program container's init parameters (not served; the container is not
 * rebuilt): a component's parameters for MPInitParam.
 */
package com.mpaas.mriver.api.init;

import com.mpaas.core.ComponentInitParam;

public class MriverInitParam extends ComponentInitParam {
}
