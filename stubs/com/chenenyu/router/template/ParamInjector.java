/*
 * Stand-in for the router's param injector (the router is not served): "<Target>$$Router$$ParamInjector"
 * fills the target's @InjectParam fields from its intent's extras.
 */
package com.chenenyu.router.template;

public interface ParamInjector {
    void inject(Object target);
}
