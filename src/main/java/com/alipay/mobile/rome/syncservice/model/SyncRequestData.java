/*
 * Mutable holder for the parameters of one sync request, with public fields and no logic.
 */
package com.alipay.mobile.rome.syncservice.model;

import com.alipay.mobile.rome.syncservice.sync.data.SyncItemGroup;

import java.util.List;

/**
 * model - requestData
 *
 */
public final class SyncRequestData {

    /**
     * Defaults to an empty string; the other reference fields start as null, and offset and
     * retryCount start at 0.
     */
    public String source = "";
    public String topic;

    public List<String> keys;
    public String region;
    public Boolean enabled;
    public List<SyncBatch> batches;
    public String nextKey;
    public int offset;
    public Integer batchSize;
    public Integer pageSize;

    public String bizCode;
    public List<SyncItemGroup> items;
    public boolean retry;
    public int retryCount;

}
