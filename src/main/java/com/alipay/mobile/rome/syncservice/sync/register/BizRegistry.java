/*
 * Holds three maps keyed by biz name: the server's Biz records, the sync callbacks and the send
 * callbacks. updateBizState replaces a name's record as a whole, and lookups by id scan every
 * record. getPrimaryBizIds and getSecondaryBizIds split the ids by the userLevel flag. The
 * dynamicConfig flag decides whether server updates are taken in at all.
 */
package com.alipay.mobile.rome.syncservice.sync.register;

import com.alipay.mobile.rome.longlinkservice.ISyncUpCallback;
import com.alipay.mobile.rome.longlinkservice.IWalletSyncCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bizs of one app: the id and flags the server gives each biz name, and the callbacks the app
 * registered for them.
 */
public final class BizRegistry {

    /**
     * Keyed by name, so a second update for the same name replaces the first record outright, and
     * flags not sent again fall back to false.
     */
    private final Map<String, Biz> bizs = new ConcurrentHashMap<>();
    private final Map<String, IWalletSyncCallback> bizCallbacks = new ConcurrentHashMap<>();
    private final Map<String, ISyncUpCallback> sendCallbacks = new ConcurrentHashMap<>();
    /**
     * Package-private so DynamicConfigRegister can switch it; volatile so a switch made on one
     * thread is seen by updates running on others.
     */
    volatile boolean dynamicConfig = true;

    /**
     * Records what the server says of a biz; ignored while dynamic biz config is switched off.
     */
    public void updateBizState(Integer bizId, String name, Boolean userLevel, Integer group, Boolean persistent) {
        // ConcurrentHashMap takes no null key, and getBizName calls equals on each stored bizId,
        // so records with a null name or id are never stored.
        if (!dynamicConfig || bizId == null || name == null) {
            return;
        }
        Biz biz = new Biz();
        biz.bizId = bizId;
        biz.name = name;
        // Boolean.TRUE.equals turns null into false; for example, userLevel null stores a
        // per-device biz.
        biz.userLevel = Boolean.TRUE.equals(userLevel);
        biz.persistent = Boolean.TRUE.equals(persistent);
        biz.group = group;
        bizs.put(name, biz);
    }

    public void updateBizValue(Integer bizId, String name, Boolean userLevel, Integer group) {
        // Passes persistent as null, so the stored record ends up non-persistent even if an
        // earlier update said persistent.
        updateBizState(bizId, name, userLevel, group, null);
    }

    public Biz getBiz(String name) {
        return name == null ? null : bizs.get(name);
    }

    public Integer getBizId(String name) {
        Biz biz = getBiz(name);
        return biz == null ? null : biz.bizId;
    }

    public String getBizName(Integer bizId) {
        // Scans every record; if two names share an id, the name returned depends on the map's
        // iteration order.
        for (Biz biz : bizs.values()) {
            if (biz.bizId.equals(bizId)) {
                return biz.name;
            }
        }
        return null;
    }

    /**
     * Ids of the per-user bizs, only while a user is signed in.
     */
    public List<Integer> getPrimaryBizIds(boolean loggedIn) {
        List<Integer> ids = new ArrayList<>();
        for (Biz biz : bizs.values()) {
            // When loggedIn is false the list is empty even if per-user bizs are stored.
            if (biz.userLevel && loggedIn) {
                ids.add(biz.bizId);
            }
        }
        return ids;
    }

    /**
     * Ids of the per-device bizs.
     */
    public List<Integer> getSecondaryBizIds(boolean loggedIn) {
        List<Integer> ids = new ArrayList<>();
        // Every record with userLevel false lands here, the complement of getPrimaryBizIds.
        for (Biz biz : bizs.values()) {
            if (!biz.userLevel) {
                ids.add(biz.bizId);
            }
        }
        return ids;
    }

    public void registerBizCallback(String biz, IWalletSyncCallback callback) {
        // ConcurrentHashMap throws NullPointerException on a null biz or callback, while
        // registerSendCallback skips nulls instead.
        bizCallbacks.put(biz, callback);
    }

    public void unregisterBizCallback(String biz) {
        bizCallbacks.remove(biz);
    }

    public IWalletSyncCallback getBizCallback(String biz) {
        // ConcurrentHashMap.get throws on a null key, so a null name is answered with null here.
        return biz == null ? null : bizCallbacks.get(biz);
    }

    public void registerSendCallback(String biz, ISyncUpCallback callback) {
        // A null biz or callback is ignored, and any earlier callback for that biz stays in place.
        if (biz != null && callback != null) {
            sendCallbacks.put(biz, callback);
        }
    }

    public ISyncUpCallback getSendCallback(String biz) {
        return biz == null ? null : sendCallbacks.get(biz);
    }
}
