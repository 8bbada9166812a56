/*
 * Holds the sync server address behind one lock. A host set by setLongLinkAddr is used with its
 * port as is; otherwise each getAddress call reads the application's manifest meta-data and parses
 * it.
 */
package com.alipay.mobile.rome.syncsdk.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.net.InetSocketAddress;

/**
 * Where the long link connects: the address set from the init info, else the manifest
 * meta-data "sync_server" ("host:port"). The link is plain TCP.
 */
public final class LongLinkHostAddr {

    public static final String SETTING = "sync_server";

    private static final LongLinkHostAddr INSTANCE = new LongLinkHostAddr();

    private String host;
    private int port;
    private String verifyInfo;

    private LongLinkHostAddr() {
    }

    public static LongLinkHostAddr getInstance() {
        return INSTANCE;
    }

    public synchronized void setLongLinkAddr(String host, int port, boolean isUseSSL) {
        this.host = host;
        this.port = port;
    }

    public synchronized void setVerifyInfo(String verifyInfo) {
        this.verifyInfo = verifyInfo;
    }

    public synchronized String getVerifyInfo() {
        return verifyInfo;
    }

    public synchronized InetSocketAddress getAddress() throws PackageManager.NameNotFoundException {
        if (host != null) {
            return new InetSocketAddress(host, port);
        }
        Context context = LongLinkAppInfo.getInstance().getContext();
        Bundle metaData = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        String setting = metaData == null ? null : metaData.getString(SETTING);
        if (setting == null) {
            // Missing meta-data or a missing key throws, so the connect attempt that asked for the
            // address fails.
            throw new IllegalStateException("no sync server: set meta-data " + SETTING);
        }
        // The last colon splits host from port, so the port is the text after it; a non-numeric
        // port makes parseInt throw NumberFormatException.
        int colon = setting.lastIndexOf(':');
        return new InetSocketAddress(setting.substring(0, colon), Integer.parseInt(setting.substring(colon + 1)));
    }
}
