/*
 * Stand-in for the H5 container's event filter (the container is not served): the actions that a
 * plugin adds in onPrepare are the only ones the page hands to it.
 */
package com.alipay.mobile.h5container.api;

import java.util.HashSet;
import java.util.Set;

public class H5EventFilter {
    private final Set<String> actions = new HashSet<>();

    public void addAction(String action) {
        actions.add(action);
    }

    public boolean hasAction(String action) {
        return actions.contains(action);
    }
}
