/*
 * Stand-in for the H5 container's public-key provider interface (the container is not served).
 */
package com.alipay.mobile.nebula.provider;

public interface H5PublicRsaProvider {
    String getPublicRsa();
}
