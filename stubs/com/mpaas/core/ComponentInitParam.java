/*
 * Stand-in for the mobile platform's component init parameters (not served): one component's
 * parameters, added to MPInitParam.
 */
package com.mpaas.core;

public abstract class ComponentInitParam {
}
