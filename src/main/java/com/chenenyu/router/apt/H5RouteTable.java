package com.chenenyu.router.apt;

import com.jalvinex.ai.h5.H5Activity;

import com.chenenyu.router.template.RouteTable;

import java.util.Map;

public class H5RouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        // Map.put replaces any class already stored under this key.
        routes.put("xiaoxiang://web", H5Activity.class);
    }
}
