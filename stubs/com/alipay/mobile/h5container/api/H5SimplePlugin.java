/*
 * Stand-in for the H5 container's plugin base class (the container is not served). The page
 * creates a plugin from its registered class name, calls onPrepare once, then offers each event
 * first to interceptEvent and then to handleEvent; true means the plugin took it. onRelease runs
 * when the page is released.
 */
package com.alipay.mobile.h5container.api;

public abstract class H5SimplePlugin {
    public void onPrepare(H5EventFilter filter) {
    }

    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    public void onRelease() {
    }
}
