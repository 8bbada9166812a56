/*
 * Groups sync items with a count and an expiry, and computes once whether both are usable.
 */
package com.alipay.mobile.rome.syncservice.model;

import com.alipay.mobile.rome.syncservice.sync.data.SyncItem;

import java.util.List;

public final class SyncBatch {

    public SyncBatch(Integer count, Long expire, List<SyncItem> items) {

        this.count = count;

        this.expireTime = expire;

        this.entries = items;

        // Null is checked before unboxing. Example: count 5 with expire 0 gives false. The field
        // initializer for ready runs before this body, so this value stands, but it is not
        // recomputed if count or expireTime change later.
        this.ready = count != null && expire != null && count > 0 && expire > 0;
    }

    public Integer count;

    public Long expireTime;

    public final List<SyncItem> entries;

    /**
     * count与expireTime均为正数时为true
     */
    public boolean ready = false;


    public String tag = null;

    public boolean complete = false;

    public String label = "";

}
