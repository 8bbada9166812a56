/*
 * Stand-in for the H5 container's url utilities (the container is not served): decode is
 * application/x-www-form-urlencoded decoding as UTF-8; text that does not decode is returned as
 * it is.
 */
package com.alipay.mobile.nebulax.common.utils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public final class UrlUtils {
    private UrlUtils() {
    }

    public static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}
