/*
 * Carries one downstream payload: its bytes, the channel it came from, optional extra text and a
 * public request id with no accessor.
 */
package com.alipay.mobile.rome.syncservice.model;

/**
 * model - data/下行
 *
 */
public final class DownstreamDataRequest {

    /**
     * Origin of a payload; processPacketSync in the link callback uses mmtp.
     */
    public enum DataSource {
        mmtp,
        push,
        longlink;
    }

    private DataSource source;
    public String requestId;
    private byte[] data;
    private String extraInfo;

    public final DataSource getSource() {
        return source;
    }

    /**
     * Returns the stored array itself, so changes made by the caller are seen by this object.
     */
    public final byte[] getData() {
        return data;
    }

    public final String getExtraInfo() {
        return this.extraInfo;
    }

    public final void setSource(DataSource source) {
        this.source = source;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
