/*
 * Registers the image_selector route, mapping that plain key to ImageSelectorActivity in the route
 * map passed to handle.
 */
package com.chenenyu.router.apt;

import com.jalvinex.ai.multimedia.imageselector.ImageSelectorActivity;

import com.chenenyu.router.template.RouteTable;

import java.util.Map;

/**
 * 多媒体路由表
 */
public class MultimediaRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("image_selector", ImageSelectorActivity.class);
    }
}
