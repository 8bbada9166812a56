/*
 * Gates app lifecycle events on an active flag that init sets and finish clears, so events outside
 * that window leave the link alone. Inside it, leaving the app stops the link, returning resumes
 * it, and a tunnel switch restarts it. setUserInfo is not gated: it stores the user and session in
 * LongLinkAppInfo and then binds them on the link.
 */
package com.alipay.mobile.rome.syncservice.event;

import com.alipay.mobile.rome.syncsdk.config.LongLinkAppInfo;
import com.alipay.mobile.rome.syncservice.control.LinkServiceManagerHelper;
import com.alipay.mobile.rome.syncservice.control.LongLinkControlCenter;

/**
 * App and user events for the link, handled between init and finish: the link is closed while
 * the app is in the background and opened again when it returns.
 */
public final class LongLinkEventHandle {

    private static final LongLinkEventHandle INSTANCE = new LongLinkEventHandle();

    /**
     * Volatile, so a change made by init or finish on one thread is seen by event calls on other
     * threads.
     */
    private volatile boolean active;

    private LongLinkEventHandle() {
    }

    public static LongLinkEventHandle getInstance() {
        return INSTANCE;
    }

    public void init() {
        active = true;
    }

    public void finish() {
        active = false;
    }

    public void frameworkActivityUserleavehint() {
        if (active) {
            LinkServiceManagerHelper.getInstance().stopLink();
        }
    }

    public void appBackToForeground() {
        if (active) {
            LinkServiceManagerHelper.getInstance().startLinkOnResume();
        }
    }

    public void tunnelSwitch() {
        if (active) {
            // Stopping first and then starting makes the switch a full restart of the link rather
            // than a resume.
            LinkServiceManagerHelper.getInstance().stopLink();
            LinkServiceManagerHelper.getInstance().startLink();
        }
    }

    public void setUserInfo(String userId, String sessionId) {
        // The app info is updated before the bind call, so it already holds the new values when
        // the service is told.
        LongLinkAppInfo.getInstance().setUserId(userId);
        LongLinkAppInfo.getInstance().setSessionId(sessionId);
        LongLinkControlCenter.getInstance().setUserInfoChanged(userId, sessionId);
    }
}
