/*
 * Fallback SPDY service used when the real implementation cannot be loaded; it keeps no state, so
 * every call is a no-op or returns null, false or 0.
 */
package com.alipay.mobile.rome.syncadapter.api.fallback;

import android.content.Context;
import android.content.Intent;

import com.alipay.mobile.rome.syncadapter.api.ISpdyCallbackWrapper;
import com.alipay.mobile.rome.syncadapter.api.SpdyAdapterService;

public final class NoopSpdyAdapterService extends SpdyAdapterService {

    /**
     * The callback is discarded, so getSpdyCallback still returns null after registration.
     */
    @Override
    public void registerCallback(ISpdyCallbackWrapper callback) {

    }

    @Override
    public ISpdyCallbackWrapper getSpdyCallback() {
        return null;
    }

    @Override
    public boolean connect() {
        return false;
    }

    @Override
    public void disconnect() {

    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isSpdyEnabled() {
        return false;
    }

    @Override
    public int writeData(byte[] data) {
        return 0;
    }

    @Override
    public void notifyNetState(Context con, Intent intent) {

    }

}
