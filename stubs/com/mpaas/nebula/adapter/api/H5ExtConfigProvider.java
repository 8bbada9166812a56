/*
 * Stand-in for the H5 container's ext-config provider interface (the container is not served).
 */
package com.mpaas.nebula.adapter.api;

public interface H5ExtConfigProvider {
    String getConfig(String key);
}
