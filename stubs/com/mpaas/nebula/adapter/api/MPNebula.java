/*
 * Stand-in for the H5 container's plugin registration (the container is not served): each
 * plugin class is registered with the actions routed to it; a page creates its own instance of
 * each plugin (every plugin of the app uses the scope "page").
 */
package com.mpaas.nebula.adapter.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MPNebula {
    private static final Map<String, List<String>> ACTIONS = new LinkedHashMap<>();

    private MPNebula() {
    }

    public static synchronized void registerH5Plugin(String className, String bundleName, String scope, String[] actions) {
        ACTIONS.put(className, Arrays.asList(actions));
    }

    /** The registered plugin classes for the action, in registration order. */
    public static synchronized List<String> pluginClassesFor(String action) {
        List<String> classes = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : ACTIONS.entrySet()) {
            if (entry.getValue().contains(action)) {
                classes.add(entry.getKey());
            }
        }
        return classes;
    }
}
