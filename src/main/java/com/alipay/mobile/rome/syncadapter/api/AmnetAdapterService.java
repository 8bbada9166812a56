package com.alipay.mobile.rome.syncadapter.api;

/**
 * The network library's link adapter. The link here is the SDK's own socket, so it holds nothing.
 */
public final class AmnetAdapterService {

    private static final AmnetAdapterService INSTANCE = new AmnetAdapterService();

    private AmnetAdapterService() {
    }

    public static AmnetAdapterService getInstance() {
        return INSTANCE;
    }
}
