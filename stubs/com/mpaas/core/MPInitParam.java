/*
 * Stand-in for the mobile platform's init parameters (not served): the components' parameters
 * and the callback that runs once the platform is initialised.
 */
package com.mpaas.core;

import java.util.ArrayList;
import java.util.List;

public class MPInitParam {

    public interface MPCallback {
        void onInit();
    }

    private final List<ComponentInitParam> componentInitParams = new ArrayList<>();
    private MPCallback callback;

    public static MPInitParam obtain() {
        return new MPInitParam();
    }

    public MPInitParam setCallback(MPCallback callback) {
        this.callback = callback;
        return this;
    }

    public MPInitParam addComponentInitParam(ComponentInitParam param) {
        componentInitParams.add(param);
        return this;
    }

    public List<ComponentInitParam> getComponentInitParams() {
        return componentInitParams;
    }

    public MPCallback getCallback() {
        return callback;
    }
}
